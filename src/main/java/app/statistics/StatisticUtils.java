/*
 * Static helpers that check device state and report statistics events. The status methods read
 * notification, location permission and network state. Each picks one of two prebuilt strings from
 * PushEventConstants and passes it to reportPropEvent, which parses and sends it through
 * PropEventParser. reportNewPropEvent sends a PropEvent built from separate fields, and
 * reportCustomEvent goes through StatisticEventParser. reportWuLinBangEvent sends a raw event
 * through the app client from WlbStatistic rather than the client held by StatisticClient.
 */
package app.statistics;

import static app.statistics.PushEventConstants.CELLULAR_CLOSE_EVENT;
import static app.statistics.PushEventConstants.CELLULAR_OPEN_EVENT;
import static app.statistics.PushEventConstants.LOCATION_CLOSE_EVENT;
import static app.statistics.PushEventConstants.LOCATION_OPEN_EVENT;
import static app.statistics.PushEventConstants.TS_CLOSED_EVENT;
import static app.statistics.PushEventConstants.TS_OPENING_EVENT;
import static app.statistics.PushEventConstants.WLAN_CLOSE_EVENT;
import static app.statistics.PushEventConstants.WLAN_OPEN_EVENT;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;
import com.pelvivia.util.WlbPermissionUtils;

import java.util.Map;

import app.logging.PushLogger;
import app.statevent.StatisticEventParser;
import app.statistics.StatisticKeys.ParamKeys;

/**
 * 统计
 */


public class StatisticUtils {

    private static final String TAG = "StatisticUtils";

    // 查询失败时视为已开启
    public static boolean isNotificationEnabled(Context context) {
        try {
            // Any exception from the check is printed and falls through to true.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    // 自定义事件统计
    public static void reportCustomEvent(Context context, String key, Map<String, String> ext) {
        PushLogger.debug(TAG + "  onCustomEvent: ext:" + (ext == null ? "" : ext.toString()));
        if (ext != null && context != null) {
            // The caller's map is changed in place: the key is added under REPORT_TYPE and the
            // AB_PEREMETER entry is removed, so it is not also sent as an extension value.
            // paramValue is null when that entry is absent.
            ext.put(ParamKeys.REPORT_TYPE, key);
            // abperemeter ab测试统计参数
            String paramValue = ext.get(ParamKeys.AB_PEREMETER);
            ext.remove(ParamKeys.AB_PEREMETER);
            // 上报事件
            StatisticEventParser parser = new StatisticEventParser(context, ext);
            parser.build(paramValue).send();
        }
    }

    public static void reportPropEvent(Context context, String strEvent) {
        if (context != null && !TextUtils.isEmpty(strEvent)) {
            new PropEventParser(context).build(strEvent).send();
        }
    }

    public static void reportLocationStatus(Context context) {
        if (context == null) {
            return;
        }
        boolean hasLocationPermission = WlbPermissionUtils.hasPermissions(context,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PushLogger.debug(TAG + " onLocationStatusReport hasLocationPermission: " + hasLocationPermission);
        reportPropEvent(context, hasLocationPermission ? LOCATION_OPEN_EVENT : LOCATION_CLOSE_EVENT);
    }

    public static void reportNetworkStatus(Context context) {
        // Without the network-state permission nothing is reported, rather than reporting the
        // connections as closed.
        if (null == context || !WlbPermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (null == infos) {
                return;
            }

            // Each entry is matched by its exact type name, so one event is sent per WIFI or
            // MOBILE entry and other types are skipped. A device listing two MOBILE networks sends
            // two cellular events.
            for (NetworkInfo info : infos) {
                if (null != info && info.getTypeName().equals("WIFI")) {
                    boolean isConnected = info.isConnected();
                    PushLogger.debug(TAG + " onNetworkStatusReport wifi isConnected: " + isConnected);
                    reportPropEvent(context, isConnected ? WLAN_OPEN_EVENT  : WLAN_CLOSE_EVENT);
                } else if (null != info && info.getTypeName().equals("MOBILE")) {
                    boolean isConnected = info.isConnected();
                    PushLogger.debug(TAG + " onNetworkStatusReport mobile isConnected: " + isConnected);
                    reportPropEvent(context, isConnected ? CELLULAR_OPEN_EVENT  : CELLULAR_CLOSE_EVENT);
                }
            }
        } catch (Exception e) {
            // A failure part way through stops the loop after the events already sent; the
            // exception is only printed.
            e.printStackTrace();
        }
    }

    public static void reportNewPropEvent(Context context, String type, String pageName,
                                          String position, String eventId, Map<String, String> eventParams) {
        // An empty event id is skipped here as well as in PropEventParser.build, which builds
        // nothing for it.
        if (null != context && !TextUtils.isEmpty(eventId)) {
            PushLogger.debug(TAG + "  onNewProEvent: type:" + type
                    + " page:" + pageName + " position:" + position + " event:" + eventId + " ext:" + (eventParams == null ? "" : eventParams.toString()));
            new PropEventParser(context).build(type, pageName, position, eventId, eventParams).send();
        }
    }

    public static void reportNotifyStatus(Context context) {
        if (context == null) {
            return;
        }
        // A failed notification check counts as enabled, so it reports TS_OPENING_EVENT.
        boolean isOpened = isNotificationEnabled(context);
        PushLogger.debug(TAG + " onNotifyStatusReport isOpened: " + isOpened);
        reportPropEvent(context, isOpened ? TS_OPENING_EVENT : TS_CLOSED_EVENT);
    }

    public static void reportWuLinBangEvent(Context context, String event) {
        if (context != null && !TextUtils.isEmpty(event)) {
            // This client comes from WlbStatistic.getAppClient, not from StatisticClient, and a
            // null client drops the event without logging.
            IWlbClient client = WlbStatistic.getAppClient(context);
            if (client != null) {
                PushLogger.debug(TAG + " onWuLinBangEvent:" + event);
                client.onEvent(event);
            }

        }
    }
}
