package com.pelvivia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：uid 首次生成后保存在本地
 */
public class WlbInfoUtils {
    private static final String SP_NAME = "wlb_info";
    private static final String KEY_UID = "wlb_uid";

    public static String getWlbUid(Context context, String source) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
