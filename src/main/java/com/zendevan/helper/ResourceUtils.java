/*
 * Reads colors and strings through the SDK's stored context. It returns 0 or an empty string
 * instead of throwing when the context is missing or a lookup fails.
 */
package com.zendevan.helper;

import android.content.Context;

import androidx.annotation.StringRes;

import com.zendevan.UserCenterSDK;

/**
 * @Description: 资源加载特定方法
 */
public class ResourceUtils {
    public static int getColor2(int resId){
        return getColor3(UserCenterSDK.getInstance().getContext(), resId);
    }

    public static String getString2(int resId){
        Context context = UserCenterSDK.getInstance().getContext();
        if (context == null){
            return "";
        }else {
            try {
                return context.getResources().getString(resId);
            }catch (Exception ex){
                ex.printStackTrace();
                return "";
            }
        }
    }

    /**
     * A 0 result means either a failure or a color whose value is really 0, and callers cannot
     * tell the two apart.
     */
    public static int getColor3(Context context, int resId){
        if (context == null){
            return 0;
        }else {
            try {
                return context.getResources().getColor(resId);
            }catch (Exception ex){
                ex.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * 字符串格式化
     */
    public static String formatString(Context context, @StringRes int resId, Object... strings){
        // The passed context is only null-checked; the text itself is read through getString2 from
        // the SDK context.
        if (context == null){
            return "";
        }else if (resId <= 0){
            if (strings != null && strings.length > 0){
                return String.valueOf(strings[0]);
            }else {
                return "";
            }
        }else {
            if (strings != null && strings.length > 0){
                try {
                    // A bad format pattern or an argument mismatch yields an empty string.
                    return String.format(getString2(resId), strings);
                }catch (Exception ex){
                    ex.printStackTrace();
                    return "";
                }
            }else {
                return getString2(resId);
            }
        }
    }

}
