// Stand-in for the JPush Android SDK's JPushInterface. init registers with the stand-in push
// service (cn.jpush.android.service.PushService); alias, tag, badge, channel and stop calls change
// the state it keeps for this device, and tag and alias results reach the app's receiver as the
// SDK's callbacks do. In-app messages are an ad service: those calls do nothing here.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.service.PushService;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    /**
     * This is only stored, and nothing in this stub reads it, whereas the SDK turns on its debug
     * logging.
     */
    private static volatile boolean debugMode;

    public static void init(Context context) {
        PushService.register(context);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static String getRegistrationID(Context context) {
        return PushService.getRegistrationId(context);
    }

    public static void stopPush(Context context) {
        PushService.setStopped(context, true);
    }

    public static void resumePush(Context context) {
        PushService.setStopped(context, false);
    }

    public static boolean isPushStopped(Context context) {
        return PushService.isStopped(context);
    }

    /**
     * The result always carries error code 0, unlike the SDK, whose alias and tag calls can fail
     * with error codes.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        PushService.prefs(context).edit().putString(PushService.KEY_ALIAS, alias).commit();
        getAlias(context, sequence);
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage result = new JPushMessage(sequence, 0);
        result.setAlias(PushService.prefs(context).getString(PushService.KEY_ALIAS, null));
        PushService.sendResult(context, PushService.OP_ALIAS, result);
    }

    public static void deleteAlias(Context context, int sequence) {
        PushService.prefs(context).edit().remove(PushService.KEY_ALIAS).commit();
        getAlias(context, sequence);
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(PushService.prefs(context).getStringSet(PushService.KEY_TAGS, new HashSet<String>()));
    }

    private static void saveTags(Context context, int sequence, Set<String> tags) {
        PushService.prefs(context).edit().putStringSet(PushService.KEY_TAGS, tags).commit();
        getAllTags(context, sequence);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        saveTags(context, sequence, new HashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        saveTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        saveTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, sequence, new HashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
        JPushMessage result = new JPushMessage(sequence, 0);
        result.setTags(tags(context));
        PushService.sendResult(context, PushService.OP_TAG, result);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage result = new JPushMessage(sequence, 0);
        result.setCheckTag(tag, tags(context).contains(tag));
        PushService.sendResult(context, PushService.OP_CHECK_TAG, result);
    }

    public static void setBadgeNumber(Context context, int number) {
        PushService.prefs(context).edit().putInt(PushService.KEY_BADGE, number).commit();
    }

    public static void setChannel(Context context, String channel) {
        PushService.prefs(context).edit().putString(PushService.KEY_CHANNEL, channel).commit();
    }

    /**
     * This is only stored, whereas the SDK limits how many of its notifications stay shown.
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        PushService.prefs(context).edit().putInt(PushService.KEY_LATEST_NUMBER, maxNum).commit();
    }

    /**
     * This cancels every notification of the app, while the SDK clears only the ones it showed.
     */
    public static void clearAllNotifications(Context context) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void checkSupportVasMessage(Context context, int type) {
    }

    public static void onFragmentPause(Context context, String fragment) {
    }

    public static void onFragmentResume(Context context, String fragment) {
    }

    public static void pullInAppMessage(Context context, int sequence) {
    }

    public static void pullInAppMessage(Context context, int sequence, String adSlot) {
    }

    public static void pullInAppMessage(Context context, int sequence, int adCode) {
    }

    public static void pullInAppMessageWithParams(Context context, InAppSlotParams params) {
    }

    public static void triggerInAppMsgByEvent(Context context, int sequence, String eventKey) {
    }
}
