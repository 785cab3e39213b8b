/*
 * Adapts the JPush SDK to the common IPushApi interface by passing each call straight to the
 * matching static JPushInterface method. The class holds no state of its own, so every call works
 * on the SDK's process-wide state. Alias and tag methods only start a request and return nothing.
 * Their outcomes come back later through JPushMessageReceiver callbacks, which echo the caller's
 * sequence number.
 */
package com.galdetix.push.thirdjguang.client;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;

import java.util.Set;

import app.logging.PushLogger;

public class JGPushClient implements IPushApi {

    /**
     * Sets debug mode before JPushInterface.init so that SDK logging already matches the logger
     * setting during startup.
     */
    @Override
    public void init(Context context) {
        setDebug(PushLogger.isEnabled());
        JPushInterface.init(context);
    }

    @Override
    public void setAlias(Context context, int sequence, String alias) {
        // The request is asynchronous, and the result reaches onAliasOperatorResult carrying this
        // same sequence, so callers should use distinct sequences to tell concurrent requests
        // apart.
        JPushInterface.setAlias(context, sequence, alias);
    }

    @Override
    public void getAlias(Context context, int sequence) {
        // The alias is not returned here; it arrives later in the alias operator result callback.
        JPushInterface.getAlias(context, sequence);
    }

    @Override
    public void deleteAlias(Context context, String alias, int sequence) {
        JPushInterface.deleteAlias(context, sequence);
    }

    @Override
    public void checkTagBindState(Context context, int sequence, String tag) {
        // The bind state is reported asynchronously through onCheckTagOperatorResult, not by a
        // return value.
        JPushInterface.checkTagBindState(context, sequence, tag);
    }

    @Override
    public void addTags(Context context, int sequence, Set<String> tags) {
        // Adds to the existing tag set, unlike setTags, which replaces the whole set.
        JPushInterface.addTags(context, sequence, tags);
    }

    @Override
    public void getAllTags(Context context, int sequence) {
        JPushInterface.getAllTags(context, sequence);
    }

    @Override
    public void deleteTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.deleteTags(context, sequence, tags);
    }

    @Override
    public void cleanTags(Context context, int sequence) {
        // Removes every tag bound to this device, and the result arrives via the tag operator
        // callback.
        JPushInterface.cleanTags(context, sequence);
    }

    @Override
    public void setDebug(boolean debug) {
        JPushInterface.setDebugMode(PushLogger.isEnabled());
    }

    @Override
    public void startPush(Context context) {
        // Uses JPush resumePush, so this restarts a service that stopPush halted rather than
        // running a first-time start.
        JPushInterface.resumePush(context);
    }

    @Override
    public void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    @Override
    public boolean isPushStopped(Context context, PushClientType clientType) {
        // The answer comes only from JPush's own state.
        return JPushInterface.isPushStopped(context);
    }

    @Override
    public void setBadgeNumber(Context context, int badgeNumber) {
        JPushInterface.setBadgeNumber(context, badgeNumber);
    }

    @Override
    public void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    @Override
    public void clearNotificationById(Context context, int notificationId) {
        JPushInterface.clearNotificationById(context, notificationId);
    }

    @Override
    public void setLatestNotificationNumber(Context context, int maxNum) {
        // Limits how many of the latest notifications JPush keeps shown at once.
        JPushInterface.setLatestNotificationNumber(context, maxNum);
    }

    @Override
    public void sendFeedbackMessage(Context context, String messageID, String taskID, int feedback) {
    }

    @Override
    public void setChannel(Context context, String channel) {
        JPushInterface.setChannel(context, channel);
    }

    @Override
    public String getRegistrationID(Context context) {
        // Can be empty until the SDK has finished registering, after which onRegister delivers the
        // id.
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public void setTags(Context context, int sequence, Set<String> tags) {
        // Replaces the device's whole tag set with the given tags.
        JPushInterface.setTags(context, sequence, tags);
    }

    @Override
    public PushClientType getPushClientType() {
        // Identifies this adapter in multi-channel code, such as when client lists are shown or
        // callbacks are tagged.
        return PushClientType.JPUSH;
    }
}
