/*
 * Push-ad hooks on the JPush NotificationMessage type: a boolean gate decides whether a
 * notification is shown on the given channel, and two callbacks report in-app message shows and
 * clicks.
 */
package com.galdetix.push.thirdjguang.ad;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;

/**
 * 推送广告监听器：决定通知是否展示，并接收应用内消息的展示与点击。
 */
public interface IJPushAdListener {

    boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String notificationChannelId);

    void onInAppMessageShow(Context context, NotificationMessage notificationMessage);

    void onInAppMessageClick(Context context, NotificationMessage notificationMessage);
}
