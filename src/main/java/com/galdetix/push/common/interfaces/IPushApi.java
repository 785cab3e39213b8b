/*
 * Full contract for a vendor push client: it adds setup, notification clearing, tag and alias
 * queries, the registration ID, feedback and the channel to the app-facing IPushClient operations.
 * Tag and alias operations take a caller-chosen sequence number and return void, so their outcomes
 * can only reach the app through the IPushMessageListener result callbacks.
 */
package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;

import java.util.Set;

/**
 * 各厂商推送客户端的统一接口。
 */
public interface IPushApi extends IPushClient {

    void init(Context context);

    void clearAllNotifications(Context context);

    void clearNotificationById(Context context, int notificationId);

    void setLatestNotificationNumber(Context context, int number);

    PushClientType getPushClientType();

    void setDebug(boolean debug);

    void setTags(Context context, int sequence, Set<String> tags);

    void addTags(Context context, int sequence, Set<String> tags);

    void deleteTags(Context context, int sequence, Set<String> tags);

    void cleanTags(Context context, int sequence);

    void getAllTags(Context context, int sequence);

    void checkTagBindState(Context context, int sequence, String tag);

    void getAlias(Context context, int sequence);

    String getRegistrationID(Context context);

    boolean isPushStopped(Context context, PushClientType clientType);

    void sendFeedbackMessage(Context context, String messageID, String taskID, int feedback);

    void setChannel(Context context, String channel);
}
