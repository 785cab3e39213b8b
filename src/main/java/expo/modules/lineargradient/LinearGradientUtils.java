/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.lineargradient;

public final class LinearGradientUtils {
    private LinearGradientUtils() {
    }
}
