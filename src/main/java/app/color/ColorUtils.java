/*
 * Declares a final class with only a private constructor, so nothing can instantiate it.
 */
package app.color;

public final class ColorUtils {

    /** 私有构造方法（防止实例化） */
    private ColorUtils() {}
}
