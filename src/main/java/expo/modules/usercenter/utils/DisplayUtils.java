/*
 * Converts between dp, sp and pixels using the display density from a Context's resources, and
 * reads orientation and screen sizes. Each conversion rounds by adding 0.5 before truncating to
 * int. The screen-size helpers try the WindowManager's default display first and fall back to
 * resource display metrics. The no-argument variants use AppEnv.getApplication().
 */
package expo.modules.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplayUtils {
    public static boolean isLandscape(Context context) {
        // A null context or null resources gives false instead of an exception, and so does any
        // orientation other than landscape.
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        return configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPx(float dp) {
        return dpToPx(AppEnv.getApplication(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10dp
            // at density 2.75 gives 27.5 + 0.5 = 28. Negative input only shifts before truncation,
            // so -10dp gives -27.
            return (int) (dp * scale + 0.5f);
        }
        // Without a context the dp value is returned truncated, as if the density were 1.
        return (int) dp;
    }

    public static int getScreenSizeByAxis(Activity activity, String axis) {
        if (TextUtils.isEmpty(axis)) {
            axis = "height";
        }

        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the app's usable area in the current rotation, which can be smaller
        // than the physical display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // No comparison is made: max is always the width and min always the height as currently
        // read.
        int max = dm.widthPixels;
        int min = dm.heightPixels;
        if ("height".equals(axis)) {
            return min;
        }
        if ("width".equals(axis)) {
            return max;
        }
        // "height" (also the default for a null or empty axis) returns the height; "width" and any
        // other string return the width.
        return max;
    }

    public static float measureViewHeight(View view) {
        // The view must be a ViewGroup or the cast throws. A view with no layout params is
        // measured as MATCH_PARENT wide and WRAP_CONTENT tall.
        ViewGroup layout = (ViewGroup) view;
        ViewGroup.LayoutParams p = layout.getLayoutParams();
        if(p == null){
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means UNSPECIFIED with size 0. A fixed layout width therefore becomes
        // an EXACTLY spec, while MATCH_PARENT and WRAP_CONTENT leave the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // Only a positive fixed height is forced. A height of 0, MATCH_PARENT or WRAP_CONTENT lets
        // the content decide.
        if (height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // measure stores the result in the view itself; the height is then read back from it.
        layout.measure(childWidthSpec, childHeightSpec);
        int h = layout.getMeasuredHeight();
        return h;
    }

    public static int getScreenHeight(Context context) {
        int realHeight = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    Point outpoint = new Point();
                    // getSize reports the app's area in the current rotation, which can exclude
                    // system decorations.
                    display.getSize(outpoint);
                    realHeight = outpoint.y;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 means the lookup threw or the manager or display was null, so the resource display
        // metrics are used instead.
        if (realHeight == 0) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return realHeight;
        }

    }
    public static int getAppScreenHeight() {
        return getScreenHeight(AppEnv.getApplication());
    }

    public static int getAppScreenWidth() {
        return getScreenWidth(AppEnv.getApplication());
    }

    public static int getScreenWidth(Context context) {
        int realWidth = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    Point outpoint = new Point();
                    display.getSize(outpoint);
                    realWidth = outpoint.x;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (realWidth == 0) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return realWidth;
        }

    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same half-up rounding as dpToPx: 28px at density 2.75 gives 10.18 + 0.5, cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * px转成sp
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so the same px value gives fewer sp
        // when fonts are enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14sp at a scaled density of 3.3 gives 46.2 + 0.5 = 46.7, cast to 46.
        return (int) (spValue * fontScale + 0.5f);
    }
}
