/*
 * Declares a non-instantiable final class: its only member is a private constructor.
 */
package app.file;

public final class FileUtils {

    /**
     * 构造函数（防止实例化）
     */
    private FileUtils() {
        // 防止实例化
    }
}
