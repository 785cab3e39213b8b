/*
 * Final class with a private constructor and no members, so it cannot be instantiated.
 */
package expo.modules;

public final class ExpoUtils {
    private ExpoUtils(){

    }
}
