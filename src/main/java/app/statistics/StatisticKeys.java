/*
 * Groups the string keys used to compose and report statistics events: actions, report types,
 * pages, positions and parameter names. PushEventConstants combines a ReportKeys type, a
 * SettingKeys page, an optional TsKeys position and a ReportAction into each event string.
 * ParamKeys names the entries of extension maps.
 */
package app.statistics;

public class StatisticKeys {

    /**
     * 上报事件类型
     */
    public static class ReportAction {
        public static final String SHOW = "show";           // 显示
        public static final String CLICKED = "clicked";     // 点击
        public static final String OPEN = "open";            // 打开
        public static final String CLOSE = "close";          // 关闭、未打开
        /**
         * OPENING and CLOSED pair up for the notification-switch events, whereas OPEN and CLOSE
         * pair up for the WLAN, cellular and location events.
         */
        public static final String OPENING = "opening";      // 正在开启
        public static final String CLOSED = "closed";        // 已关闭

    }

    /**
     * 上报类型
     */
    public static class ReportKeys {
        public static final String REPORT_CID = "report_cid";
        public static final String REPORT_REGID = "report_regid";
        /**
         * Combined with TSSDK and either TZLZS or TSTZJSZT to form every TS event in
         * PushEventConstants.
         */
        public static final String TS = "ts";                                             // TS通知开关
        public static final String WLAN_PERMISSIONS = "WLANPermissions";                  // Wlan权限使用
        public static final String CELLULAR_DATA_PERMISSIONS = "cellularDataPermissions"; // 蜂窝网络权限使用
        public static final String LOCATION_PERMISSIONS = "locationPermissions";          // 定位开关
    }

    /**
     * 页面
     */
    public static class SettingKeys {
        // page
        public static final String TSSDK = "tssdk";                                      // TS通知
        /**
         * Page shared by the WLAN and cellular events; they differ only in type.
         */
        public static final String WIRELESS_DATA_SETTING = "wirelessDataSetting";        // 无线和数据设置页
        public static final String LOCATION_SETTING = "locationSetting";                 // 权限管理-位置信息
    }

    /**
     * 推送跟进
     */
    public static class TsKeys {
        // position
        public static final String TZLZS = "tzlzs";                                      // 通知拉起事件
        public static final String TSTZJSZT = "tstzjszt";                                // TS通知接收状态
    }

    /**
     * 公用参数
     */
    public static class ParamKeys {
        public static final String TYPE = "type";                          // 事件类型
        public static final String RECOMMEND = "recommend";

        // 消息事件上报
        public static final String MSG_TYPE = "msgtype";
        public static final String MSG_ID = "msgid";
        public static final String CHANNEL = "channel";

        /**
         * reportCustomEvent in StatisticUtils writes the event key under this name into the
         * extension map before sending.
         */
        public static final String REPORT_TYPE = "reporttype";

        public static final String SDK_DATABOX = "sdkdatabox";

        public static final String AB_TEST = "abtest";
        public static final String AB_PARAMETER = "abparameter";
        /**
         * reportCustomEvent reads this entry and removes it from the map, passing its value to the
         * parser separately instead of as an extension entry.
         */
        public static final String AB_PEREMETER = "abperemeter"; // 拼写与 AB_PARAMETER 不同
        public static final String AB_EXPERIMENT_ID = "abexperimentid";
        public static final String AB_GROUP_ID = "abgroupid";


        public static final String RELATION_ID = "relationid";

        public static final String UID = "uid";
        public static final String CONTENT_KEY = "contentkey";              // 消息key
        public static final String TITLE = "title";         // 消息标题
        public static final String TIME = "time";

        public static final String CHANNEL_USER_ID = "channeluserid";

        public static final String CID = "cid";             // 个推Cid
        public static final String REG_ID = "regid";        // 极光Id
        public static final String GROUP_ID = "groupid";
    }

}
