/*
 * String keys for push extras and payload fields, such as notification content and title, message
 * ids, extras, activity hand-off and ROM type.
 */
package app.ralsalix;

public class PushExtraKeys {
    /**
     * 消息内容。
     */
    public static final String NOTIFICATION_CONTENT = "n_content";

    public static final String MESSAGE_CONTENT = "m_content";
    /**
     * 通知标题。
     */
    public static final String NOTIFICATION_TITLE = "n_title";

    public static final String KEY_MESSAGE = "key_message";
    public static final String MSG_ID = "msg_id";


    /** Extra fields from notification. */
    public static final String NOTIFICATION_EXTRAS = "n_extras";

    /** Extra message from push message. */
    public static final String JMESSAGE_EXTRA = "JMessageExtra";


    public static final String PUSH_ACTIVITY_MESSAGE = "m_push_activity_message";
    public static final String PUSH_ACTIVITY_BUNDLE = "m_push_activity_bundle";


    /**
     * Carries JPush's package prefix, unlike the short keys around it.
     */
    public static final String JPUSH_MSG_ID_KEY = "cn.jpush.android.MSG_ID";
    /**
     * 当前 rom 名称
     */
    public static final String ROM_TYPE = "rom_type";

    /**
     * message_id
     */
    public static final String JMSG_ID = "_jmsgid_";


    /**
     * Same value as ROM_TYPE, so the two keys name the same entry.
     */
    public static final String ROM_TYPE_2 = "rom_type";

}
