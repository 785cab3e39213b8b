/*
 * Answers whether the running platform is at least a given API level or named release, as static
 * checks that callers branch on before using newer platform calls. Checks for API 29 and below
 * return true without reading the device, while those for 30 through 33 compare
 * Build.VERSION.SDK_INT directly. The codename checks chain: VanillaIceCream requires
 * UpsideDownCake, which requires API 33, before BuildCompat is asked. The ChecksSdkIntAtLeast
 * annotations let lint treat code guarded by these calls as meeting the stated level.
 */
package com.google.android.gms.common.util;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.core.os.BuildCompat;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class SdkVersions {
    private SdkVersions() {
    }

    @ChecksSdkIntAtLeast(api = 20)
    @KeepForSdk
    public static boolean isAtLeastApi20() {
        // Returns a constant, so every device counts as at least API 20 here, as with the other
        // constant checks.
        return true;
    }

    @ChecksSdkIntAtLeast(api = 11)
    @KeepForSdk
    public static boolean isAtLeastApi11() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 12)
    @KeepForSdk
    public static boolean isAtLeastApi12() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 14)
    @KeepForSdk
    public static boolean isAtLeastApi14() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 15)
    @KeepForSdk
    public static boolean isAtLeastApi15() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 17)
    @KeepForSdk
    public static boolean isAtLeastApi17() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 16)
    @KeepForSdk
    public static boolean isAtLeastApi16() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 18)
    @KeepForSdk
    public static boolean isAtLeastApi18() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 19)
    @KeepForSdk
    public static boolean isAtLeastApi19() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 21)
    @KeepForSdk
    public static boolean isAtLeastApi21() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 22)
    @KeepForSdk
    public static boolean isAtLeastApi22() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 23)
    @KeepForSdk
    public static boolean isAtLeastApi23() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 26)
    @KeepForSdk
    public static boolean isAtLeastApi26() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 24)
    @KeepForSdk
    public static boolean isAtLeastApi24() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 28)
    @KeepForSdk
    public static boolean isAtLeastApi28() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 29)
    @KeepForSdk
    public static boolean isAtLeastApi29() {
        return true;
    }

    @ChecksSdkIntAtLeast(api = 31)
    @KeepForSdk
    public static boolean isAtLeastApi31() {
        // Reads the live SDK level, so on an API 30 device this returns false while isAtLeastApi30
        // returns true.
        return Build.VERSION.SDK_INT >= 31;
    }

    @ChecksSdkIntAtLeast(api = 30)
    @KeepForSdk
    public static boolean isAtLeastApi30() {
        return Build.VERSION.SDK_INT >= 30;
    }

    @ChecksSdkIntAtLeast(api = 32)
    @KeepForSdk
    public static boolean isAtLeastApi32() {
        return Build.VERSION.SDK_INT >= 32;
    }

    @ChecksSdkIntAtLeast(api = 33, codename = "UpsideDownCake")
    @KeepForSdk
    public static boolean isAtLeastUpsideDownCake() {
        // Short-circuits below API 33 so BuildCompat is never consulted there; at 33 or above the
        // answer comes from BuildCompat.isAtLeastU.
        if (!isAtLeastApi33()) {
            return false;
        }
        return BuildCompat.isAtLeastU();
    }

    @ChecksSdkIntAtLeast(api = 33)
    @KeepForSdk
    public static boolean isAtLeastApi33() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @ChecksSdkIntAtLeast(api = 34, codename = "VanillaIceCream")
    @KeepForSdk
    public static boolean isAtLeastVanillaIceCream() {
        // Reuses the UpsideDownCake check, so a device below API 33 or failing the U codename test
        // returns false before BuildCompat.isAtLeastV runs.
        if (!isAtLeastUpsideDownCake()) {
            return false;
        }
        return BuildCompat.isAtLeastV();
    }
}
