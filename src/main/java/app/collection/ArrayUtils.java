/*
 * Declares a final class that nothing can instantiate, having only a private constructor.
 */
package app.collection;

public final class ArrayUtils {
    
    private ArrayUtils() {
        // 防止实例化
    }
}
