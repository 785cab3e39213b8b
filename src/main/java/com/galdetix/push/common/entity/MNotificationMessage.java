/*
 * Plain mutable notification record with public fields that are filled in elsewhere. Because it is
 * Serializable it can travel inside a Bundle, and since every field is a String or an int, the
 * whole object serializes with default Java serialization.
 */
package com.galdetix.push.common.entity;

import java.io.Serializable;

/**
 * 通知消息。可序列化，点击通知时放在 Bundle 中传给 MPushActivity。
 */
public class MNotificationMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after fields are added or
     * reordered. Changing it makes copies already written fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String appkey;
    public String msgId;
    public String context;
    public String notificationContent;
    public int notificationAlertType;
    public String notificationTitle;
    public String notificationSmallIcon;
    public String notificationLargeIcon;
    public String notificationExtras;
    public int notificationStyle;
    public int notificationBuilderId;
    public String notificationBigText;
    public String notificationBigPicPath;
    public String notificationInbox;
    public int notificationPriority;
    public String notificationCategory;
    public int notificationId;
    public String developerArg0;
    public int platform;
    public String appId;
    public int notificationType;
    public String notificationChannelId;
    // 推送通道名称及该通道的注册ID
    public String pushChannel;
    public String regId;

    @Override
    public String toString() {
        // toString covers only the id, title, content, extras, notification id, platform and
        // channel fields. Icons, styles and other layout fields are left out.
        return "MNotificationMessage{msgId='" + msgId + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='" + notificationExtras
                + "', notificationId=" + notificationId + ", platform=" + platform + ", pushChannel='" + pushChannel
                + "', regId='" + regId + "'}";
    }
}
