/*
 * Static wrapper around one SharedPreferences file, reached through the Application held by
 * PushManager. Each getter and setter first checks that the key is non-empty and that the
 * Application exists. When either check fails, getters return a fixed fallback (false, 0 or an
 * empty string) that ignores the caller's default, and setters do nothing. Writes go through
 * openEditor and applyEditor, which persist asynchronously with apply().
 */
package app.logging;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdetix.push.common.sdk.PushManager;

public class PushPreferences {

    /**
     * Name of the preference file used by every public getter and setter.
     */
    private static final String PREFS_NAME = "com_galdetix_pushlibrary";


    public static final String KEY_WLB_UID = "push_sdk_sp_key_wlb_uid";
    public static final String KEY_GETUI_REGISTER_ID = "push_sdk_sp_key_getui_register_id";
    public static final String KEY_JPUSH_REGISTER_ID = "push_sdk_sp_key_jpush_register_id";
    public static final String KEY_FIRST_INSTALL = "push_sdk_sp_key_first_install";
    public static final String KEY_PLATFORM_TOKEN = "push_sdk_sp_key_platform_token";
    public static final String KEY_STATISTIC_STATE_DATE = "push_sdk_sp_key_statistic_state_date";
    /**
     * This key lacks the push_sdk_sp_key_ prefix that the other keys share.
     */
    public static final String KEY_SWITCH_STATUS_REPORT_TIME = "switch_status_report_time";//推送sdk上报开关状态的日期


    private PushPreferences() {

    }

    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null)
            editor.apply();
    }

    /**
     * Takes a file name as well as a key, and answers false when either is empty or no Application
     * is available.
     */
    private static boolean containsKey(String str, String key) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(str);
            return sp != null && sp.contains(key);
        }
        return false;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PREFS_NAME);
            // With no Application the result is false even when defValue is true.
            return sp != null && sp.getBoolean(key, defValue);
        } else {
            return false;
        }
    }

    /**
     * Returns null when no Application is set; every setter checks for this before writing.
     */
    private static SharedPreferences.Editor openEditor(String str) {
        SharedPreferences prefs = getPrefs(str);
        return prefs == null ? null : prefs.edit();
    }

    public static float getFloat(String key, float defValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PREFS_NAME);
            // Without an Application the answer is 0 whatever defValue is; the same holds for
            // getLong and getInt.
            return sp == null ? (float) 0 : sp.getFloat(key, defValue);
        } else {
            return (float) 0;
        }
    }

    public static long getLong(String key, long defValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PREFS_NAME);
            return sp == null ? (long) 0 : sp.getLong(key, defValue);
        } else {
            return 0;
        }
    }

    public static int getInt(String key, int defValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PREFS_NAME);
            return sp == null ? 0 : sp.getInt(key, defValue);
        } else {
            return 0;
        }
    }


    private static SharedPreferences getPrefs(String str) {
        if (PushManager.getInstance().getApplication() != null && !TextUtils.isEmpty(str)) {
            // Mode 0 is Context.MODE_PRIVATE; the file is fetched by name from the Application on
            // each call.
            return PushManager.getInstance().getApplication().getSharedPreferences(str, 0);
        } else {
            return null;
        }
    }

    public static String getString(String key, String defValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PREFS_NAME);
            // With no Application this returns "" even if defValue differs; otherwise a stored
            // value wins over defValue.
            return sp == null ? "" : sp.getString(key, defValue);
        } else {
            return "";
        }
    }

    public static void putBoolean(String key, boolean z) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                editor.putBoolean(key, z);

                // apply() writes to disk in the background, so a failed disk write is not reported
                // to the caller.
                applyEditor(editor);
            }
        }
    }

    public static void putFloat(String key, float f) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                editor.putFloat(key, f);

                applyEditor(editor);
            }
        }
    }

    public static void putInt(String key, int i) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                editor.putInt(key, i);

                applyEditor(editor);
            }
        }
    }

    public static void putString(String key, String str) {
        // A null value is refused rather than stored, so clearing a key has to go through remove.
        if (!TextUtils.isEmpty(key) && str != null) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                editor.putString(key, str);

                applyEditor(editor);
            }
        }
    }


    public static void putLong(String key, long j) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                editor.putLong(key, j);

                applyEditor(editor);
            }
        }
    }

    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = openEditor(PREFS_NAME);
            if (editor != null) {
                // Deletes the entry, so later getters fall back to their defaults.
                editor.remove(key);

                applyEditor(editor);
            }
        }
    }

}
