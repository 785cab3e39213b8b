/*
 * Static helpers that change an activity window's status bar: colour, transparency, icon contrast,
 * and top padding for views that sit under the bar. setStatusBarColor chooses between the platform
 * setStatusBarColor path and a StatusBarTintManager view based on RomUtils.isEmotionUi3, and both
 * branches set fitsSystemWindows on the first content child in the same way. getStatusBarHeight
 * feeds applyStatusBarPadding. Reflective helpers print the stack trace on failure and return
 * without changing anything.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    private static final int SCRIM_COLOR = Color.parseColor("#33000000");

    /**
     * 通过反射设置MIUI状态栏图标的深色模式。
     */
    private static void setMiuiDarkIcon(Activity activity, boolean dart) {
        // A null activity or window returns silently; the same guard opens most methods here.
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static field, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            if (dart) {
                // setExtraFlags takes (value, mask): passing the flag as value sets that bit,
                // passing 0 clears only that bit.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Activity context) {
        if (context == null) return 0;
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The instance exists only to read the field, whose value is a resource id parsed
            // through its string form.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // Every failure leaves result at 0, which triggers the fallback below.
            throwable.printStackTrace();
        }

        if (result == 0) {
            // 反射取不到时，用窗口可见区域的顶部作为状态栏高度
            Rect frame = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // frame.top can itself be 0, so callers may still receive 0.
            result = frame.top;
        }
        return result;
    }

    public static void setStatusBarColor(Activity activity, int color, boolean fitSystem) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        // The tint-view branch is taken only when the version property indicates 3.0 or 3.1; all
        // other devices use the platform colour.
        if (!RomUtils.isEmotionUi3()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            //让内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //将内容视图对齐
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            View mContentChild = mContentView.getChildAt(0);
            if (mContentChild != null) {
                // fitSystem true turns fitsSystemWindows off so content reaches the top; false
                // makes the child pad itself below the bar. Only the first child of the content
                // frame is changed.
                mContentChild.setFitsSystemWindows(!fitSystem);
            }
        } else {
            addTranslucentFlag(window);
            // Translucent status is set just above, so each call builds a new manager and adds
            // another status tint view to the decor view.
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarEnabled(true);
            tintManager.setStatusBarColor(color);
            //将内容视图对齐
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            View mContentChild = mContentView.getChildAt(0);
            if (mContentChild != null) {
                mContentChild.setFitsSystemWindows(!fitSystem);
            }
        }
    }

    private static void setMeizuDarkIcon(Activity activity, boolean dark) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        try {
            // 设置LightMode!
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static (read with null), while meizuFlags is read from this
            // window's own attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // Sets or clears only that bit, keeping every other bit of the field.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void applyStatusBarPadding(View view) {
        if (view == null) return;

        // The view's context is cast to Activity, so the view must have been inflated with an
        // activity context.
        int statusHeight = getStatusBarHeight((Activity) view.getContext());
        // The top padding is replaced by the status height, not added to the existing top padding.
        view.setPadding(view.getPaddingLeft(), statusHeight, view.getPaddingRight(), view.getPaddingBottom());
        // A fixed height grows by the status height so content keeps its size under the new
        // padding, e.g. 150 px plus 72 px becomes 222 px; WRAP_CONTENT and MATCH_PARENT are left
        // unchanged.
        if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().height += statusHeight;
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        // Transparent colour with fitSystem true, so content extends under the bar.
        setStatusBarColor(activity, Color.TRANSPARENT, true);
    }

    public static void addTranslucentFlag(Window window) {
        if (window == null) return;
        // 设置透明状态栏,这样才能让 ContentView 向上
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * @param dark 是否黑色状态栏字体
     */
    private static void setDarkStatusIcon(Activity activity, boolean dark) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Translucent status is cleared because the platform status bar colour applies only when
        // that flag is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Both branches replace the whole system UI visibility value, so flags set elsewhere are
        // dropped; the dark branch omits LAYOUT_STABLE.
        if (dark) {
            // 黑色字体
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 白色字体
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private static void applyTintBackground(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        View decor = window.getDecorView();
        if (decor == null) return;

        // Looks up the view tagged by StatusBarTintManager; nothing happens if no manager has
        // added one to this window.
        View tintView = decor.findViewWithTag(StatusBarTintManager.TINT_VIEW_TAG);
        if (tintView != null) {
            tintView.setBackgroundColor(SCRIM_COLOR);
        }
    }

    private static void applyTintColor(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(SCRIM_COLOR);

    }

    public static void setDarkMode(Activity activity, boolean isDarkMode) {
        // Only the platform flag path is used here; dark true requests dark icons through
        // LIGHT_STATUS_BAR.
        setDarkStatusIcon(activity, isDarkMode);
    }

}
