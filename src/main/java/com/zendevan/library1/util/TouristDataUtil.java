/*
 * Persists one tourist account as JSON in shared preferences under a fixed key. It also checks the
 * tourist configuration to decide whether a login type may use tourist mode.
 */
package com.zendevan.library1.util;

import android.content.Context;

import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.TouristInfo;
import com.zendevan.library1.model.TouristPriorityModel;

/**
 * 游客信息的本地存储
 */
public class TouristDataUtil {
    private static final String KEY_TOURIST_USER = "key_tourist_user_accountv3";

    /**
     * 游客模式开启（isOpenTourist 为 2）且支持该登录方式
     */
    public static boolean isSupportTouristLoginType(String loginType) {
        TouristPriorityModel config = UserCenterConfig.getTouristConfig();
        // A null config or a null loginTypes list returns false rather than throwing.
        return config != null && config.isOpenTourist == 2
                && config.loginTypes != null && config.loginTypes.contains(loginType);
    }

    public static void saveTouristUser(Context context, TouristInfo info) {
        // Saving null writes an empty string. getTouristUser then reads that back as null, because
        // JsonUtils returns null for empty text.
        DataUtil.setStringToSharedPre(context, KEY_TOURIST_USER, info == null ? "" : JsonUtils.toJson(info));
    }

    public static TouristInfo getTouristUser(Context context) {
        return JsonUtils.toObj(DataUtil.getString(context, KEY_TOURIST_USER), TouristInfo.class);
    }

    public static void cleanTouristUser(Context context) {
        // Has the same effect as saveTouristUser with null: later reads return null.
        DataUtil.setStringToSharedPre(context, KEY_TOURIST_USER, "");
    }
}
