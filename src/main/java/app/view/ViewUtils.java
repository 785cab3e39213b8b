/*
 * Declares a final class with just a private constructor, so it is never instantiated.
 */
package app.view;

public final class ViewUtils {
    /** 私有构造函数，防止实例化 */
    private ViewUtils() {}
}
