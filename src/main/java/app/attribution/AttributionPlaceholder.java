/*
 * A final class whose private constructor stops any instance being created.
 */
package app.attribution;

/**
 * bd-attribution 模块的占位类
 *
 */
public final class AttributionPlaceholder {
    private AttributionPlaceholder() {
    }
}
