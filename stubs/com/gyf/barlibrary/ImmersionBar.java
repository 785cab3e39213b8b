// Stand-in for the ImmersionBar status-bar library (com.gyf.barlibrary, not served): the members the
// user centre's StatusBarUtils calls, under the names it calls them by, applied to the window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float alpha;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The bar of this activity. */
    public static ImmersionBar oooo00o(Activity activity) {
        // Builds a new bar on every call; ImmersionBar keeps one bar per activity, so earlier
        // settings on it carry over to later calls.
        return new ImmersionBar(activity);
    }

    /** Dark status-bar text; where the system can't darken it, the bar is tinted black at this alpha. */
    public ImmersionBar o000O(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.alpha = statusAlpha;
        return this;
    }

    /** Whether the content keeps clear of the status bar. */
    public ImmersionBar o0000O(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Applies the settings to the window. */
    public void o0OOO0o() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(darkFont ? Color.TRANSPARENT : Color.argb((int) (alpha * 255), 0, 0, 0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }

    /** Puts the window back to the theme's status bar. */
    public void Oooo() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
    }
}
