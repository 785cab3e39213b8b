/*
 * Extends BaseActivity so content is laid out under the status bar and the bar gets a color.
 * onCreate calls applyImmersiveStatusBar, which combines getSystemUiFlags with the
 * light-status-bar flag and takes the color from getStatusBarColor; subclasses override those two
 * to change the result. While immersiveEnabled is true, the setContentView overloads mark the
 * content root as fitting system windows, so it is padded clear of the bar. Every method that
 * changes window flags or color, except setTransparentStatusBar, checks immersiveEnabled, so the
 * flag must be set before onCreate runs to affect the initial setup.
 */
package expo.modules.usercenter.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.StatusBarUtils;

public class ImmersiveActivity extends BaseActivity {

    /**
     * Read only in onPostCreate, where the style call is skipped only if both this and
     * immersiveEnabled are false.
     */
    protected boolean fitsWindow = true;
    protected View immersiveView;
    protected boolean immersiveEnabled = true;

    private boolean isImmersiveEnabled() {
        return immersiveEnabled ? true : false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyImmersiveStatusBar() {
        if (!immersiveEnabled) {
            return;
        }
        // LAYOUT_FULLSCREEN from getSystemUiFlags lets content draw under the status bar, and
        // LIGHT_STATUS_BAR requests dark icons to suit the default white color.
        // setSystemUiVisibility replaces all earlier visibility flags rather than adding to them.
        int flags = getSystemUiFlags() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        // setStatusBarColor only takes effect while the window draws system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getStatusBarColor());
        StatusBarUtils.applyStatusBarStyle(this);
    }

    /**
     * Override to change the initial status bar color used in onCreate.
     */
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected int getSystemUiFlags() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        return flags;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarColor2(int color) {
        if (!immersiveEnabled) {
            return;
        }
        int flags = getSystemUiFlags() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
        StatusBarUtils.applyStatusBarStyle(this);
        resetStatusBarStyle();
    }

    protected void resetStatusBarStyle() {
        if (!immersiveEnabled) {
            return;
        }
        // The mask removes only the light flag from the base flags; with the default
        // getSystemUiFlags this leaves just LAYOUT_FULLSCREEN.
        int flags = getSystemUiFlags() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        StatusBarUtils.setStatusBarDarkFont(this, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.applyStatusBarStyle(this);
    }

    /**
     * 设置状态栏颜色
     *
     * @param resId {@link ColorRes}
     */
    protected void setStatusBarColorRes(@ColorRes int resId) {
        if (!immersiveEnabled) {
            return;
        }
        // Leaves the system UI and window flags untouched, so the color shows only if bar
        // backgrounds were enabled earlier, as onCreate does while immersiveEnabled is true.
        int color = ContextCompat.getColor(this, resId);
        getWindow().setStatusBarColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyImmersiveStatusBar();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The style call is skipped only when both immersive mode and fitsWindow are off.
        if (!immersiveEnabled && !fitsWindow) {
            return;
        }
        StatusBarUtils.applyStatusBarStyle(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isImmersiveEnabled()) {
            // The inflated layout is the first child of the android.R.id.content frame, so the
            // flag is set on it after inflation. An empty layout leaves no child and is skipped.
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void setContentView(View view) {
        // A ready-made view is flagged before it is attached; the overload below does the same.
        if (isImmersiveEnabled()) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isImmersiveEnabled()) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view, params);
    }
}
