/*
 * String constants for the channel extension field: one per push source, plus one each for local
 * notifications and redirect prompts.
 */
package app.statistics;

/**
 * 扩展字段channel
 */
public class PushChannel {
    public static final String UMENG = "umeng";                 //友盟推送事件通知
    public static final String GETUI = "getui";                 //个推推送事件通知
    public static final String JIGUANG = "jiguang";             //极光推送事件通知
    public static final String NOTIFY = "notify";               //本地通知
    public static final String NOTICE = "notice";               //导流提示
}
