package com.jaltetor.upgradecore.utils;

import android.text.TextUtils;

import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 弹窗次数记录：按版本累计、按天累计
 */
public class PopupRecordUtil {

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static void recordPopup(String userVersion, int noticeType) {
        String key = "popup_" + noticeType + "_" + userVersion;
        SPUtil.setValue(key, SPUtil.getValue(key, 0) + 1);
    }

    public static void increasePopupCount() {
        String key = "popup_day_" + today();
        SPUtil.setValue(key, SPUtil.getValue(key, 0) + 1);
    }

    /**
     * 非强制升级时，当天取消过升级则不再弹窗
     */
    public static boolean isPopupBlocked(UnityUpdateResponse response) {
        if (response.getUpdate_level() == 2 || response.isFromManualCheck()) {
            return false;
        }
        long ignoreTime = SPUtil.getValue(PackageUtil.getVersionCode() + "_ignore_time", 0L);
        return ignoreTime > 0 && TextUtils.equals(today(), new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(ignoreTime)));
    }

    /**
     * noticeNum：该版本最多弹窗次数，dailyPopupCnt：每天最多弹窗次数，
     * newUserNoticeNum：当前版本首次启动当天最多弹窗次数；为 0 时不限制
     */
    public static boolean isPopupLimitReached(String userVersion, int noticeType, int noticeNum, int dailyPopupCnt, int newUserNoticeNum) {
        int versionCount = SPUtil.getValue("popup_" + noticeType + "_" + userVersion, 0);
        int dayCount = SPUtil.getValue("popup_day_" + today(), 0);
        if (noticeNum > 0 && versionCount >= noticeNum) {
            return true;
        }
        if (dailyPopupCnt > 0 && dayCount >= dailyPopupCnt) {
            return true;
        }
        long firstStart = SPUtil.getValue(PackageUtil.getVersionCode() + "_first_start_time", 0L);
        boolean newUser = firstStart > 0 && TextUtils.equals(today(), new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(firstStart)));
        return newUser && newUserNoticeNum > 0 && dayCount >= newUserNoticeNum;
    }
}
