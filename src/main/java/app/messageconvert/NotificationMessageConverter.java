/*
 * Turns a JPush notification message into the app's MNotificationMessage: the notification fields
 * are carried over one by one, then the result is tagged with a fixed push channel name and this
 * device's JPush registration id. The id is fetched through the application that the PushManager
 * singleton holds.
 */
package app.messageconvert;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.sdk.PushManager;

public class NotificationMessageConverter {

    public static MNotificationMessage convert(NotificationMessage from) {
        MNotificationMessage to = new MNotificationMessage();
        // Null input returns an empty object, so the channel tag and registration lookup below
        // happen only for real messages.
        if(from == null) {
            return to;
        }

        to.appkey = from.appkey;
        to.msgId = from.msgId;
        to.context = from.context;
        to.notificationContent = from.notificationContent;
        to.notificationAlertType = from.notificationAlertType;
        to.notificationTitle = from.notificationTitle;
        to.notificationSmallIcon = from.notificationSmallIcon;
        to.notificationLargeIcon = from.notificationLargeIcon;
        to.notificationExtras = from.notificationExtras;
        to.notificationStyle = from.notificationStyle;
        to.notificationBuilderId = from.notificationBuilderId;
        to.notificationBigText = from.notificationBigText;
        to.notificationBigPicPath = from.notificationBigPicPath;
        to.notificationInbox = from.notificationInbox;
        to.notificationPriority = from.notificationPriority;
        to.notificationCategory = from.notificationCategory;
        to.notificationId = from.notificationId;
        to.developerArg0 = from.developerArg0;
        to.platform = from.platform;
        to.appId = from.appId;
        to.notificationType = from.notificationType;
        to.notificationChannelId = from.notificationChannelId;

        to.pushChannel = "jiguang";
        // The registration id comes from the JPush SDK at conversion time, not from the source
        // message.
        to.regId = JPushInterface.getRegistrationID(PushManager.getInstance().getApplication());

        return to;
    }
}
