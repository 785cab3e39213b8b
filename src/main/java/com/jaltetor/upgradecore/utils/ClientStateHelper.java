/*
 * Stores per-version client timestamps in preferences and parses the comma-separated need_update
 * list. Keys are prefixed with the current version code, so a new version starts with no
 * first-start or cancel time.
 */
package com.jaltetor.upgradecore.utils;

import android.text.TextUtils;

import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.commonlib.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端状态：当前版本首次启动时间、用户取消升级的时间，随升级请求上报
 */
public class ClientStateHelper {

    public static void init() {
        String startKey = PackageUtil.getVersionCode() + "_first_start_time";
        // Written only when no value exists yet, so each version keeps the time of its first
        // launch.
        if (SPUtil.getValue(startKey, 0L) == 0L) {
            SPUtil.setValue(startKey, System.currentTimeMillis());
        }
    }

    public static void recordUpgradeCancel() {
        SPUtil.setValue(PackageUtil.getVersionCode() + "_ignore_time", System.currentTimeMillis());
    }

    /**
     * need_update 为逗号分隔的版本号
     */
    public static List<String> parseNeedUpdate(String needUpdate) {
        List<String> versions = new ArrayList<>();
        if (!TextUtils.isEmpty(needUpdate)) {
            // Example: " 1.0, ,2.0" yields ["1.0", "2.0"]; entries are trimmed and blanks dropped.
            for (String version : needUpdate.split(",")) {
                if (!TextUtils.isEmpty(version.trim())) {
                    versions.add(version.trim());
                }
            }
        }
        return versions;
    }

    public static boolean containsVersion(List<String> versions, String version) {
        // Exact string match, and a null list counts as not containing the version.
        return versions != null && versions.contains(version);
    }
}
