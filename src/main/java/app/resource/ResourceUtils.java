/*
 * Declares a final class with only a private constructor, so it is never instantiated.
 */
package app.resource;

public final class ResourceUtils {
    
    private ResourceUtils() {
        // 防止实例化
    }
}
