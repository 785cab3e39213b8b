/*
 * Reports platform facts: the OS name, SDK level and release, the vendor ROM name and version, and
 * some device-state checks (ADB setting, keyguard, screen, su in PATH, Xposed frames on the main
 * thread). ROM detection calls android.os.SystemProperties.get through reflection. It checks the
 * 360 OS and YunOS properties first, then maps ro.product.brand to a ROM name and a version
 * property. The results sit in static fields that detectRom fills lazily on the first getRomName
 * or getRomVersion call. romInfoLoaded is set even after a failure, so a failed detection is not
 * retried and both values stay "".
 */
package expo.modules.usercenter.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class RomUtils {
    private static final int OS_TYPE_ANDROID = 1;

    private static final String EMUI_LABEL = "EMUI";
    /**
     * 0 means not read yet; it is filled on the first getSdkInt call.
     */
    private static int sdkInt;
    private static String releaseCache;
    private static String romName = "";
    private static String romVersion = "";
    /**
     * Set at the end of detectRom whether or not detection succeeded.
     */
    private static boolean romInfoLoaded = false;
    private static final String yulongVersionProperty = "ro.yulong.version.release";
    private static final String qikuVersionProperty = "ro.qiku.version.release";
    private static final String qikuOsName = "360os";
    private static final String MIUI_NAME = "MIUI";
    private static final String AMIGO_NAME = "Amigo";
    private static final String BRAND_PROPERTY = "ro.product.brand";
    private static final String DIDO_NAME = "Dido";
    private static final String SMARTISAN_OS_NAME = "smartisan os";
    private static final String XIAOMI_BRAND = "xiaomi";
    private static final String GIONEE_BRAND = "gionee";
    private static final String HUAWEI_BRAND = "huawei";
    private static final String HONOR_BRAND = "honor";
    private static final String KOOBEE_BRAND = "koobee";
    private static final String OPPO_BRAND = "oppo";
    private static final String MEIZU_BRAND = "meizu";
    private static final String VIVO_BRAND = "vivo";
    private static final String SMARTISAN_BRAND = "smartisan";
    private static final String MIUI_VERSION_PROPERTY = "ro.build.version.incremental";
    private static final String AMIGO_VERSION_PROPERTY = "ro.build.display.id";
    private static final String DIDO_VERSION_PROPERTY = "ro.product.system.version";
    private static final String SMARTISAN_VERSION_PROPERTY = "ro.smartisan.version";
    private static final String FUNTOUCH_OS_NAME = "Funtouch OS";
    private static final String VIVO_VERSION_PROPERTY = "ro.vivo.os.build.display.id";
    private static final String OPPO_VERSION_PROPERTY = "ro.build.version.opporom";
    private static final String COLOR_OS_NAME = "Color OS";
    private static final String FLYME_OS_NAME = "Flyme OS";
    private static final String FLYME_VERSION_PROPERTY = "ro.build.display.id";
    private static final String EMUI_VERSION_PROPERTY = "ro.build.version.emui";
    private static final String EMUI_OS_NAME = "EMUI";
    private static final String YUNOS_BRAND = "yunos";
    private static final String YUNOS_VERSION_PROPERTY = "ro.yunos.version";

    public static int getOsType() {
        return OS_TYPE_ANDROID;
    }

    public static String getOsName() {
        return "android";
    }

    public static int getSdkInt() {
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    public static String getReleaseVersion() {
        if (releaseCache == null) {
            releaseCache = Build.VERSION.RELEASE;
        }
        return releaseCache;
    }

    /**
     * 获取当前的ROM名字
     */
    public static String getRomName() {
        if (!romInfoLoaded) {
            detectRom();
        }
        return romName;
    }

    /**
     * 判断ROM相关信息
     */
    private static void detectRom() {
        try {
            // SystemProperties is not public API, so it is reached reflectively. Any reflective
            // failure lands in the catch below with romName and romVersion left as they were.
            Class<?> sysProClass = Class.forName("android.os.SystemProperties");
            Method getProMethod = sysProClass.getMethod("get", String.class);
            // 360 OS is tried before YunOS. A match in either sets both fields itself and skips
            // the brand mapping.
            if (!(detect360Os(getProMethod) || detectYunos(getProMethod))) {
                String romVersionProperty = null;
                String brand = (String) getProMethod.invoke(null, BRAND_PROPERTY);
                if (!TextUtils.isEmpty(brand)) {
                    // The brand is lowercased, so "Xiaomi" and "XIAOMI" both match. Honor and
                    // Huawei both map to EMUI.
                    switch (brand.toLowerCase()) {
                        case XIAOMI_BRAND:
                            romName = MIUI_NAME;
                            romVersionProperty = MIUI_VERSION_PROPERTY;
                            break;
                        case GIONEE_BRAND:
                            romName = AMIGO_NAME;
                            romVersionProperty = AMIGO_VERSION_PROPERTY;
                            break;
                        case HONOR_BRAND:
                        case HUAWEI_BRAND:
                            romName = EMUI_OS_NAME;
                            romVersionProperty = EMUI_VERSION_PROPERTY;
                            break;
                        case KOOBEE_BRAND:
                            romName = DIDO_NAME;
                            romVersionProperty = DIDO_VERSION_PROPERTY;
                            break;
                        case MEIZU_BRAND:
                            romName = FLYME_OS_NAME;
                            romVersionProperty = FLYME_VERSION_PROPERTY;
                            break;
                        case OPPO_BRAND:
                            romName = COLOR_OS_NAME;
                            romVersionProperty = OPPO_VERSION_PROPERTY;
                            break;
                        case VIVO_BRAND:
                            romName = FUNTOUCH_OS_NAME;
                            romVersionProperty = VIVO_VERSION_PROPERTY;
                            break;
                        case SMARTISAN_BRAND:
                            romName = SMARTISAN_OS_NAME;
                            romVersionProperty = SMARTISAN_VERSION_PROPERTY;
                            break;
                        // An unknown brand leaves romVersionProperty null, so the version lookup
                        // below is skipped.
                        default:
                            romName = "";
                            romVersion = "";
                            break;
                    }
                }
                if (!TextUtils.isEmpty(romVersionProperty)) {
                    String version = (String)getProMethod.invoke(null, romVersionProperty);
                    if (!TextUtils.isEmpty(version)) {
                        // Drops any leading non-digit prefix. For example, "V12.5.1" becomes
                        // "12.5.1" and "Flyme 8.1" becomes "8.1". If the string has no digit,
                        // romVersion keeps its earlier value.
                        int versionTextIndex = 0;
                        while (versionTextIndex < version.length()) {
                            char charAt = version.charAt(versionTextIndex);
                            if (Character.isDigit(charAt)) {
                                romVersion = version.substring(versionTextIndex);
                                break;
                            }
                            versionTextIndex++;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        romInfoLoaded = true;
    }

    private static List<String> getPathDirs() {
        String pathEnv = System.getenv("PATH");
        if (TextUtils.isEmpty(pathEnv)) {
            return null;
        }
        // PATH entries are split on ':'. An empty segment gives "", which hasSuBinary turns into
        // "/su".
        return Arrays.asList(pathEnv.split(":"));
    }

    public static String getRomVersion() {
        if (!romInfoLoaded) {
            detectRom();
        }
        return romVersion;
    }

    private static boolean detect360Os(Method sysPropGet) {
        if (sysPropGet == null) {
            return false;
        }
        try {
            String version = (String) sysPropGet.invoke(null, qikuVersionProperty);
            // A blank or whitespace-only value counts as absent; a present value is stored
            // untrimmed.
            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version.trim())) {
                romName = qikuOsName;
                romVersion = version;
                return true;
            }
            // The second property is a fallback that maps to the same 360 OS name.
            version = (String) sysPropGet.invoke(null, yulongVersionProperty);
            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version.trim())) {
                romName = qikuOsName;
                romVersion = version;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean detectYunos(Method sysPropGet) {
        if (sysPropGet == null) {
            return false;
        }
        try {
            String version = (String) sysPropGet.invoke(null, YUNOS_VERSION_PROPERTY);
            if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(version.trim())) {
                romName = YUNOS_BRAND;
                romVersion = version;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isApiLevelAbove(int api) {
        // The comparison is strict: isApiLevelAbove(30) is true only on API 31 and up, and a zero
        // or negative api always gives false.
        return api > 0 && Build.VERSION.SDK_INT > api;
    }

    @SuppressLint("InlinedApi")
    public static boolean isAdbEnabled() {
        int state;
        try {
            getSdkInt();
            // getInt without a default throws when the setting is missing; the catch turns that,
            // and any other failure, into false.
            state = Settings.Secure.getInt(AppEnv.getApplication().getContentResolver(),
                    Settings.Global.ADB_ENABLED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return state > 0;
    }

    public static boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) AppEnv.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static boolean hasSuBinary() {
        List<String> pathDirs = getPathDirs();
        if (pathDirs != null) {
            for (String name: pathDirs) {
                // Each PATH directory is probed for an su file, and the first one that exists
                // returns true.
                File suFile = new File(name + "/su");
                if (suFile.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) AppEnv.getApplication().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isXposedHooked() {
        try {
            // Reads the main thread's current stack, which works from any calling thread.
            StackTraceElement[] traceElements = Looper.getMainLooper().getThread().getStackTrace();
            int index = traceElements.length;
            // Scans from the outermost frame toward the innermost and stops at the first class
            // name containing "XposedBridge" or "xposed". The match is case-sensitive. If no frame
            // matches, or the stack is empty, index drops below zero and the result is false.
            do {
                index--;
                if (index < 0) {
                    return false;
                }
            } while (!traceElements[index].getClassName().contains("XposedBridge") && !traceElements[index].getClassName().contains("xposed"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
