/*
 * Wraps SharedPreferences so that every public get, put and remove method works on the one file
 * named by PERMISSION_SP_NAME, opened through the Application held by EPermission. If the key is
 * empty or no application is available, the getters return a fixed zero value (false, 0, 0.0F, 0L
 * or "") instead of the caller's default, and the writers do nothing. migrateOldData copies older
 * data once: it picks a legacy file from the running package name, then also reads the per-package
 * default file. For each of seven known keys present in a source file, readValue reads it and
 * writeValue stores it.
 */
package app.privacy;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdetix.epermission.EPermission;

import permission.util.PermissionLogger;

public class PermissionPrefs {
    private static final String PERMISSION_SP_NAME = "com_light2345_permissionlibrary";
    /**
     * Legacy source file names. migrateOldData passes SP_PLANET_SDK by constant, while the
     * planetLight and popnews names appear there as equal string literals.
     */
    private static final String SP_PLANET_SDK = "planetSdk";

    private static final String SP_PLANET_LIGHT = "planetLight";
    private static final String SP_POPNEWS = "popnews";

    /**
     * migrateOldData matches these package names against the running application's package to
     * choose the legacy file to copy.
     */
    private static final String POPNEWS_PACKAGE = "com.popnews2345";
    private static final String MARKET_PACKAGE = "com.market2345";
    private static final String PLANET_LIGHT_PACKAGE = "com.planet.light2345";
    private static final String BROWSER_PACKAGE = "com.browser2345";
    private static final String BROWSER_LLQHZ_PACKAGE = "com.browser_llqhz";
    private static final String DAOHANG_PACKAGE = "com.daohang2345";

    /**
     * The constructor is private because only static members are used.
     */
    private PermissionPrefs() {
    }

    /**
     * For example, package a.b gives "a.b_sp". Without an application it returns null, and
     * migrateKeys then skips the copy because the name is empty.
     */
    private static final String getDefaultSpName() {
        return EPermission.getApplication() != null ? (EPermission.getApplication().getPackageName() + "_sp") : null;
    }

    /**
     * Returns true only when both names are non-empty, the file opens and it holds the key.
     * migrateKeys uses it so that only stored values are copied, never read defaults.
     */
    private static final boolean hasKey(String spName, String key) {
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(spName);
            return sp != null ? sp.contains(key) : false;
        } else {
            return false;
        }
    }

    /** 把旧sp文件中已有的数据复制到新sp文件中 */
    private static void migrateKeys(String spName) {
        // Each key found overwrites whatever the target file holds. The default passed to
        // readValue only selects the typed getter: false for boolean keys, 0 for int keys. If a
        // stored value has a different type, that getter throws, and the catch skips every check
        // after it.
        if (!TextUtils.isEmpty(spName)) {
            Object value;

            try {
                if (hasKey(spName, PermissionKeys.IS_FIRST_SHOW_KEY)) {
                    value = readValue(spName, PermissionKeys.IS_FIRST_SHOW_KEY, false);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.IS_FIRST_SHOW_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey IS_FIRST_SHOW value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.SHOW_PRIVACY_AGREEMENT_KEY)) {
                    value = readValue(spName, PermissionKeys.SHOW_PRIVACY_AGREEMENT_KEY, false);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.SHOW_PRIVACY_AGREEMENT_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey SHOW_PRIVACY_AGREEMENT_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.SHOW_PERMISSION_GUIDE_KEY)) {
                    value = readValue(spName, PermissionKeys.SHOW_PERMISSION_GUIDE_KEY, false);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.SHOW_PERMISSION_GUIDE_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey SHOW_PERMISSION_GUIDE_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.SHOW_RESULT_AFTER_REQUEST_KEY)) {
                    // Both this key and REQUEST_PERMISSION_COUNT_KEY are read as int, so a non-int
                    // value stored under them ends the copy here.
                    value = readValue(spName, PermissionKeys.SHOW_RESULT_AFTER_REQUEST_KEY, 0);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.SHOW_RESULT_AFTER_REQUEST_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey SHOW_RESULT_AFTER_REQUEST_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.REQUEST_PERMISSION_COUNT_KEY)) {
                    value = readValue(spName, PermissionKeys.REQUEST_PERMISSION_COUNT_KEY, 0);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.REQUEST_PERMISSION_COUNT_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey REQUEST_PERMISSION_COUNT_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.PERMISSION_DIALOG_FIRST_SHOW_KEY)) {
                    value = readValue(spName, PermissionKeys.PERMISSION_DIALOG_FIRST_SHOW_KEY, false);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.PERMISSION_DIALOG_FIRST_SHOW_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey PERMISSION_DIALOG_FIRST_SHOW_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
                if (hasKey(spName, PermissionKeys.PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY)) {
                    value = readValue(spName, PermissionKeys.PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY, false);
                    writeValue(PERMISSION_SP_NAME, PermissionKeys.PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY, value);
                    PermissionLogger.debug(spName + " contains spkey PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY value=" + value + " put to new file com_light2345_permissionsdk");
                }
            } catch (Throwable e) {
                // The failure is only printed. Keys copied before it stay written in the target
                // file.
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks the getter from the runtime class of defValue, testing String, Integer, Boolean, Float
     * and Long in that order. Any other default (including null), an empty name or a file that
     * can't be opened gives null, and writeValue ignores null.
     */
    private static final Object readValue(String spName, String key, Object defValue) {
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(spName);
            if (sp != null) {
                if (defValue instanceof String) {
                    return sp.getString(key, (String) defValue);
                }

                if (defValue instanceof Integer) {
                    return sp.getInt(key, ((Integer) defValue).intValue());
                }

                if (defValue instanceof Boolean) {
                    return sp.getBoolean(key, ((Boolean) defValue).booleanValue());
                }

                if (defValue instanceof Float) {
                    return sp.getFloat(key, ((Float) defValue).floatValue());
                }

                if (defValue instanceof Long) {
                    return sp.getLong(key, ((Long) defValue).longValue());
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns false, not bDefaultValue, when the key is empty or no application is registered.
     * Because of this, migrateOldData skips migration entirely in that case.
     */
    public static boolean getBoolean(String key, boolean bDefaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PERMISSION_SP_NAME);
            return sp != null ? sp.getBoolean(key, bDefaultValue) : false;
        } else {
            return false;
        }
    }

    /**
     * Returns 0.0F rather than fDefaultValue when the key is empty or the file can't be opened.
     */
    public static float getFloat(String key, float fDefaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PERMISSION_SP_NAME);
            return sp != null ? sp.getFloat(key, fDefaultValue) : 0.0F;
        } else {
            return 0.0F;
        }
    }

    /**
     * Creates a new editor on each call, or returns null when the file can't be opened. Changes
     * persist only once they are passed to applyEditor.
     */
    private static final SharedPreferences.Editor getEditor(String spName) {
        SharedPreferences sp = getPrefs(spName);
        SharedPreferences.Editor editor = sp != null ? sp.edit() : null;
        return editor;
    }

    /**
     * Returns 0 rather than nDefaultValue when the key is empty or the file can't be opened.
     */
    public static int getInt(String key, int nDefaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PERMISSION_SP_NAME);
            return sp != null ? sp.getInt(key, nDefaultValue) : 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0L rather than lDefaultValue when the key is empty or the file can't be opened.
     */
    public static long getLong(String key, long lDefaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PERMISSION_SP_NAME);
            return sp != null ? sp.getLong(key, lDefaultValue) : 0L;
        } else {
            return 0L;
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Every caller treats the null returned without an application
     * or a name as "nothing to read or write".
     */
    private static SharedPreferences getPrefs(String spName) {
        return EPermission.getApplication() != null && !TextUtils.isEmpty(spName) ? EPermission.getApplication().getSharedPreferences(spName, 0) : null;
    }

    /**
     * Returns "" rather than szDefaultValue when the key is empty or the file can't be opened.
     */
    public static String getString(String key, String szDefaultValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = getPrefs(PERMISSION_SP_NAME);
            return sp != null ? sp.getString(key, szDefaultValue) : "";
        } else {
            return "";
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * right after a put sees the new value.
     */
    private static final void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }

    }

    /**
     * Mirrors readValue by storing according to the runtime type, and stores any other non-null
     * object as its toString() text. A null value, empty names or a file that can't be opened are
     * ignored.
     */
    private static final void writeValue(String spName, String key, Object value) {
        if (!TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key) && value != null) {
            SharedPreferences.Editor editor = getEditor(spName);
            if (editor != null) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    editor.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Long) {
                    editor.putLong(key, ((Long) value).longValue());
                } else {
                    editor.putString(key, value.toString());
                }

                applyEditor(editor);
            }

        }
    }

    /**
     * The flag is cleared before any copying starts. A throw part-way through therefore still
     * leaves it false, and later calls don't retry the copy.
     */
    public static void migrateOldData() {
        try {
            if (getBoolean(PermissionKeys.SP_NEED_RELOAD_DATA_KEY, true)) {
                putBoolean(PermissionKeys.SP_NEED_RELOAD_DATA_KEY, false);
                // This line is reached only if getBoolean opened the file, which requires a
                // registered application.
                String packageName = EPermission.getApplication().getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    // The package is mapped to a code, and the code picks the source file. An
                    // unlisted package gets -1, which matches no case, so only the default file
                    // below is copied.
                    byte appType;
                    switch (packageName) {
                        case DAOHANG_PACKAGE:
                            appType = 5;
                            break;
                        case POPNEWS_PACKAGE:
                            appType = 1;
                            break;
                        case MARKET_PACKAGE:
                            appType = 0;
                            break;
                        case PLANET_LIGHT_PACKAGE:
                            appType = 2;
                            break;
                        case BROWSER_PACKAGE:
                            appType = 3;
                            break;
                        case BROWSER_LLQHZ_PACKAGE:
                            appType = 4;
                            break;
                        default:
                            appType = -1;
                    }

                    switch (appType) {
                        case 0:
                            // For MARKET_PACKAGE, planetSdk is copied first and the default file
                            // afterwards. A key present in both files therefore ends up with the
                            // default file's value.
                            PermissionLogger.debug("application id = " + packageName + " copy data from SP_NAME_XINGQIUSDK and SP_NAME_DEFAULE_NAME");
                            migrateKeys(SP_PLANET_SDK);
                            break;
                        case 1:
                            PermissionLogger.debug("application id = " + packageName + " copy data from SP_NAME_QUKANKAN");
                            migrateKeys("popnews");
                            break;
                        case 2:
                            PermissionLogger.debug("application id = " + packageName + " copy data from SP_NAME_WANZHUANXINGQIU");
                            migrateKeys("planetLight");
                            break;
                        // Codes 3, 4 and 5 (BROWSER_PACKAGE, BROWSER_LLQHZ_PACKAGE,
                        // DAOHANG_PACKAGE) fall through to the same planetSdk copy.
                        case 3:
                        case 4:
                        case 5:
                            PermissionLogger.debug("application id = " + packageName + " copy data from SP_NAME_XINGQIUSDK");
                            migrateKeys(SP_PLANET_SDK);
                    }
                }

                // 兼容旧版本数据
                PermissionLogger.debug("application id = " + packageName + " copy data from SP_NAME_DEFAULE_NAME");
                // This copy runs for every package, including unlisted or empty names. It runs
                // last, so its values win.
                migrateKeys(getDefaultSpName());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Like every setter, this writes PERMISSION_SP_NAME through its own editor and apply(). An
     * empty key or a missing application makes it a no-op.
     */
    public static void putBoolean(String key, boolean bValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.putBoolean(key, bValue);
                applyEditor(editor);
            }
        }
    }

    public static void putFloat(String key, float fValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.putFloat(key, fValue);
                applyEditor(editor);
            }
        }
    }

    public static void putLong(String key, long lValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.putLong(key, lValue);
                applyEditor(editor);
            }
        }

    }

    public static void putInt(String key, int nValue) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.putInt(key, nValue);
                applyEditor(editor);
            }
        }

    }

    /**
     * Unlike the other setters, this also ignores a null value, so null can't clear a key;
     * removeKey does that.
     */
    public static void putString(String key, String szValue) {
        if (!TextUtils.isEmpty(key) && szValue != null) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.putString(key, szValue);
                applyEditor(editor);
            }
        }
    }

    /**
     * After removal, the getters return the caller's default again as long as the file opens.
     */
    public static void removeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PERMISSION_SP_NAME);
            if (editor != null) {
                editor.remove(key);
                applyEditor(editor);
            }
        }
    }
}
