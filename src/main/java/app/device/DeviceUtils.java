/*
 * A final class whose sole member is a private constructor, which blocks instantiation.
 */
package app.device;

public final class DeviceUtils {
    // 私有构造函数（防止实例化）
    private DeviceUtils() {}

}
