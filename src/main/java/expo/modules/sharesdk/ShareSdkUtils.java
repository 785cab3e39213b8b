/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.sharesdk;

public final class ShareSdkUtils {
    private ShareSdkUtils() {
    }
}
