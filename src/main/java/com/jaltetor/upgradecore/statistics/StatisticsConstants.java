/*
 * Provides the string constants used in upgrade statistics reports: a product name and app key,
 * plus nested groups for network type, trigger type, event actions, package states, report keys,
 * skip reasons, step results and the event name. UpgradeManager uses SkipReason.LESS_TIME_INTERVAL
 * when an automatic check is throttled.
 */
package com.jaltetor.upgradecore.statistics;

/**
 * Contains only static final strings and static nested classes, so nothing is ever instantiated.
 */
public class StatisticsConstants {

    /**
     * 产品名称
     */
    public static final String PRODUCT_NAME = "upgrade_sdk";


    /**
     * 上报 app key
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 网络类型
     */
    public static class NetworkType {
        /**
         * Wifi 网络
         */
        public static final String WIFI = "WiFi";
        /**
         * G网络
         */
        public static final String MOBILE_GENERATION = "G";
    }

    /**
     * 升级的触发方式
     */
    public static class TriggerType {
        /**
         * 主动升级
         */
        public static final String INITIATIVE = "initiative";
        /**
         * 被动升级
         */
        public static final String PASSIVE = "passive";
        /**
         * 强制升级
         */
        public static final String FORCE = "force";
        /**
         * 全量升级
         */
        public static final String FROM_FULL = "fromfull";
        /**
         * 差分升级
         */
        public static final String FROM_DIFF = "fromdiff";
        /**
         * 未知
         */
        public static final String FROM_UNKNOWN = "fromunknow";

        /**
         * 上一次
         */
        public static final String LAST = "last";

        /**
         * 下载
         */
        public static final String DOWNLOAD = "download";

        /**
         * 下载失败
         */
        public static final String DOWNLOAD_FAIL = "downloadfail";
    }

    /**
     * 事件的动作（公共）
     */
    public static class EventAction {
        /**
         * 展示
         */
        public static final String SHOW = "show";

        /**
         * apk 初始化完毕
         */
        public static final String INIT_APK = "initapk";
        /**
         * Action for a check request. It is placed before the stepped actions, outside the heading
         * that groups them.
         */
        public static final String REQUEST = "request";

        /*-----------------------检查状态（有步骤的事件）---------------------------*/
        public static final String PACKAGE_READY = "packageready";  // 可安装包准备就绪
        /**
         * Counterpart of PACKAGE_READY, differing only by the word "not" in its value.
         */
        public static final String PACKAGE_NOT_READY = "packagenotready";  // 可安装包准备没就绪
        /**
         * Has the same value as TriggerType.DOWNLOAD, so a value on its own cannot show which of
         * the two constants produced it.
         */
        public static final String DOWNLOAD = "download";
        /* 不需要下载或者不需要重新下载 */
        public static final String IGNORED = "ignored";
        /**
         * Step actions under the heading above; each one names a stage, such as checking the file
         * or merging.
         */
        public static final String CHECK_FILE = "checkfile";
        public static final String MERGE = "merge";

        /**
         * 点击
         */
        public static final String CLICK = "click";
        /**
         * 取消
         */
        public static final String CANCEL = "cancel";

        /**
         * 忽略
         */
        public static final String IGNORE = "ignore";

        /**
         * 强制升级警告框取消
         */
        public static final String WARNING_CANCEL = "warningcancel";

        /**
         * 强制升级警告框点击
         */
        public static final String WARNING_CLICK = "warningclick";

        /**
         * 安装
         */
        public static final String INSTALL = "install";
    }

    /**
     * 包的状态
     */
    public static class PackageState {
        /**
         * 需要下载（无本地包）
         */
        public static final String NEED = "need";
        /**
         * 不需要下载（已有符合条件的本地包）
         */
        public static final String NO_NEED = "noneed";
        /**
         * 全量包（无 patch 包）
         */
        public static final String FULL = "full";
        /**
         * patch 包（有 patch 包）
         */
        public static final String PATCH = "patch";
        /**
         * md5 为空
         */
        public static final String MD5_NULL = "md5null";
        /**
         * md5 的地址不存在
         */
        public static final String NOT_EXIST = "notexist";

        /**
         * Package state for a failed channel read. It follows the same lowercase, no-separator
         * form as the other states.
         */
        public static final String READ_CHANNEL_FAIL = "readchannelfail";
    }

    /**
     * 上报的统计的 key 名
     */
    public static class ReportKey {
        /**
         * Report keys are matched as exact strings, so their mixed case must be kept exactly as
         * written.
         */
        public static final String INFO = "info";
        /**
         * Uses an upper-case prefix with camel case, unlike most values in this file.
         */
        public static final String APP_VERSION_CODE = "APPVersionCode";
        public static final String APP_VERSION_NAME = "APPVersionName";
        /**
         * 目标的要升级的版本
         */
        public static final String TAR_VERSION_NAME = "tarVersionName";
        /**
         * Pairs with TAR_VERSION_NAME to describe the target version by code as well as by name.
         */
        public static final String TAR_VERSION_CODE = "tarVersionCode";
        public static final String NET_TYPE = "netType";
        public static final String EXP_ID = "expID";
        /**
         * Generic keys that several events can share, unlike the version and network keys above.
         */
        public static final String RESULT = "result";
        public static final String REASON = "reason";
        /**
         * Keeps the lowercase, no-separator form even though the other keys in this group are
         * camel case.
         */
        public static final String DOWNLOAD_RETURN = "downloadreturn";
    }


    /**
     * 跳过的原因
     */
    public static class SkipReason {
        // 网络不可用
        public static final String INTERNET_UNAVAILABLE = "internetunavailable";
        // 请求失败
        public static final String REQUEST_FAILED = "requestfailed";
        // 解析失败
        public static final String PARSING_FAILED = "parsingfailed";
        // 时间间隔太小
        public static final String LESS_TIME_INTERVAL = "lesstimeinterval";
        // 文件为空
        public static final String FILE_EMPTY = "fileempty";
        // 点击取消
        public static final String CLICK_CANCEL = "clickcancel";
        // 机型黑名单
        public static final String BLACKLIST = "blacklist";
        // 版本被忽略
        public static final String IGNORE_VERSION = "ignoreversion";
        // 云端忽略版本
        public static final String CLOUD_IGNORE_VERSION = "cloudignoreversion";
        // MD5不对
        public static final String CHECK_MD5 = "checkmd5";

        // 24小时内已经提示过一次
        public static final String WITHIN_24_HOURS = "within24hours";

    }

    /**
     * 分步骤的成功状态
     */
    public static class StepResult {
        /**
         * The three outcomes of a stepped event: it starts, then ends in either success or
         * failure.
         */
        public static final String START = "start";
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }

    /**
     * 事件的名称
     */
    public static class UpgradeEvent {
        /**
         * 升级展示
         */
        public static final String APP_UPGRADE = "appupgrade";
    }
}
