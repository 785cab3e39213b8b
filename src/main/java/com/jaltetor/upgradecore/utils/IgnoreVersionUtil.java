/*
 * Keeps two preference flags per version string, stored as "1" when set. The ignore_version_ flag
 * is read by isIgnored; the handled_version_ flag is read by isVersionIgnored and written by
 * setVersionIgnored. Clearing writes an empty string, which reads as false.
 */
package com.jaltetor.upgradecore.utils;

import com.jaltetor.commonlib.utils.SPUtil;

/**
 * 版本忽略记录：用户忽略的版本，以及静默下载已处理过的版本
 */
public class IgnoreVersionUtil {

    public static boolean isIgnored(String userVersion) {
        return "1".equals(SPUtil.getValue("ignore_version_" + userVersion, ""));
    }

    public static boolean isVersionIgnored(String userVersion) {
        return "1".equals(SPUtil.getValue("handled_version_" + userVersion, ""));
    }

    public static void setVersionIgnored(String userVersion, boolean ignored) {
        SPUtil.setValue("handled_version_" + userVersion, ignored ? "1" : "");
    }
}
