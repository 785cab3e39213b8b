/*
 * Configures and starts the WlbStatistic SDK, sends property events built from
 * AnalyticsEventBuilder, and registers a receiver for OAID broadcasts. Events sent while the SDK
 * yields no app client are queued in pendingPropEvents, and initStatistics calls
 * flushPendingEvents after init so they go out with sendNow. The client, the common message JSON
 * and the receiver are cached in static fields once first obtained, so this state is shared across
 * the process.
 */
package app.statistics2;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbPropEvent;
import com.pelvivia.WlbStatistic;
import com.pelvivia.internal.bean.BeanPrivacy;
import com.pelvivia.util.WlbOAIDUtils;

import expo.modules.statistics.OaidBroadcastReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

import analytics.event.AnalyticsEventBuilder;

import org.json.JSONObject;

/**
 * 统计SDK封装：初始化、属性事件上报（客户端未就绪时缓存）及OAID广播注册
 */
public class StatisticsManager {

    private static JSONObject commonMsg;
    /**
     * Cached by getAppClient once non-null; sendPropEvent ignores this cache and asks WlbStatistic
     * each time.
     */
    private static IWlbClient client;
    private static OaidBroadcastReceiver oaidReceiver;
    /**
     * Created lazily on the first queued event; copy-on-write means the flush loop iterates over a
     * snapshot.
     */
    private static CopyOnWriteArrayList<AnalyticsEventBuilder> pendingPropEvents;

    public static void initStatistics(Application application, String channel, int version, String versionName, boolean isTourist, boolean debug) {
        WlbConfigure.setDebugEnable(debug);
        // All settings are applied before WlbStatistic.init; tourist flag and version go on the
        // client only after init, and only if a client exists.
        WlbConfigure.submitPolicyGrantResult(true);
        WlbConfigure.setMainChannel(channel);
        WlbConfigure.setAppActiveEnable(true);
        WlbConfigure.setProcessMonitorEnable(true);
        WlbConfigure.setThirdAppsTrafficDataEnable(false);
        WlbConfigure.setCheckVirtualApkEnable(false);
        WlbConfigure.setCheatInstallApkDataEnable(false);
        WlbConfigure.setAppArriveIntervalHours(2);
        WlbConfigure.setPrivacyConfig(BeanPrivacy.newBuilder().setUserFromUpdateShow(true).setForceShow(false).build());
        WlbConfigure.setCheckPermissionBeforeCreateUid(false);
        WlbStatistic.init(application);
        if (getAppClient(application) != null) {
            getAppClient(application).setTourist(isTourist);
            getAppClient(application).setVersionCode(version);
            getAppClient(application).setVersionName(versionName);
        }
        // Sends events queued before initialisation; if there is still no client they stay queued.
        flushPendingEvents(application);
    }

    public static void flushPendingEvents(Application application) {
        if (pendingPropEvents != null && !pendingPropEvents.isEmpty()) {

            // Leaving the list untouched here lets a later flush retry the same events.
            if (getAppClient(application) == null) {
                return;
            }

            for (AnalyticsEventBuilder builder : pendingPropEvents) {
                // force is true so a missing client drops the event instead of re-queuing it into
                // the list being flushed.
                sendPropEvent(application, builder, true, true);
            }
            pendingPropEvents.clear();
        }
    }

    public static void trackPropEvent(Application application, AnalyticsEventBuilder builder) {
        sendPropEvent(application, builder, false, false);
    }

    /**
     * sendNow picks sendNow() over send(); with no client, force decides between discarding the
     * event and queuing it.
     */
    public static void sendPropEvent(Application application, AnalyticsEventBuilder builder, boolean sendNow, boolean force) {
        IWlbClient client = WlbStatistic.getAppClient(application);
        if (client == null) {
            if (!force) {
                if (null == pendingPropEvents) {
                    pendingPropEvents = new CopyOnWriteArrayList<>();
                }
                pendingPropEvents.add(builder);
            }
            return;
        }
        WlbPropEvent wlbPropEvent = client
                .newPropEvent(builder.getPropEvent())
                .type(builder.getType())
                .pageName(builder.getPageName())
                .position(builder.getPosition())
                .material(builder.getMaterial())
                .requestType(builder.getRequestType())
                .adsource(builder.getAdSource())
                .lastLink(builder.getLastLink())
                .presentLink(builder.getPresentLink())
                .taskid(builder.getTaskId())
                .column1(builder.getColumn1())
                .column2(builder.getColumn2())
                .column3(builder.getColumn3())
                .column4(builder.getColumn4())
                .column5(builder.getColumn5())
                .addExtendProps(builder.getExtendProps());
        if (sendNow) {
            wlbPropEvent.sendNow();
        } else {
            wlbPropEvent.send();
        }
    }

    public static OaidBroadcastReceiver getOaidReceiver() {
        return oaidReceiver;
    }

    public static void registerOaidReceiver(final Context context, final Callback oaidCallback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WlbOAIDUtils.getOaidNotifyAction(context));
        // The first receiver and its callback are reused, so a later oaidCallback is ignored,
        // while each call registers the receiver again.
        if (oaidReceiver == null) {
            oaidReceiver = new OaidBroadcastReceiver(oaidCallback);
        }
        context.registerReceiver(oaidReceiver, intentFilter);
    }

    public static IWlbClient getAppClient(Application application) {
        if (null == client) {
            client = WlbStatistic.getAppClient(application);
        }
        return client;
    }

    @NonNull
    public static String getHeaderInfoJson() {
        // Returns an empty string until getCommonMsg2 has cached the common message.
        if (null == commonMsg) {
            return "";
        }
        return commonMsg.toString();
    }

    public static JSONObject getCommonMsg2(Context context) {
        // A null context returns whatever is cached, possibly null, without asking the SDK.
        if (context == null) {
            return commonMsg;
        }
        if (null == commonMsg) {
            // Any exception leaves commonMsg null, so the next call with a context tries again.
            try {
                commonMsg = WlbStatistic.getAppClient(context).getCommonMsg();
            } catch (Exception e) {
            }
        }
        return commonMsg;

    }
}
