/*
 * Lets an object hand out a component whose type C the implementer chooses, through getComponent.
 */
package expo.modules.usercenter.utils;

public interface HasComponent<C> {
    C getComponent();
}
