/*
 * getValue gives each channel a fixed number, 0 for UNKNOW through 8 for HONOR. Unlike ordinal(),
 * it does not change if the constants are reordered.
 */
package com.galdetix.push.common.client;

/**
 * 推送通道类型。value 是上报统计时的 pushPlatform 编号。
 */
public enum PushClientType {
    UNKNOW(0),
    JPUSH(1),
    GETUI(2),
    XIAOMI(3),
    HUAWEI(4),
    MEIZU(5),
    OPPO(6),
    VIVO(7),
    HONOR(8);

    private final int value;

    PushClientType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
