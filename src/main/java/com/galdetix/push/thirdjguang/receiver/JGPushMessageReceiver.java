/*
 * Receives JPush SDK callbacks and fans each one out to the app's push layer. Message and
 * notification callbacks first report analytics events, then convert the JPush objects to the
 * common message types and pass them to the optional listener held by the PushManager singleton,
 * tagged as JPUSH. A notification tap opens the push activity with the converted message.
 * Connection changes toggle the ad manager. A vendor-token command updates platform statistics.
 * Whether a notification is shown and in-app message events are handed to an optional ad listener
 * from PushAdManager, falling back to JPush's default rule when none is registered.
 */
package com.galdetix.push.thirdjguang.receiver;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.StatisticStateManager;
import com.galdetix.push.common.sdk.PushActivityHelper;
import com.galdetix.push.common.sdk.PushManager;
import com.galdetix.push.common.sdk.StatisticSubmitter;
import com.galdetix.push.thirdjguang.ad.IJPushAdListener;

import java.util.HashMap;
import java.util.Map;

import app.messageconvert.CmdMessageConverter;
import app.messageconvert.CustomMessageConverter;
import app.messageconvert.NotificationMessageConverter;
import app.messageconvert.PushMessageConverter;

import app.logging.PushLogger;

import app.push.PushAdManager;

import app.statistics.StatisticUtils;

/**
 * 极光推送消息接受者。当有新消息需处理时，会在这些接口中回调。通过重写接口可实现对消息的自主管理。
 */

public class JGPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Prefix for every debug line from this receiver, joined directly to the callback name.
     */
    private static final String TAG = "JGPushMessageReceiver_";

    /**
     * 将极光回调中的厂商平台编号映射为推送通道类型
     */
    private PushClientType mapPlatform(int platform) {
        // Codes with no branch, such as 6 or 0, fall through to UNKNOW, so any new vendor code
        // must get its own branch here.
        if (platform == 1) {
            return PushClientType.XIAOMI;
        } else if (platform == 2) {
            return PushClientType.HUAWEI;
        } else if (platform == 3) {
            return PushClientType.MEIZU;
        } else if (platform == 4) {
            return PushClientType.OPPO;
        } else if (platform == 5) {
            return PushClientType.VIVO;
        } else if (platform == 7) {
            return PushClientType.HONOR;
        }
        return PushClientType.UNKNOW;
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // This receive event is reported before the null check, so it fires even when the message
        // is null.
        StatisticUtils.reportWuLinBangEvent(PushManager.getInstance().getApplication(), "push_sdk_message_receive");
        Map<String, String> prop = new HashMap<>();
        // With a null message the map stays empty, but the show events below are still reported
        // with no properties.
        if (customMessage != null) {
            PushLogger.debug(TAG + "onMessage:" + customMessage.toString());

            // Custom messages carry no title, so an empty title keeps the key set the same as for
            // notifications.
            prop.put("title", "");
            prop.put("msgid", customMessage.messageId);
            prop.put("channel", "jiguang");
            prop.put("channeluserid", JPushInterface.getRegistrationID(context));
            prop.put("abperemeter", customMessage.extra);
            // "notify" marks custom messages, while onNotifyMessageArrived uses "notice" for
            // notifications, so reports can separate the two.
            prop.put("msgtype", "notify");
        }
        // The same prop map feeds both analytics reports, so any key added above appears in each.
        StatisticUtils.reportNewPropEvent(
                PushManager.getInstance().getApplication(), "ts", "tssdk", "tzlzs", "show", prop);
        StatisticUtils.reportCustomEvent(
                PushManager.getInstance().getApplication(), "show", prop);

        // The listener is optional, and without one the message is only logged and reported.
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onMessage(
                    context, CustomMessageConverter.convert(customMessage), PushClientType.JPUSH);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        StatisticUtils.reportWuLinBangEvent(PushManager.getInstance().getApplication(), "push_sdk_notify_message_arrive");
        // Same property layout as onMessage, except the title and extras are taken from the
        // notification fields.
        Map<String, String> prop = new HashMap<>();
        if (notificationMessage != null) {
            PushLogger.debug(TAG + "onNotifyMessageArrived:" + notificationMessage.toString());

            prop.put("title", notificationMessage.notificationTitle);
            prop.put("msgid", notificationMessage.msgId);
            prop.put("channel", "jiguang");
            prop.put("channeluserid", JPushInterface.getRegistrationID(context));
            prop.put("abperemeter", notificationMessage.notificationExtras);
            prop.put("msgtype", "notice");
        }
        StatisticUtils.reportNewPropEvent(
                PushManager.getInstance().getApplication(), "ts", "tssdk", "tzlzs", "show", prop);
        StatisticUtils.reportCustomEvent(
                PushManager.getInstance().getApplication(), "show", prop);

        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onNotifyMessageArrived(
                    context,
                    NotificationMessageConverter.convert(notificationMessage),
                    PushClientType.JPUSH);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        // Dismissals send only this event and no show-style property map.
        StatisticUtils.reportWuLinBangEvent(PushManager.getInstance().getApplication(), "push_sdk_notify_message_dismiss");
        if (notificationMessage != null) {
            PushLogger.debug(TAG + "onNotifyMessageDismiss:" + notificationMessage.toString());
        }

        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onNotifyMessageDismiss(
                    context,
                    NotificationMessageConverter.convert(notificationMessage),
                    PushClientType.JPUSH);
        }
    }

    /**
     * 点击通知回调，手动启动应用界面
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        if (notificationMessage != null) {
            PushLogger.debug(TAG + "onNotifyMessageOpened:" + notificationMessage.toString());
        }
        // The app activity opens itself here, and it reads the converted message back from the
        // "m_push_activity_message" extra.
        Bundle bundle = new Bundle();
        // The converted message must be Serializable to fit in the Bundle.
        bundle.putSerializable("m_push_activity_message",
                NotificationMessageConverter.convert(notificationMessage));

        PushActivityHelper.startMPushActivity(context, bundle);
    }

    @Override
    public void onRegister(Context context, String s) {
        // The registration id is also what JPushInterface.getRegistrationID returns once it is
        // set.
        PushLogger.debug(TAG + "onRegister  registrationId:" + s);
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onRegister(context, s, PushClientType.JPUSH);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        PushLogger.debug(TAG + "onConnected  isConnected:" + isConnected);
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onConnected(context, isConnected, PushClientType.JPUSH);
        }
        // Ad handling follows the JPush connection, so it is switched off while disconnected and
        // back on when the connection returns.
        PushAdManager.getInstance().setEnabled(isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        if (cmdMessage != null) {
            PushLogger.debug(TAG + "onCommandResult:" + cmdMessage.toString());
        }

        // 10000: 厂商通道 token 回调
        if (null != cmdMessage && cmdMessage.cmd == 10000) {
            // The vendor token and its platform code travel in the command's extra Bundle, under
            // "token" and "platform".
            Bundle bundle = cmdMessage.extra;
            if (bundle != null) {
                String registId = bundle.getString("token");
                // For example, platform 2 maps to HUAWEI and the token is stored with it. A Bundle
                // without "platform" gives 0, which maps to UNKNOW.
                StatisticStateManager.setPlatformInfo(mapPlatform(cmdMessage.extra.getInt("platform")), registId);
                // The platform info is submitted at once so that statistics carry the vendor token
                // as soon as it is known.
                StatisticSubmitter.create().submit(true);
            }
        }

        // The listener gets every command result, including the 10000 token command handled above.
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onCommandResult(
                    context, CmdMessageConverter.convert(cmdMessage), PushClientType.JPUSH);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // JPush's default handling runs first, then the converted result is forwarded with the
        // sequence the request was made with.
        super.onTagOperatorResult(context, jPushMessage);
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onTagOperatorResult(
                    context, PushMessageConverter.convert(jPushMessage), PushClientType.JPUSH);
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);

        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onCheckTagOperatorResult(
                    context, PushMessageConverter.convert(jPushMessage), PushClientType.JPUSH);
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (listener != null) {
            listener.onAliasOperatorResult(
                    context, PushMessageConverter.convert(jPushMessage), PushClientType.JPUSH);
        }
    }

    @Override
    public boolean isNeedShowNotification(
            Context context, NotificationMessage notificationMessage, String notificationChannelId) {
        // A registered ad listener fully decides whether this notification is shown, and JPush's
        // own rule is then skipped.
        IJPushAdListener adListener = PushAdManager.getInstance().getAdListener();
        if (adListener != null) {
            boolean result = adListener.isNeedShowNotification(context, notificationMessage, notificationChannelId);
            PushLogger.debug(TAG + ", isNeedShowNotification: " + result);
            return result;
        }
        PushLogger.debug(TAG + ", isNeedShowNotification: use jpush rule");
        return super.isNeedShowNotification(context, notificationMessage, notificationChannelId);
    }

    @Override
    public void onInAppMessageShow(Context context, NotificationMessage notificationMessage) {
        // The default handling runs before the ad listener, and the ad listener receives the raw
        // JPush message without conversion.
        super.onInAppMessageShow(context, notificationMessage);
        if (notificationMessage != null) {
            PushLogger.debug(TAG + ", onInAppMessageShow: " + notificationMessage.toString());
        }

        IJPushAdListener adListener = PushAdManager.getInstance().getAdListener();
        if (adListener != null) {
            adListener.onInAppMessageShow(context, notificationMessage);
        }
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageClick(context, notificationMessage);
        if (notificationMessage != null) {
            PushLogger.debug(TAG + ", onInAppMessageClick: " + notificationMessage.toString());
        }

        IJPushAdListener adListener = PushAdManager.getInstance().getAdListener();
        if (adListener != null) {
            adListener.onInAppMessageClick(context, notificationMessage);
        }
    }

}
