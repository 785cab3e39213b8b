package com.pelvivia;

import com.pelvivia.internal.bean.BeanPrivacy;
import com.pelvivia.util.PrivacyUtils;

/**
 * 统计SDK的全局配置，需在 WlbStatistic.init 之前设置
 */
public class WlbConfigure {
    /**
     * 上报地址的默认值，可用 setServerUrl 指向其他服务器
     */
    public static final String DEFAULT_SERVER_URL = "https://statistic.example/api/v1/report";

    private static boolean sDebugEnable;
    private static String sMainChannel;
    private static String sCustomModule;
    private static boolean sAppActiveEnable;
    private static boolean sProcessMonitorEnable;
    private static boolean sThirdAppsTrafficDataEnable;
    private static boolean sCheckVirtualApkEnable;
    private static boolean sCheatInstallApkDataEnable;
    private static int sAppArriveIntervalHours;
    private static BeanPrivacy sPrivacyConfig;
    private static boolean sCheckPermissionBeforeCreateUid = true;
    private static String sServerUrl = DEFAULT_SERVER_URL;

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return sDebugEnable;
    }

    /**
     * 宿主提交用户是否同意隐私政策；未同意时不生成设备标识，init 之后才同意时此时生成
     */
    public static void submitPolicyGrantResult(boolean granted) {
        PrivacyUtils.setUserPrivacyGrant(granted);
        WlbStatistic.setupIdentifierIfAllowed();
    }

    public static void setMainChannel(String channel) {
        sMainChannel = channel;
    }

    public static String getMainChannel() {
        return sMainChannel;
    }

    public static String getCustomModule() {
        return sCustomModule;
    }

    public static void setAppActiveEnable(boolean enable) {
        sAppActiveEnable = enable;
    }

    public static void setProcessMonitorEnable(boolean enable) {
        sProcessMonitorEnable = enable;
    }

    public static boolean isProcessMonitorEnable() {
        return sProcessMonitorEnable;
    }

    public static void setThirdAppsTrafficDataEnable(boolean enable) {
        sThirdAppsTrafficDataEnable = enable;
    }

    public static void setCheckVirtualApkEnable(boolean enable) {
        sCheckVirtualApkEnable = enable;
    }

    public static void setCheatInstallApkDataEnable(boolean enable) {
        sCheatInstallApkDataEnable = enable;
    }

    public static void setAppArriveIntervalHours(int hours) {
        sAppArriveIntervalHours = hours;
    }

    public static void setPrivacyConfig(BeanPrivacy privacy) {
        sPrivacyConfig = privacy;
    }

    public static BeanPrivacy getPrivacyConfig() {
        return sPrivacyConfig;
    }

    /**
     * 为 false 时，生成 uid 不要求 READ_PHONE_STATE 权限
     */
    public static void setCheckPermissionBeforeCreateUid(boolean check) {
        sCheckPermissionBeforeCreateUid = check;
        WlbStatistic.setupIdentifierIfAllowed();
    }

    public static boolean isCheckPermissionBeforeCreateUid() {
        return sCheckPermissionBeforeCreateUid;
    }

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }
}
