/*
 * Shared UI helpers for the SDK screens. It wraps LoadingDialog show and hide calls and swallows
 * their exceptions, applies backgrounds and button styling from UiOption, and filters double
 * clicks using the last accepted click time kept in a static field.
 */
package com.zendevan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendevan.config.UcDefaultConfig;

/**
 * 统一处理UI相关的逻辑，常用UI逻辑
 */
public class UiHelper {
    private static long lastClickTime = 0;

    /**
     * 加载进度
     *
     * @param context activity
     * @param msg     加载进度框显示的文字
     */
    public static void showLoading(Activity context, String msg) {
        if (context == null) {
            return;
        }
        try {
            LoadingDialog.showLoading(context, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLoginBackground(View rootView, int resId) {
        // 0 means the caller passed no resource, so the configured login background is used. If
        // that is not positive, or the view is null, the default background is tried, and
        // setBackgroundRes skips it for a null view.
        if (resId == 0) {//未主动传递
            resId = UserCenterSDK.getInstance().getUiOption().getLoginBackgroundResource();
        }
        if (resId > 0 && rootView != null) {
            setBackgroundRes(rootView, resId);
        } else {
            setBackgroundRes(rootView, R.drawable.uc_default_bg);
        }

    }


    /**
     * 关闭对话框
     */
    public static void hideLoading() {
        try {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        // Ids of zero or less are ignored, so callers can pass unset options directly.
        if (view != null && resId > 0) {
            try {
                view.setBackgroundResource(resId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public static void applyButtonStyle(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        UcDefaultConfig.UiOption uiOption = UserCenterSDK.getInstance().getUiOption();

        // Button is a TextView, so both branches apply the same configured text colour.
        if (view instanceof Button) {
            ((Button) view).setTextColor(uiOption.getButtonTextColor());
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(uiOption.getButtonTextColor());
        }
        setBackgroundRes(view, uiOption.getButtonResId());
    }

    public static boolean isDoubleClick(long interval) {
        long curTime = System.currentTimeMillis();
        boolean click;
        // Only a strictly positive gap shorter than interval counts as a double click, and it
        // leaves lastClickTime unchanged. With interval 500, clicks at 1000 and 1300 give a gap of
        // 300 and return true. A click at 1600 is measured from 1000, gives 600, and is accepted.
        if ((curTime - lastClickTime) > 0L && (curTime - lastClickTime) < interval) {
            click = true;
        } else {   //两次点击间隔不小于 interval
            lastClickTime = curTime;
            click = false;
        }

        return click;
    }

}
