/*
 * Adjusts the status and navigation bars: their colors, dark status-bar icons through vendor
 * window flags on Meizu and Xiaomi, a colored view the height of the status bar, and edge-to-edge
 * layout with matching top padding. The status bar height is read once from the framework dimen
 * resource and cached in a static field shared by createStatusBarView and applyStatusBarPadding.
 * The vendor icon setters use reflection and report success as a boolean instead of throwing.
 */
package expo.modules.usercenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import expo.modules.usercenter.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 0 means the height has not been measured yet; it is cached after the first lookup.
     */
    private static int statusBarHeight = 0;

    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    public static View addStatusBarView(Activity activity, int color) {
        if (activity == null) {
            return null;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = createStatusBarView(activity, color);
        // The view is appended as the decor view's last child, so it draws above the children
        // added before it.
        decorView.addView(statusBarView);
        return statusBarView;
    }

    public static View createStatusBarView(Activity activity, int color) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight());
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    public static void setStatusBarDarkFont(Activity activity, boolean isDarkFont) {
        if (activity == null) {
            return;
        }
        String deviceBrand = Build.BRAND;
        // The brand match ignores case; brands other than Meizu and Xiaomi are left unchanged.
        if ("meizu".equalsIgnoreCase(deviceBrand)) {
            StatusBarUtils.setMeizuStatusBarDarkIcon(activity.getWindow(), isDarkFont);
        } else if ("xiaomi".equalsIgnoreCase(deviceBrand)) {
            StatusBarUtils.setMiuiStatusBarDarkIcon(activity.getWindow(), isDarkFont);
        }
    }
    public static void applyStatusBarStyle(Activity activity) {
        if (activity == null) {
            return;
        }
        String deviceBrand = Build.BRAND;
        // Always requests dark icons. The Oppo and Vivo branches do nothing, and Coolpad instead
        // gets a status-bar view colored from lollipop_status_bar_background.
        if ("meizu".equalsIgnoreCase(deviceBrand)) {
            StatusBarUtils.setMeizuStatusBarDarkIcon(activity.getWindow(), true);
        } else if ("xiaomi".equalsIgnoreCase(deviceBrand)) {
            StatusBarUtils.setMiuiStatusBarDarkIcon(activity.getWindow(), true);
        } else if ("oppo".equalsIgnoreCase(deviceBrand)) {
        } else if ("vivo".equalsIgnoreCase(deviceBrand)) {
        } else if ("coolpad".equalsIgnoreCase(deviceBrand)) {
            StatusBarUtils.addStatusBarView(activity, ContextCompat.getColor(activity, R.color.lollipop_status_bar_background));
        }
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            Resources resources = AppEnv.getApplication().getResources();
            // getIdentifier returns 0 when the dimen is missing, in which case the height falls
            // back to 24dp converted by DisplayUtils.dpToPx.
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resId);
            } else {
                statusBarHeight = DisplayUtils.dpToPx(24);
            }
        }
        return statusBarHeight;
    }


    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean isDarkFont) {
        String deviceModel = Build.MODEL;
        // Model "m040" is excluded and returns false without touching the window.
        if (window != null && !"m040".equalsIgnoreCase(deviceModel)) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static constant, so it is read with a null receiver. The flags live
                // on this window's own LayoutParams instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                if (isDarkFont) {
                    // Sets or clears only this bit and leaves the other Meizu flags as they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                // The edited params must go back through setAttributes for the window to apply
                // them.
                meizuFlags.setInt(layoutParams, value);
                window.setAttributes(layoutParams);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean setMiuiStatusBarDarkIcon(Window window, boolean isDarkFont) {
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                @SuppressLint("PrivateApi")
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDarkFont) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets it,
                    // and passing 0 with the flag as the mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void setFullScreenLayout(Activity activity, boolean lightIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // LAYOUT_FULLSCREEN lets content draw under the status bar. LIGHT_STATUS_BAR makes its
        // icons dark, so lightIcons=false yields dark icons.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!lightIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Without this flag the window does not draw the bar background, and the transparent
        // status bar color below would not apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    public static void applyStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight();
        // The top padding is replaced with the bar height rather than added to it. A fixed height
        // grows on every call, so call this once per view.
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        // Only a fixed height grows, so the area below the padding keeps its size. For example,
        // 48px with a 24px bar becomes 72px. WRAP_CONTENT and MATCH_PARENT are left alone.
        if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().height += height;
        }
    }
}
