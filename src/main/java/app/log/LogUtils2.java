/*
 * A final class with nothing but a private constructor, so no instances exist.
 */
package app.log;

public final class LogUtils2 {
    
    private LogUtils2() {
        // 防止实例化
    }
}
