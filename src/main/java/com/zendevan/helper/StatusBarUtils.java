/*
 * Adjusts the status bar through ImmersionBar and toggles fitsSystemWindows on the activity's own
 * root layout.
 */
package com.zendevan.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.zendevan.library1.util.ContextUtils;

public class StatusBarUtils {

    public static void setStatusBarMode(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        // Uses 0.2 as the default alpha.
        setStatusBarColorAlpha(activity, isDark, 0.2f);
    }

    /**
     * Does nothing when checkContext rejects the activity, or when the content view or its first
     * child is absent.
     */
    public static void setContentFitsSystemWindows(Activity activity, boolean fits) {
        if (!ContextUtils.checkContext(activity)) {
            return;
        }
        // Child 0 of android.R.id.content is the root of the layout the activity placed as its
        // content.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            View decorChildView = contentView.getChildAt(0);
            if (decorChildView != null) {
                decorChildView.setFitsSystemWindows(fits);
            }
        }
    }

    public static void setStatusBarColorAlpha(Activity activity, boolean isDark, float alpha) {
        if (activity == null) {
            return;
        }
        // Passes isDark and alpha, then false, into ImmersionBar's call chain for this activity.
        ImmersionBar.oooo00o(activity)
                .o000O(isDark, alpha)
                .o0000O(false)
                .o0OOO0o();
    }

    public static void resetStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        ImmersionBar.oooo00o(activity).Oooo();
    }
}
