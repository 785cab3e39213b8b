/*
 * Adds plain tint views to an activity's decor view so translucent status and navigation bars can
 * be coloured. The constructor decides translucency from theme attributes and window flags, builds
 * a SystemBarConfig snapshot of bar sizes and orientation, and only then adds a top view and/or a
 * bottom-or-right view, both hidden at first. Each setter afterwards checks the matching
 * translucency flag before touching its view, so calls for a bar that has no view are ignored.
 * SystemBarConfig reads sizes from framework dimension resources by name and uses a system
 * property cached once per process.
 */
package app.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * 如果收到透明系统栏请求，将使用tint drawables配置透明状态栏和导航栏(如果存在)。
 * 例如。如果启用了透明状态栏，setStatusBarEnabled（true）将启用状态栏的色调.
 * <p/>
 * 设置色调颜色的相关方法：
 * <ul>
 * <li>{@link #setTintColor(int)}
 * <li>{@link #setTintResource(int)}
 * <li>{@link #setStatusBarColor(int)}
 * <li>{@link #setStatusBarResource(int)}
 * <li>{@link #setNavBarColor(int)}
 * <li>{@link #setNavBarResource(int)}
 * </ul>
 */
public class StatusBarTintManager {

    // tag用于标识色调视图。
    public static final String TINT_VIEW_TAG = "tag_status_bar_tint_view";

    // 绘制色调视图时的色调视图默认值
    public static final int TINT_COLOR = 0x99000000;
    /**
     * Read once in the static block; stays null if reflection fails, and in hasNavigationBar
     * overrides the framework setting when it is exactly "1" or "0".
     */
    private static String qemuMainKeys = null;
    /**
     * Built once in the constructor; later orientation or window flag changes are not reflected.
     */
    private final SystemBarConfig config;
    /**
     * Holds the last value passed to setNavBarEnabled even when no nav view exists, so
     * isNavBarEnabled can report true while nothing is shown.
     */
    private boolean navTintEnabled;
    /**
     * Non-null only when translucentNav was still true after the constructor's presence check;
     * every use is guarded by that flag.
     */
    private View navTintView;
    private boolean statusTintEnabled;
    private View statusTintView;
    /**
     * After construction both translucency flags also mean "the matching tint view was added",
     * which is what the setters rely on.
     */
    private boolean translucentStatus;
    private boolean translucentNav;

    static {
        // 读取 qemu.hw.mainkeys 系统属性，读取失败则为null
        try {
            // getDeclaredMethod plus setAccessible reach the hidden class's one-argument get; the
            // property is read once for the whole process.
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            qemuMainKeys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            qemuMainKeys = null;
        }
    }

    /**
     * Constructor.
     *
     * @param activity The host activity.
     */
    @TargetApi(19)
    public StatusBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // 检查主题属性中的系统栏透明性。
        TypedArray typedArray = activity.obtainStyledAttributes(
                new int[]{
                        android.R.attr.windowTranslucentStatus,
                        android.R.attr.windowTranslucentNavigation
                });
        try {
            // Indices follow the attribute array order above: 0 is status, 1 is navigation; both
            // default to false.
            translucentStatus = typedArray.getBoolean(0, false);
            translucentNav = typedArray.getBoolean(1, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            typedArray.recycle();
        }

        // 检查窗口标志，它可以覆盖主题属性
        int winFlags = win.getAttributes().flags;
        // Window flags can only turn translucency on; a true theme value is never cleared here.
        if ((winFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            translucentStatus = true;
        }
        if ((winFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            translucentNav = true;
        }

        // Receives translucentNav before the presence check below may clear it, so the config's
        // own nav flag can stay true while no nav view is added.
        config = new SystemBarConfig(activity, translucentStatus, translucentNav);

        // 如果不需要导航栏，则默认为禁用
        if (!config.isNavBarPresent()) {
            // Presence here means a positive nav bar height, as computed by SystemBarConfig.
            translucentNav = false;
        }

        // 配置状态栏
        if (translucentStatus) {
            // The status view is added first; its right margin reads translucentNav, which is
            // already settled at this point.
            addStatusBarView(activity, decorViewGroup);
        }

        // 配置导航栏
        if (translucentNav) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    public static String getMainKeysProp() {
        return qemuMainKeys;
    }

    private void addNavBarView(Context ctx, ViewGroup parent) {
        navTintView = new View(ctx);
        FrameLayout.LayoutParams params = null;
        // Bottom placement when portrait or the smallest width is at least 600dp; otherwise the
        // bar is taken to be on the right and its width is used.
        if (config.isPortraitOrTablet()) {
            // 底部导航样式
            params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            // 右导航样式
            params = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(), LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navTintView.setLayoutParams(params);
        navTintView.setBackgroundColor(TINT_COLOR);
        // Starts hidden; setNavBarEnabled(true) is needed to show it.
        navTintView.setVisibility(View.GONE);
        parent.addView(navTintView);
    }

    private void addStatusBarView(Context ctx, ViewGroup parent) {
        statusTintView = new View(ctx);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // Example: in landscape on a phone with a translucent right nav bar 126 px wide, the
        // status tint gets a 126 px right margin so it stops where the nav tint begins.
        if (translucentNav && !config.isPortraitOrTablet()) {
            // 导航栏在右侧时，给状态栏视图留出右边距
            params.rightMargin = config.getNavBarWidth();
        }
        statusTintView.setLayoutParams(params);
        statusTintView.setBackgroundColor(TINT_COLOR);
        statusTintView.setVisibility(View.GONE);
        // Only the status view is tagged; StatusBarUtils.applyTintBackground finds it through this
        // tag.
        statusTintView.setTag(TINT_VIEW_TAG);
        parent.addView(statusTintView);
    }

    /**
     * 在状态栏颜色模式下应用资源ID。请参阅{@link #setStatusBarColor(int)}.
     *
     * @param res A color resource id.
     */
    public void setStatusBarResource(int res) {
        // Without translucent status no view was created, so the call does nothing.
        if (translucentStatus) {
            statusTintView.setBackgroundResource(res);
        }
    }

    /**
     * 在导航栏颜色模式下应用资源ID。请参阅{@link #setNavBarColor(int)}.
     *
     * @param res A color resource id.
     */
    public void setNavBarResource(int res) {
        if (translucentNav) {
            navTintView.setBackgroundResource(res);
        }
    }

    /**
     * 设置导航栏色调模式下导航栏的alpha
     *
     * @param alpha The alpha value
     */
    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (translucentNav) {
            navTintView.setAlpha(alpha);
        }
    }

    /**
     * 在导航栏颜色模式下将指定颜色应用于导航栏。
     *
     * @param color The color of the background drawable
     */
    public void setNavBarColor(int color) {
        if (translucentNav) {
            navTintView.setBackgroundColor(color);
        }
    }

    /**
     * 用于控制导航栏色调的可见性。
     *
     * @param enable If true, show the tint view, otherwise hide it.
     */
    public void setNavBarEnabled(boolean enable) {
        navTintEnabled = enable;
        if (translucentNav) {
            // Visibility changes only when the nav view exists; the stored flag is updated either
            // way.
            navTintView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 在导航栏色调模式下将指定的drawable作为背景应用到导航栏。
     *
     * @param res The drawable to use as the background, null to remove it.
     */
    public void setNavBarDrawable(Drawable res) {
        if (translucentNav) {
            navTintView.setBackgroundDrawable(res);
        }
    }

    /**
     * 获取状态栏和导航栏的系统栏配置，即使它们
     * 他们目前被隐藏了。
     */
    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * 设置状态栏颜色模式下状态栏的alpha
     *
     * @param alpha The alpha value
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (translucentStatus) {
            statusTintView.setAlpha(alpha);
        }
    }

    /**
     * 在状态栏色调模式下，将指定的drawable用作状态栏的背景。
     *
     * @param res The drawable to use as the background, null to remove it.
     */
    public void setStatusBarDrawable(Drawable res) {
        if (translucentStatus) {
            statusTintView.setBackgroundDrawable(res);
        }
    }

    /**
     * 用于控制状态色的可见。
     *
     * @param enable If true, show the tint, otherwise hide.
     */
    public void setStatusBarEnabled(boolean enable) {
        statusTintEnabled = enable;
        if (translucentStatus) {
            // Same pattern as the nav bar: the flag is stored first, the view is touched only if
            // it exists.
            statusTintView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 在状态栏色调模式下将指定颜色应用于状态栏
     *
     * @param color The color of the background.
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusTintView.setBackgroundColor(color);
        }
    }

    /**
     * 同时对状态栏和导航栏应用alpha操作(如果可用)。
     * {@link #setStatusBarAlpha(float)} and {@link #setNavBarAlpha(float)}.
     *
     * @param alpha The tint alpha value.
     */
    public void setTintAlpha(float alpha) {
        // Each half is guarded separately, so only bars that have views change.
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    /**
     * 同时将指定的drawable应用于状态栏和导航栏(如果可用)。
     * {@link #setStatusBarDrawable(Drawable)} and {@link #setNavBarDrawable(Drawable)}.
     *
     * @param drawable The drawable to use as the background, null to remove it.
     */
    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }

    public boolean isNavBarEnabled() {
        return navTintEnabled;
    }

    public boolean isStatusBarEnabled() {
        return statusTintEnabled;
    }

    /**
     * 对状态栏和导航栏同时应用颜色模式，以指定的颜色。
     * {@link #setStatusBarColor(int)} and
     * {@link #setNavBarColor(int)}.
     *
     * @param color The color of the background.
     */
    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * 同时应用指定的色调资源到状态栏和导航栏。
     * {@link #setStatusBarResource(int)} and
     * {@link #setNavBarResource(int)}.
     *
     * @param res A color resource id.
     */
    public void setTintResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    /**
     * Class which describes system bar sizing and other characteristics for the current
     * device configuration.
     */
    public static class SystemBarConfig {

        /**
         * Framework resource names looked up in the "android" package; a name that is not found
         * resolves to a size of 0.
         */
        private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
        private static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = "navigation_bar_height_landscape";
        private static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";
        private static final String SHOW_NAV_BAR_RES_NAME = "config_showNavigationBar";
        /**
         * Every field is computed once in the constructor, so the snapshot reflects orientation
         * and sizes at construction time.
         */
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final boolean hasNavBar;
        private final int actionBarHeight;
        private final boolean portrait;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean translucentStatusBar;
        private final boolean translucentNavBar;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
            Resources res = activity.getResources();
            // Orientation must be set before readNavBarHeight runs, because that method picks the
            // portrait or landscape resource from it.
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = readSmallestWidthDp(activity);
            statusBarHeight = readDimenPixelSize(res, STATUS_BAR_HEIGHT_RES_NAME);
            actionBarHeight = readActionBarHeight(activity);
            navBarHeight = readNavBarHeight(activity);
            navBarWidth = readNavBarWidth(activity);
            // Presence is inferred from height alone, so a detected bar whose height resource is
            // missing counts as absent.
            hasNavBar = (navBarHeight > 0);
            this.translucentStatusBar = translucentStatusBar;
            this.translucentNavBar = translucentNavBar;
        }

        @TargetApi(14)
        private int readActionBarHeight(Context context) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // Converts the theme's complex dimension value into pixels using the current display
            // metrics.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        /**
         * 获取主题中操作栏的高度
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }

        @TargetApi(14)
        private int readNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (hasNavigationBar(context)) {
                String key;
                // Portrait uses navigation_bar_height; any other orientation uses the landscape
                // variant.
                if (portrait) {
                    key = NAV_BAR_HEIGHT_RES_NAME;
                } else {
                    key = NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME;
                }
                return readDimenPixelSize(res, key);
            }
            // 0 when hasNavigationBar reports no bar.
            return result;
        }

        /**
         * 获取导航栏高度(没有导航栏时为0)
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * 获取顶部无内容区域的顶部插值。
         *
         * @param withActionBar True to include the height of the action bar, false otherwise.
         * @return The inset.
         */
        public int getInsetTop(boolean withActionBar) {
            // Example: translucent status, a 72 px status bar and a 168 px action bar give 240
            // with the action bar and 72 without; with an opaque status bar the results are 168
            // and 0.
            int inset = translucentStatusBar ? statusBarHeight : 0;
            if (withActionBar) {
                inset += actionBarHeight;
            }
            return inset;
        }

        /**
         * 获取导航栏宽度(没有导航栏时为0)
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * 用于手机纵向底部
         */
        public int getPortraitNavBarHeight() {
            // Non-zero only when the nav bar is translucent and sits at the bottom.
            if (!translucentNavBar || !isPortraitOrTablet()) {
                return 0;
            }
            return navBarHeight;
        }

        /**
         * 导航栏位于右侧时的宽度
         */
        public int getLandscapeNavBarWidth() {
            // Counterpart of the method above: non-zero only for a translucent bar placed on the
            // right.
            if (!translucentNavBar || isPortraitOrTablet()) {
                return 0;
            }
            return navBarWidth;
        }

        /**
         * 设备当前配置是否拥有导航栏?
         */
        public boolean isNavBarPresent() {
            return hasNavBar;
        }

        /**
         * 获取状态栏高度
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * 设备是在纵向方向，或者是相当大的屏幕?
         */
        public boolean isPortraitOrTablet() {
            // Example: a 360dp-wide phone in landscape returns false, while an 800dp tablet
            // returns true in any orientation.
            return (smallestWidthDp >= 600) || portrait;
        }

        // 获取设备dps的尺寸，单位是手机最短的宽或者高

        @SuppressLint("NewApi")
        private float readSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics cover the full display, and taking the smaller side makes the result
            // independent of rotation.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            // Example: 1080×2340 px at density 3.0 gives 360×780 dp, so 360.
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(14)
        private boolean hasNavigationBar(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(SHOW_NAV_BAR_RES_NAME, "bool", "android");
            // With the framework bool present, the cached property wins when it is exactly "1" (no
            // bar) or "0" (bar); any other value, including null, keeps the framework value.
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                // 检测是否有兼容的 MainKeys
                if ("1".equals(getMainKeysProp())) {
                    // 没有导航栏
                    return false;
                } else if ("0".equals(getMainKeysProp())) {
                    // 有导航栏
                    return true;
                } else {
                    return hasNav;
                }
            } else {
                // 没有永久菜单键时认为有导航栏
                boolean hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
                return !hasMenu;
            }
        }

        private int readDimenPixelSize(Resources res, String resName) {
            // dimen
            int resourceId = res.getIdentifier(resName, "dimen", "android");
            // A name that is not found gives id 0, and any id that is not positive yields 0 px.
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
            return 0;
        }

        @TargetApi(14)
        private int readNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            // One width resource serves both orientations, and it is read whenever a bar is
            // detected, even in portrait.
            if (hasNavigationBar(context)) {
                String key;
                key = NAV_BAR_WIDTH_RES_NAME;
                result = readDimenPixelSize(res, key);
            }
            return result;
        }
    }
}
