/*
 * Callbacks that deliver push events to the app: connection state, registration ID, custom
 * messages, notification arrival, opening and dismissal, and the results of commands, tag,
 * tag-check, alias and feedback operations. Every callback carries the PushClientType of the
 * reporting vendor, so one listener can serve several clients at once.
 */
package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;

/**
 * 推送消息监听器，由 PushManager.setMessageListener 设置。
 */
public interface IPushMessageListener {

    void onConnected(Context context, boolean connected, PushClientType type);

    void onRegister(Context context, String registrationID, PushClientType type);

    void onMessage(Context context, MCustomMessage message, PushClientType type);

    void onNotifyMessageArrived(Context context, MNotificationMessage message, PushClientType type);

    /**
     * MPushActivity calls this with PushClientType.JPUSH when its launch bundle holds a message.
     */
    void onNotifyMessageOpened(Context context, MNotificationMessage message, PushClientType type);

    void onNotifyMessageDismiss(Context context, MNotificationMessage message, PushClientType type);

    void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType type);

    void onTagOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type);

    void onCheckTagOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type);

    void onAliasOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type);

    void onFeedbackOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type);
}
