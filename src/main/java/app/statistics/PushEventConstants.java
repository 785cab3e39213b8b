/*
 * Holds the event strings reported by the statistics code. Most constants are composed through
 * PropEvent from StatisticKeys values: type, page, optional position and action. StatisticUtils
 * passes the TS, WLAN, cellular and location strings to reportPropEvent, whose PropEventParser
 * splits them on '#' back into type, page, position and event id. The WLAN, cellular and location
 * events set no position. Each setting has an open/close or opening/closed pair, so a status check
 * only picks one of two prebuilt strings.
 */
package app.statistics;

import com.galdetix.push.common.statistic.PropEvent;

import app.statistics.StatisticKeys.ReportAction;
import app.statistics.StatisticKeys.ReportKeys;
import app.statistics.StatisticKeys.SettingKeys;
import app.statistics.StatisticKeys.TsKeys;

/**
 * 事件定义
 */

public class PushEventConstants {

    /**
     * These four names are plain literals and are not built from StatisticKeys, unlike every
     * constant below, so changing a key there does not affect them.
     */
    public static final String MESSAGE_RECEIVE_EVENT = "push_sdk_message_receive";
    public static final String NOTIFY_ARRIVE_EVENT = "push_sdk_notify_message_arrive";
    public static final String NOTIFY_OPEN_EVENT = "push_sdk_notify_message_open";
    public static final String NOTIFY_DISMISS_EVENT = "push_sdk_notify_message_dismiss";


    /** 通知到达 */
    public static final String TZLZS_SHOW_EVENT = PropEvent.append(ReportKeys.TS, SettingKeys.TSSDK, TsKeys.TZLZS, ReportAction.SHOW);
    /** 通知点击 */
    public static final String TZLZS_CLICKED_EVENT = PropEvent.append(ReportKeys.TS, SettingKeys.TSSDK, TsKeys.TZLZS, ReportAction.CLICKED);

    /** TS通知 开启通知*/
    public static final String TS_OPENING_EVENT = new PropEvent()
            .setType(ReportKeys.TS)
            .setPageName(SettingKeys.TSSDK)
            .setPosition(TsKeys.TSTZJSZT)
            .setEventId(ReportAction.OPENING)
            .toEventStr();
    /** TS通知 关闭通知*/
    public static final String TS_CLOSED_EVENT = new PropEvent()
            .setType(ReportKeys.TS)
            .setPageName(SettingKeys.TSSDK)
            .setPosition(TsKeys.TSTZJSZT)
            .setEventId(ReportAction.CLOSED)
            .toEventStr();

    /** Wlan权限使用 打开 */
    public static final String WLAN_OPEN_EVENT = new PropEvent()
            .setType(ReportKeys.WLAN_PERMISSIONS)
            .setPageName(SettingKeys.WIRELESS_DATA_SETTING)
            .setEventId(ReportAction.OPEN)
            .toEventStr();
    /** Wlan权限使用 关闭 */
    public static final String WLAN_CLOSE_EVENT = new PropEvent()
            .setType(ReportKeys.WLAN_PERMISSIONS)
            .setPageName(SettingKeys.WIRELESS_DATA_SETTING)
            .setEventId(ReportAction.CLOSE)
            .toEventStr();

    /** 蜂窝网络权限使用 打开 */
    public static final String CELLULAR_OPEN_EVENT = new PropEvent()
            .setType(ReportKeys.CELLULAR_DATA_PERMISSIONS)
            .setPageName(SettingKeys.WIRELESS_DATA_SETTING)
            .setEventId(ReportAction.OPEN)
            .toEventStr();
    /** 蜂窝网络权限使用 关闭 */
    public static final String CELLULAR_CLOSE_EVENT = new PropEvent()
            .setType(ReportKeys.CELLULAR_DATA_PERMISSIONS)
            .setPageName(SettingKeys.WIRELESS_DATA_SETTING)
            .setEventId(ReportAction.CLOSE)
            .toEventStr();

    /** 定位开关 打开 */
    public static final String LOCATION_OPEN_EVENT = new PropEvent()
            .setType(ReportKeys.LOCATION_PERMISSIONS)
            .setPageName(SettingKeys.LOCATION_SETTING)
            .setEventId(ReportAction.OPEN)
            .toEventStr();
    /** 定位开关 关闭 */
    public static final String LOCATION_CLOSE_EVENT = new PropEvent()
            .setType(ReportKeys.LOCATION_PERMISSIONS)
            .setPageName(SettingKeys.LOCATION_SETTING)
            .setEventId(ReportAction.CLOSE)
            .toEventStr();

}
