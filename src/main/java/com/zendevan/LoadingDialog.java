/*
 * Shows a loading overlay by adding one inflated view to the activity's content frame and tracking
 * it in static fields, so only one overlay exists at a time. The view is tagged, and isShowing
 * finds it by scanning the remembered parent's children for that tag. dismissLoading removes the
 * view and clears both fields.
 */
package com.zendevan;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * loading
 */
public class LoadingDialog {

    private static FrameLayout loadingView;
    private static ViewGroup loadingParent;
    private static String LoadingTagString = "tag_frame_layout";

    public static void showLoading(Activity mActivity, String msg) {
        if (mActivity != null) {
            // Removing an existing overlay first keeps the same view from being added to a parent
            // twice.
            if (isShowing()) {
                dismissLoading();
            }

            if (loadingView == null) {
                loadingView = (FrameLayout) mActivity.getLayoutInflater().inflate(R.layout.loading_dialog_belongto_uc2345, null);
            }
            TextView messageTextView = loadingView.findViewById(R.id.id_tv_loadingmsg);
            // A null message leaves whatever text the view already shows.
            if (msg != null) {
                messageTextView.setText(msg);
            }
            loadingView.setTag(LoadingTagString);
            loadingParent = findContentView(mActivity);
            loadingParent.addView(loadingView);

            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active and some view holds
            // focus, since the focused view's window token is needed.
            if (imm != null && imm.isActive() && mActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public static void dismissLoading() {
        if (loadingView != null) {
            if (loadingParent != null) {
                loadingParent.removeView(loadingView);
            }
        }
        loadingView = null;
        loadingParent = null;
    }

    /**
     * Clears the references without detaching the view, so a view that is still attached is no
     * longer reported by isShowing.
     */
    public static void reset() {
        loadingView = null;
        loadingParent = null;
    }

    private static ViewGroup findContentView(Activity context) {
        if (context != null) {
            return context.findViewById(android.R.id.content);
        }
        return null;
    }

    public static boolean isShowing() {
        if (loadingParent != null) {
            for (int i = 0; i < loadingParent.getChildCount(); i++) {
                if (loadingParent.getChildAt(i).getTag() != null
                        && loadingParent.getChildAt(i).getTag().equals(LoadingTagString)) {
                    return true;

                }
            }
        }
        return false;
    }

}
