/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.imageloader;

public final class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }
}
