/*
 * Builds upgrade analytics events and only writes them to the log. Every public variant funnels
 * into onCountEvent for plain counts or into onEvent for events with parameters. The static testId
 * and userVersion, set beforehand, are merged into every event that has parameters.
 */
package com.jaltetor.upgradecore.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jaltetor.commonlib.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 升级埋点：计数事件和带参数的事件，参数中附带实验 id 与目标版本
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static String testId;
    private static String userVersion;

    public static void setTestId(String id) {
        testId = id;
    }

    public static void setUserVersion(String version) {
        userVersion = version;
    }

    public static void onCountEvent(Context context, String eventId) {
        LogUtils.d(TAG, "count " + eventId);
    }

    public static void onEvent(Context context, String eventId) {
        onCountEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        // Copies the caller's map so the added keys never change it; null params start from an
        // empty map.
        Map<String, String> args = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (!TextUtils.isEmpty(testId)) {
            // A set test id overwrites any expID the caller passed, while a caller's
            // tarVersionName wins over userVersion.
            args.put("expID", testId);
        }
        if (!TextUtils.isEmpty(userVersion) && !args.containsKey("tarVersionName")) {
            args.put("tarVersionName", userVersion);
        }
        LogUtils.d(TAG, "event " + eventId + " [" + label + "] " + args);
    }

    public static void onEventWithParams(Context context, String eventId, String label, Map<String, String> params) {
        onEvent(context, eventId, label, params);
    }

    public static void trackEvent(Context context, String eventId, String label, Map<String, String> params) {
        onEvent(context, eventId, label, params);
    }

    public static void trackSimpleEvent(Context context, String eventId) {
        onCountEvent(context, eventId);
    }
}
