/*
 * Builds permission and privacy event names from fixed prefixes, infixes and suffixes and sends
 * them through the WlbStatistic app client. Each report method picks a prefix: first_launch# or
 * normal_launch# from the isFirstLaunch flag when its type or request code is 0, and runtime#
 * otherwise, where a non-empty extra is appended after a '#'. Every report goes through sendEvent,
 * which drops events whose lowercased name is in the skip list. initFirstLaunchFlag must run
 * before reporting, or every launch-stage event uses the normal_launch# prefix.
 */
package app.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

import java.util.Arrays;

import permission.util.PermissionLogger;

public class PermissionStatistics {

    /**
     * Defaults to false, so events count as normal launch until initFirstLaunchFlag sets it.
     */
    private static boolean isFirstLaunch;

    // events listed here are not reported
    private static final String[] EVENT_WHITELIST = {
            "runtime#denied#access_coarse_location",
            "runtime#denied#access_coarse_location#warning_dialog",
            "runtime#go_setting#granted#access_fine_location",
            "runtime#denied#access_fine_location",
            "runtime#denied#access_fine_location#warning_dialog",
            "runtime#forever_denied#access_coarse_location",
            "runtime#forever_denied#access_fine_location",
            "runtime#go_setting#denied#access_coarse_location",
            "runtime#go_setting#denied#access_fine_location",
            "runtime#forever_denied#access_fine_location",
            "runtime#go_setting#denied#access_coarse_location",
            "runtime#go_setting#denied#access_fine_location",
            "runtime#granted#access_fine_location#warning_dialog",
            "runtime#request#access_coarse_location",
            "runtime#request#access_coarse_location#warning_dialog",
            "runtime#request#access_fine_location",
            "runtime#request#access_fine_location#warning_dialog",
            "runtime#setting_dialog#go_setting#click#access_coarse_location",
            "runtime#setting_dialog#go_setting#click#access_fine_location",
            "runtime#setting_dialog#not_setting#click#access_coarse_location",
            "runtime#setting_dialog#not_setting#click#access_fine_location",
            "runtime#setting_dialog#show#access_coarse_location",
            "runtime#setting_dialog#show#access_fine_location",
            "runtime#warning_dialog#known#click#access_coarse_location",
            "runtime#warning_dialog#known#click#access_fine_location",
            "runtime#warning_dialog#show#access_coarse_location",
            "runtime#warning_dialog#show#access_fine_location",
            "runtime#go_setting#granted#access_coarse_location",
            "runtime#granted#access_coarse_location",
            "runtime#granted#access_coarse_location#warning_dialog",
            "runtime#granted#access_fine_location",
    };


    public static final String AGREE_SUFFIX = "#agree";

    private static final String AUTHOR_SUCCESS = "author_success";

    private static final String CALL_AUTHOR = "call_author";

    private static final String CLICK_INFIX = "#click#";

    public static final String CLOSE_SUFFIX = "#close";

    private static final String DENIED_PREFIX = "denied#";

    public static final String DISAGREE_SUFFIX = "#disagree";

    private static final String FIRST_LAUNCH_PREFIX = "first_launch#";

    private static final String FOREVER_DENIED_PREFIX = "forever_denied#";

    private static final String GO_SETTING_PREFIX = "go_setting#";

    public static final String GO_SETTING_SUFFIX = "#go_setting";

    private static final String GRANTED_PREFIX = "granted#";

    public static final String KNOWN_SUFFIX = "#known";

    private static final String NORMAL_LAUNCH_PREFIX = "normal_launch#";

    public static final String NOT_SETTING_SUFFIX = "#not_setting";

    public static final String PRIVACY_DIALOG = "privacy_dialog";

    public static final String PRIVACY_SUFFIX = "#privacy";

    public static final String PRIVACY_SUMMARY_SUFFIX = "#privacySummary";

    public static final String PRIVACY_WARNING_DIALOG = "privacy_warning_dialog";

    public static final String PROTOCOL_SUFFIX = "#protocol";

    private static final String REQUEST_PREFIX = "request#";

    private static final String RUNTIME_PREFIX = "runtime#";

    public static final String SETTING_DIALOG = "setting_dialog";

    private static final String SHOW_INFIX = "#show#";

    public static final String TEENAGER_SUFFIX = "#teenager";

    public static final String WARNING_DIALOG = "warning_dialog";

    public static final String WARNING_DIALOG_SUFFIX = "#warning_dialog";

    private PermissionStatistics() {}

    /**
     * Returns the text after the last dot, so android.permission.CAMERA gives CAMERA; a name
     * without dots is returned whole, and a null or empty name gives null, which string
     * concatenation then writes as the text null.
     */
    private static String getPermissionShortName(String permission) {
        String shortName = null;
        if (!TextUtils.isEmpty(permission)) {
            try {
                String[] numbers = permission.split("\\.");
                if (numbers != null && numbers.length > 0) {
                    shortName = numbers[numbers.length - 1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shortName;
    }

    public static void initFirstLaunchFlag() {
        // Reads the stored guide flag with true as the default, so a value never saved counts as
        // first launch; the report methods use this cached copy and do not read it again.
        isFirstLaunch = PermissionPrefs.getBoolean("show_permission_guide_key", true);
    }


    private static void sendEvent(Context context, String event) {
        // Matching lowercases the event first because permission short names keep their case:
        // runtime#request#ACCESS_FINE_LOCATION becomes runtime#request#access_fine_location, which
        // is listed, so it is dropped. A null context or empty event is also dropped.
        if (context == null || TextUtils.isEmpty(event)
                || Arrays.asList(EVENT_WHITELIST).contains(event.toLowerCase()))
            return;

        // If no client is returned, the event is discarded and nothing is logged.
        IWlbClient iWlbClient = WlbStatistic.getAppClient(context);
        if (iWlbClient != null) {
            iWlbClient.onEvent(event);
            PermissionLogger.debug(event);
        }
    }

    /**
     * Sends first_launch#author_success or normal_launch#author_success depending on the cached
     * flag.
     */
    public static void reportAuthorSuccess(Context context) {
        sendEvent(context, isFirstLaunch ? (FIRST_LAUNCH_PREFIX + AUTHOR_SUCCESS)
                : (NORMAL_LAUNCH_PREFIX + AUTHOR_SUCCESS));
    }

    public static void reportCallAuthor(Context context) {
        sendEvent(context, isFirstLaunch ? (FIRST_LAUNCH_PREFIX + CALL_AUTHOR)
                : (NORMAL_LAUNCH_PREFIX + CALL_AUTHOR));
    }

    /**
     * Joins the parts with no separator, so callers supply any '#' inside type and status; for
     * example type privacy_dialog and status #agree give privacy_dialog#agree#click.
     */
    public static void reportClickEvent(Context context, String type, String status) {
        sendEvent(context, type + status + "#click");
    }

    public static void reportPrivacyAgree(Context context) {
        sendEvent(context, PRIVACY_DIALOG + AGREE_SUFFIX);
    }

    public static void reportShowEvent(Context context, String type) {
        sendEvent(context, type + "#show");
    }

    /**
     * A type of 0 selects the launch-stage name and any other type selects runtime. With target
     * setting_dialog, action #go_setting and permission android.permission.CAMERA at first launch,
     * the event is first_launch#setting_dialog#go_setting#click#CAMERA; at runtime a non-empty
     * status adds #status, while the launch-stage branch ignores status.
     */
    public static void reportSettingClick(Context context, String permission, String target, String action, int type, String status) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, type == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + target + action +
                CLICK_INFIX + pmsName) : (NORMAL_LAUNCH_PREFIX + target + action + CLICK_INFIX +
                pmsName)) : (RUNTIME_PREFIX + target + action + CLICK_INFIX + pmsName + (TextUtils.isEmpty(status) ? "" : "#" + status)));
    }

    /**
     * Branches the same way as reportSettingClick: with dialog warning_dialog, type 1 and
     * ACCESS_FINE_LOCATION the name is runtime#warning_dialog#show#ACCESS_FINE_LOCATION, which
     * lowercases to a listed entry and is not sent.
     */
    public static void reportDialogShow(Context context, String permission, String dialog, int type, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, type == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + dialog + SHOW_INFIX + pmsName)
                : (NORMAL_LAUNCH_PREFIX + dialog + SHOW_INFIX + pmsName)) :
                (RUNTIME_PREFIX + dialog + SHOW_INFIX + pmsName + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }

    /**
     * Here requestCode, not a type, selects the branch, and status is appended directly after the
     * short name, so it must carry its own leading '#'. A runtime denial with status
     * #warning_dialog and no extra gives runtime#denied#ACCESS_FINE_LOCATION#warning_dialog.
     */
    public static void reportDenied(Context context, String status, String permission, int requestCode, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, requestCode == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + DENIED_PREFIX + pmsName + status) : (NORMAL_LAUNCH_PREFIX + DENIED_PREFIX + pmsName + status))
                : (RUNTIME_PREFIX + DENIED_PREFIX + pmsName + status + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }

    /**
     * Follows reportDenied with forever_denied# in place of denied#; extra is used only on the
     * runtime branch.
     */
    public static void reportForeverDenied(Context context, String status, String permission, int requestCode, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, requestCode == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + FOREVER_DENIED_PREFIX + pmsName + status) : (NORMAL_LAUNCH_PREFIX + FOREVER_DENIED_PREFIX + pmsName + status))
                : (RUNTIME_PREFIX + FOREVER_DENIED_PREFIX + pmsName + status + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }

    /**
     * Builds go_setting#denied# plus the short name under the chosen prefix; unlike the
     * request-code methods there is no status part.
     */
    public static void reportGoSettingDenied(Context context, String permission, int type, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, type == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + GO_SETTING_PREFIX + DENIED_PREFIX + pmsName)
                : (NORMAL_LAUNCH_PREFIX + GO_SETTING_PREFIX + DENIED_PREFIX + pmsName)) :
                (RUNTIME_PREFIX + GO_SETTING_PREFIX + DENIED_PREFIX + pmsName + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }

    public static void reportGoSettingGranted(Context context, String permission, int type, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, type == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + GO_SETTING_PREFIX + GRANTED_PREFIX + pmsName)
                : (NORMAL_LAUNCH_PREFIX + GO_SETTING_PREFIX + GRANTED_PREFIX + pmsName)) :
                (RUNTIME_PREFIX + GO_SETTING_PREFIX + GRANTED_PREFIX + pmsName + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));

    }

    /**
     * Same layout as reportDenied with granted#, so a runtime grant of ACCESS_COARSE_LOCATION with
     * empty status and extra gives runtime#granted#ACCESS_COARSE_LOCATION.
     */
    public static void reportGranted(Context context, String status, String permission, int requestCode, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, requestCode == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + GRANTED_PREFIX + pmsName + status) : (NORMAL_LAUNCH_PREFIX + GRANTED_PREFIX + pmsName + status))
                : (RUNTIME_PREFIX + GRANTED_PREFIX + pmsName + status + (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }

    /**
     * Same layout as reportDenied with request# as the action part.
     */
    public static void reportRequest(Context context, String status, String permission, int requestCode, String extra) {
        String pmsName = getPermissionShortName(permission);
        sendEvent(context, requestCode == 0 ? (isFirstLaunch ? (FIRST_LAUNCH_PREFIX + REQUEST_PREFIX + pmsName + status) : (NORMAL_LAUNCH_PREFIX + REQUEST_PREFIX + pmsName + status))
                : (RUNTIME_PREFIX + REQUEST_PREFIX + pmsName + status +
                (TextUtils.isEmpty(extra) ? "" : "#" + extra)));
    }
}
