package app.misc;

/**
 * 空的标记占位类
 */
public final class EmptyMarker {
}
