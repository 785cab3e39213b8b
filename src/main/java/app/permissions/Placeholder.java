package app.permissions;

/**
 * rn-permissions 模块的占位类
 *
 */
public final class Placeholder {
}
