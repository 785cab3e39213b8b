package com.pelvivia.internal.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.WlbPropEvent;
import com.pelvivia.internal.HttpRequestHelper;
import com.pelvivia.internal.client.ability.IClientImpl;
import com.pelvivia.internal.higuard.DebugChecker;
import com.pelvivia.internal.reporter.SelfReporter;
import com.pelvivia.util.HarmonyHelper;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbLocationUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbNetworkUtils;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbOsUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 统计客户端：事件入队，send 在 BATCH_DELAY_SECONDS 后批量上报，sendNow 立即上报。上报失败的事件留在队列中，
 * 随下一次上报重发。
 */
public class WlbClient implements IClientImpl {
    private static final String TAG = "WlbClient";
    public static final String SDK_VERSION = "5.1.5";
    static final long BATCH_DELAY_SECONDS = 2;

    private static final ScheduledExecutorService UPLOADER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "wlb-uploader");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String projectName;
    private final String appKey;
    private final String module;
    private final String channel;
    private volatile String versionName;
    private volatile int versionCode;
    private volatile String passId;
    private volatile boolean tourist;

    private JSONArray pending = new JSONArray();
    private boolean flushScheduled;
    private long firstFailureMillis;

    WlbClient(Context context, String projectName, String appKey, String module, String versionName, int versionCode, String channel) {
        this.context = context.getApplicationContext();
        this.projectName = projectName;
        this.appKey = appKey;
        this.module = module;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
    }

    private static JSONObject eventOf(String type, Object... keyValues) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    event.put((String) keyValues[i], keyValues[i + 1]);
                }
            }
            event.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return event;
    }

    private void enqueue(JSONObject event, boolean now) {
        synchronized (this) {
            pending.put(event);
            if (now) {
                UPLOADER.execute(this::flush);
            } else if (!flushScheduled) {
                flushScheduled = true;
                UPLOADER.schedule(this::flush, BATCH_DELAY_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 在上报线程中执行：取走队列，上报失败时放回队首
     */
    private void flush() {
        JSONArray events;
        synchronized (this) {
            flushScheduled = false;
            if (pending.length() == 0) {
                return;
            }
            events = pending;
            pending = new JSONArray();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("common", getCommonMsg());
            body.put("events", events);
        } catch (Exception ignored) {
        }
        boolean ok = HttpRequestHelper.postReport(WlbConfigure.getServerUrl(), body);
        WlbLogger.t(TAG).d("report %s events of %s: %s", events.length(), projectName, ok);
        synchronized (this) {
            if (ok) {
                if (firstFailureMillis != 0) {
                    SelfReporter.reportCommitRetry(context, System.currentTimeMillis() - firstFailureMillis);
                    firstFailureMillis = 0;
                }
                return;
            }
            if (firstFailureMillis == 0) {
                firstFailureMillis = System.currentTimeMillis();
            }
            for (int i = 0; i < pending.length(); i++) {
                events.put(pending.opt(i));
            }
            pending = events;
        }
    }

    @Override
    public void onEvent(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            enqueue(eventOf("event", "event", eventId), false);
        }
    }

    @Override
    public WlbPropEvent newPropEvent(String eventId) {
        return new WlbPropEvent(eventId, this::enqueue);
    }

    @Override
    public void onCustomEvent(JSONObject payload) {
        if (payload != null) {
            enqueue(eventOf("custom", "data", payload), false);
        }
    }

    @Override
    public void onSdkLaunch() {
        enqueue(eventOf("launch"), false);
    }

    @Override
    public void onSdkProcess(boolean processFlag) {
        enqueue(eventOf("process", "alive", processFlag), false);
    }

    @Override
    public void reportError(String tag, String message) {
        enqueue(eventOf("error", "tag", tag, "message", message), false);
    }

    @Override
    public void reportError(String tag, Throwable throwable) {
        reportError(tag, throwable == null ? null : Log.getStackTraceString(throwable));
    }

    @Override
    public void sendNow() {
        UPLOADER.execute(this::flush);
    }

    @Override
    public void flushAndSendNow() {
        sendNow();
    }

    @Override
    public void setTourist(boolean isTourist) {
        this.tourist = isTourist;
    }

    @Override
    public void setPassId(String passId) {
        this.passId = passId;
        WlbProjectInfoUtils.setPassId(context, passId);
    }

    @Override
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public JSONObject getCommonMsg() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("project", projectName);
            msg.put("appkey", appKey);
            msg.put("module", module);
            msg.put("channel", TextUtils.isEmpty(channel) ? WlbProjectInfoUtils.getMainChannel(context, "") : channel);
            msg.put("firstChannel", WlbProjectInfoUtils.getFirstInstallChannel(context, ""));
            msg.put("versionName", versionName);
            msg.put("versionCode", versionCode);
            msg.put("passid", TextUtils.isEmpty(passId) ? WlbProjectInfoUtils.getPassId(context, "") : passId);
            msg.put("tourist", tourist ? "1" : "0");
            msg.put("uid", WlbInfoUtils.getWlbUid(context, ""));
            msg.put("uuid", WlbInfoUtils.getWlbUUid(context, ""));
            msg.put("quid", WlbInfoUtils.getWlbQUid(context, ""));
            msg.put("androidId", WlbInfoUtils.getAndroidID(context, ""));
            msg.put("oaid", WlbOAIDUtils.getOaid());
            msg.put("packageName", context.getPackageName());
            msg.put("brand", Build.BRAND);
            msg.put("model", Build.MODEL);
            msg.put("os", "android");
            msg.put("osVersion", Build.VERSION.RELEASE);
            msg.put("resolution", WlbDeviceUtils.getResolution(context));
            msg.put("network", WlbNetworkUtils.getNetworkTypeDes(context));
            msg.put("rom", WlbOsUtils.getRomInfo().getRomName());
            msg.put("romVersion", WlbOsUtils.getRomInfo().getRomVersion());
            msg.put("harmonyOs", HarmonyHelper.harmonyOS());
            msg.put("debug", DebugChecker.check(context) ? "1" : "0");
            WlbLocationUtils.WlbLocation location = WlbLocationUtils.getLastLocation(context);
            if (location != null) {
                msg.put("latitude", location.getLatitude());
                msg.put("longitude", location.getLongitude());
            }
            msg.put("sdkVersion", SDK_VERSION);
        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "getCommonMsg");
        }
        return msg;
    }
}
