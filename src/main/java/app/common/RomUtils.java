/*
 * Answers device questions: board-name checks against two constants, screen width in pixels, and
 * whether the build reports a particular UI version system property. Properties are read by
 * reflection on the hidden SystemProperties class; getSystemProperty only forwards to
 * readSystemProperty. The version checks build on getEmuiVersion, which returns an empty string
 * when the property is missing or cannot be read.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class RomUtils {
    private static final String XIAOMI_BOARD = "xiaomi";
    private static final String MEIZU_BOARD = "meizu";

    public static boolean isMeizu() {
        // Case-insensitive comparison with Build.BOARD; a null board yields false.
        return MEIZU_BOARD.equalsIgnoreCase(Build.BOARD);
    }

    public static int getScreenWidth(final Context context) {
        if (context == null) {
            return 0;
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getMetrics(dm);
            // Any failure, such as a null window service, falls through to 0, the same value
            // returned for a null context.
            return dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getEmuiVersion() {
        if (hasEmuiVersion()) {
            return getSystemProperty("ro.build.version.emui", "");
        } else {
            return "";
        }
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        return readSystemProperty(propName, defaultValue);
    }

    public static String readSystemProperty(String key, String def) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null; any reflection error returns def.
            return (String) getMethod.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The function provides a way to judge EMUI 3.0
     */
    public static boolean isEmotionUi30() {
        String emuiVersion = getEmuiVersion();
        // Substring match, so a value such as "EmotionUI_3.0.1" also counts.
        return emuiVersion.contains("EmotionUI_3.0");
    }

    /**
     * 是否有华为emui version
     */
    public static boolean hasEmuiVersion() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    /**
     * The function provides a way to judge EMUI 3.1
     */
    public static boolean isEmotionUi31() {
        String emuiVersion = getEmuiVersion();
        // An exact "EmotionUI 3" (space, no minor number) or any value containing "EmotionUI_3.1"
        // counts; "EmotionUI_3.0" does not.
        return "EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1");
    }

    /**
     * The function provides a way to judge EMUI 3
     */
    public static boolean isEmotionUi3() {
        return isEmotionUi30() || isEmotionUi31();
    }

    public static boolean isXiaomi() {
        return XIAOMI_BOARD.equalsIgnoreCase(Build.BOARD);
    }
}
