/*
 * Records the SDK's own diagnostic events through the self client from WlbClientManager. Each
 * method returns silently on a null context or empty input, and skips the call when no self client
 * exists. The constants are the event names used here and by other reporters.
 */
package com.pelvivia.internal.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.IWlbClient;
import com.pelvivia.internal.client.WlbClientManager;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

public class SelfReporter {
    public static final String ERROR_TAG_DB = "error_db";
    public static final String EVENT_APP_ANR = "app_anr";
    public static final String EVENT_APP_CRASH = "app_crash";
    public static final String EVENT_APP_CRASH_NPE = "app_crash_npe";
    public static final String EVENT_APP_CRASH_OTHER = "app_crash_other";
    public static final String EVENT_APP_CRASH_SQL = "app_crash_sql";
    /**
     * Whole minutes of the retry delay are appended to this prefix to form the event name.
     */
    public static final String EVENT_RETRY_MINS_PREFIX = "retry_after_mins_";
    public static final String EVENT_UID_CREATE_ANDROIDID = "uid_by_androidId";
    public static final String EVENT_UID_CREATE_IMEI = "uid_by_imei";
    public static final String EVENT_UID_CREATE_MAC = "uid_by_mac";
    public static final String EVENT_UID_CREATE_OAID = "uid_by_OAID";
    public static final String EVENT_UID_CREATE_RANDOM = "uid_by_random";
    public static final String EVENT_UID_CREATE_SDCARD = "uid_by_sdcard";

    public static void reportCommitRetry(Context context, long retryMillis) {
        // Only a zero delay is skipped; a negative one still gets through.
        if (context == null || retryMillis == 0) {
            return;
        }
        IWlbClient selfClient = WlbClientManager.getSelfClient(context);
        // toMinutes truncates: 150000 ms gives 2, so the event is "retry_after_mins_2"; any delay
        // under 60000 ms gives 0.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(retryMillis);
        if (selfClient != null) {
            selfClient.onEvent(EVENT_RETRY_MINS_PREFIX + minutes);
        }
    }

    public static void reportEvent(Context context, String eventName) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        IWlbClient selfClient = WlbClientManager.getSelfClient(context);
        if (selfClient != null) {
            selfClient.onEvent(eventName);
        }
    }

    public static void reportLaunch(Context context) {
        if (context == null) {
            return;
        }
        IWlbClient selfClient = WlbClientManager.getSelfClient(context);
        if (selfClient != null) {
            selfClient.onSdkLaunch();
        }
    }

    public static void statisticCrash(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        reportEvent(context, EVENT_APP_CRASH);
        // Every crash yields two events: the general crash event, then one class event.
        // NullPointerException and its subclasses map to the NPE event, java.sql.SQLException to
        // the SQL event, and anything else to the other event.
        reportEvent(context, throwable instanceof NullPointerException ? EVENT_APP_CRASH_NPE : throwable instanceof SQLException ? EVENT_APP_CRASH_SQL : EVENT_APP_CRASH_OTHER);
    }
}
