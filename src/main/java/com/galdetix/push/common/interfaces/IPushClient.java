/*
 * Push operations an app calls directly. IPushApi extends this interface, so every vendor client
 * can be handed out as one.
 */
package com.galdetix.push.common.interfaces;

import android.content.Context;

/**
 * 应用可调用的推送操作，由 PushManager.getPushClient() 返回。
 */
public interface IPushClient {

    void setAlias(Context context, int sequence, String alias);

    /**
     * The argument order differs from setAlias: alias comes before sequence.
     */
    void deleteAlias(Context context, String alias, int sequence);

    void setBadgeNumber(Context context, int badgeNumber);

    void startPush(Context context);

    void stopPush(Context context);
}
