// Stand-in for the JPush push service. The connection to the push server is not rebuilt: this keeps
// the device's registration ID, alias, tags, badge and stop state in the app's preferences, and
// delivers messages and operation results to the app's JPushMessageReceiver (declared in the
// manifest for ACTION_RECEIVER_MESSAGE) by broadcast, as the service does. Tests push a message with
// deliverNotification, deliverMessage or deliverCommand; the start command's "JPush" lines go
// through deliver.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Map;
import java.security.SecureRandom;

/**
 * Unlike the SDK's PushService, which is an Android Service holding the connection to the push
 * server, this stub is a static helper with no server, so messages reach the receiver only through
 * its deliver methods.
 */
public final class PushService {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String PREFS_NAME = "jpush_stand_in";
    public static final String KEY_REGISTRATION_ID = "registration_id";
    public static final String KEY_STOPPED = "stopped";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_BADGE = "badge";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_LATEST_NUMBER = "latest_notification_number";

    static final String EXTRA_OP = "op";
    static final String EXTRA_VALUE = "value";
    static final String EXTRA_BUNDLE = "bundle";
    static final String OP_REGISTER = "register";
    static final String OP_CONNECTED = "connected";
    static final String OP_MESSAGE = "message";
    static final String OP_ARRIVED = "arrived";
    static final String OP_OPENED = "opened";
    static final String OP_DISMISS = "dismiss";
    static final String OP_COMMAND = "command";
    public static final String OP_TAG = "tag";
    public static final String OP_CHECK_TAG = "check_tag";
    public static final String OP_ALIAS = "alias";

    private static final String DEFAULT_CHANNEL_ID = "jpush_default";

    private PushService() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Registers the device once (the ID is kept), then tells the receiver the ID and the connection. */
    public static synchronized String register(Context context) {
        String regId = prefs(context).getString(KEY_REGISTRATION_ID, "");
        if (TextUtils.isEmpty(regId)) {
            // The ID is made here from 10 random bytes, which give 20 hex digits cut to the first
            // 19, whereas the SDK gets the ID from its server; the ID is kept in preferences, so
            // later calls reuse it.
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            regId = hex.substring(0, 19);
            prefs(context).edit().putString(KEY_REGISTRATION_ID, regId).commit();
        }
        send(context, new Intent().putExtra(EXTRA_OP, OP_REGISTER).putExtra(EXTRA_VALUE, regId));
        send(context, new Intent().putExtra(EXTRA_OP, OP_CONNECTED).putExtra(EXTRA_VALUE, !isStopped(context)));
        return regId;
    }

    public static String getRegistrationId(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static boolean isStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void setStopped(Context context, boolean stopped) {
        prefs(context).edit().putBoolean(KEY_STOPPED, stopped).commit();
        if (!TextUtils.isEmpty(getRegistrationId(context))) {
            send(context, new Intent().putExtra(EXTRA_OP, OP_CONNECTED).putExtra(EXTRA_VALUE, !stopped));
        }
    }

    /** Hands the result of a tag or alias operation (op is OP_TAG, OP_CHECK_TAG or OP_ALIAS) to the receiver. */
    public static void sendResult(Context context, String op, Serializable result) {
        send(context, new Intent().putExtra(EXTRA_OP, op).putExtra(EXTRA_VALUE, result));
    }

    private static boolean canDeliver(Context context) {
        return !TextUtils.isEmpty(getRegistrationId(context)) && !isStopped(context);
    }

    /** A notification from the server; false when the device is not registered or push is stopped. */
    public static boolean deliverNotification(Context context, NotificationMessage message) {
        if (!canDeliver(context)) {
            return false;
        }
        // A notification id of 0 is replaced by the msgId's hash with the sign bit cleared, or by
        // 1 when msgId is null, so that showNotification and its two PendingIntents share one key.
        if (message.notificationId == 0) {
            message.notificationId = message.msgId == null ? 1 : (message.msgId.hashCode() & 0x7fffffff);
        }
        send(context, new Intent().putExtra(EXTRA_OP, OP_ARRIVED).putExtra(EXTRA_VALUE, message));
        return true;
    }

    /** A custom message from the server; false when the device is not registered or push is stopped. */
    public static boolean deliverMessage(Context context, CustomMessage message) {
        if (!canDeliver(context)) {
            return false;
        }
        send(context, new Intent().putExtra(EXTRA_OP, OP_MESSAGE).putExtra(EXTRA_VALUE, message));
        return true;
    }

    /** A command result, such as a vendor channel's token (cmd 10000); false when not registered. */
    public static boolean deliverCommand(Context context, CmdMessage message) {
        if (TextUtils.isEmpty(getRegistrationId(context))) {
            return false;
        }
        send(context, new Intent().putExtra(EXTRA_OP, OP_COMMAND).putExtra(EXTRA_VALUE,
                new String[]{String.valueOf(message.cmd), String.valueOf(message.errorCode), message.msg})
                .putExtra(EXTRA_BUNDLE, message.extra));
        return true;
    }

    /**
     * One line of the start command: kind is notification, message or command with the message as
     * JSON (a command's "extra" object becomes its Bundle), or open, which taps the newest
     * notification shown.
     */
    public static boolean deliver(Context context, String kind, String json) throws PendingIntent.CanceledException {
        Gson gson = new Gson();
        switch (kind) {
            case "notification":
                return deliverNotification(context, gson.fromJson(json, NotificationMessage.class));
            case "message":
                return deliverMessage(context, gson.fromJson(json, CustomMessage.class));
            case "command": {
                JsonObject object = gson.fromJson(json, JsonObject.class);
                Bundle extra = new Bundle();
                if (object.has("extra")) {
                    for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("extra").entrySet()) {
                        if (entry.getValue().getAsJsonPrimitive().isNumber()) {
                            extra.putInt(entry.getKey(), entry.getValue().getAsInt());
                        } else {
                            extra.putString(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
                return deliverCommand(context, new CmdMessage(object.get("cmd").getAsInt(),
                        object.has("errorCode") ? object.get("errorCode").getAsInt() : 0,
                        object.has("msg") ? object.get("msg").getAsString() : null, extra));
            }
            case "open": {
                StatusBarNotification newest = null;
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The active notification with the latest post time wins, and a tie goes to the
                // later one in the list; with none shown, nothing is sent and false comes back.
                for (StatusBarNotification shown : manager.getActiveNotifications()) {
                    if (newest == null || shown.getPostTime() >= newest.getPostTime()) {
                        newest = shown;
                    }
                }
                if (newest == null) {
                    return false;
                }
                newest.getNotification().contentIntent.send();
                return true;
            }
            default:
                throw new IllegalArgumentException("unknown push kind: " + kind);
        }
    }

    /** Shows the notification; tapping it or swiping it away goes back to the receiver. */
    static void showNotification(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = TextUtils.isEmpty(message.notificationChannelId) ? DEFAULT_CHANNEL_ID : message.notificationChannelId;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(receiverIntent(context, OP_OPENED, message, 0))
                .setDeleteIntent(receiverIntent(context, OP_DISMISS, message, 1));
        manager.notify(message.notificationId, builder.build());
    }

    private static PendingIntent receiverIntent(Context context, String op, NotificationMessage message, int kind) {
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_OP, op).putExtra(EXTRA_VALUE, message);
        // Doubling the id and adding kind keeps the two intents of one notification apart: id 5
        // gives request code 10 for opening it and 11 for dismissing it.
        return PendingIntent.getBroadcast(context, message.notificationId * 2 + kind, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void send(Context context, Intent intent) {
        intent.setAction(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }
}
