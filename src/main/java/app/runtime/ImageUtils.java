/*
 * A final class holding just a private constructor, so no instance can exist.
 */
package app.runtime;

public final class ImageUtils {
    
    private ImageUtils() {
        // 防止实例化
    }
}
