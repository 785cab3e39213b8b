/*
 * A final class with only a private constructor, which blocks any instantiation.
 */
package app.thread;

public final class ThreadUtils {
    
    private ThreadUtils() {
        // 防止实例化
    }
}
