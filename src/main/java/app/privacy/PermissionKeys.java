/*
 * Holds the preference key names that PermissionPrefs reads, writes and partly copies from older
 * files. builderFunctionKey prefixes a package name to make a per-package key.
 */
package app.privacy;

public class PermissionKeys {

    public static String builderFunctionKey(String packageName) {
        // For example, "a.b" gives "function_a.b". Java string concatenation turns a null argument
        // into "function_null".
        return "function_" + packageName;
    }

    // SDK版本
    public static final String SDK_VERSION_KEY = "sp_sdk_version_key";
    public static final String IS_FIRST_SHOW_KEY = "is_first_show";
    public static final String SHOW_PRIVACY_AGREEMENT_KEY = "show_privacy_agreement_key";
    public static final String SHOW_PERMISSION_GUIDE_KEY = "show_permission_guide_key";
    public static final String SHOW_RESULT_AFTER_REQUEST_KEY = "show_result_after_request_key";
    public static final String PERMISSION_DIALOG_FIRST_SHOW_KEY = "permission_dialog_first_show_key";
    public static final String REQUEST_PERMISSION_COUNT_KEY = "request_permission_count_key";
    public static final String PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY = "permission_dialog_from_setting_first_show_key";
    /**
     * migrateOldData reads this flag with default true and sets it to false before copying.
     */
    public static final String SP_NEED_RELOAD_DATA_KEY = "sp_need_reload_data";

}
