/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.linking;

public final class LinkingUtils {
    private LinkingUtils() {
    }
}
