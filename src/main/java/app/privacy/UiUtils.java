/*
 * Provides static helpers for converting between dp and px, building a rounded button background
 * that darkens when pressed, and setting view background resources with guards.
 * createButtonBackground uses dpToPx for its default radius and its stroke width. The setters skip
 * a null view or resource id 0 and only print exceptions thrown while loading.
 */
package app.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * @description UI 工具类
 */
public class UiUtils {

    /**
     * dp转为px
     */
    public static int dpToPx(@NonNull Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 18dp at density 2.75 is 49.5,
        // plus 0.5 gives 50px.
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 构建button背景
     *
     * @param context     上下文
     * @param color       背景色
     * @param radius      圆角，单位px
     * @param showStroke  是否带边框
     */
    public static Drawable createButtonBackground(Context context, int color, int radius, boolean showStroke) {
        // Returns null without a context, so callers must handle a null background.
        if (context == null) {
            return null;
        }
        if (radius <= 0) {//默认18dp
            radius = dpToPx(context, 18f);
        }
        int strokeWidth = dpToPx(context, 1F); // 1dp 边框
        int strokeOverLayColor = Color.parseColor("#1A000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColor(color);
        if (showStroke) {
            gd.setStroke(strokeWidth, Color.parseColor("#FFD9D9D9"));
        }

        // The overlay has the same shape with a translucent black fill. When a stroke is shown,
        // the overlay's stroke uses that same colour, so the pressed edge darkens along with the
        // fill.
        GradientDrawable overlay = new GradientDrawable();
        overlay.setCornerRadius(radius);
        overlay.setColor(strokeOverLayColor);
        if (showStroke) {
            overlay.setStroke(strokeWidth, strokeOverLayColor);
        }

        Drawable[] drawables = {gd, overlay};
        // The overlay is the later layer, so it is drawn over the base.
        LayerDrawable ld = new LayerDrawable(drawables);

        int[] pressed = new int[]{android.R.attr.state_pressed};
        int[] empty = new int[]{};
        // States are matched in the order they were added, and the empty set matches any state.
        // The pressed state must therefore be added first, or it would never be chosen.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(pressed, ld);
        sd.addState(empty, gd);
        return sd;
    }

    /**
     * px转为dp
     */
    public static int pxToDp(@NonNull Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds: 50 at density 2.75 is 18.18, plus 0.5, truncated to 18.
        return (int) (dpValue / scale + 0.5f);
    }

    /**
     * 设置图片的背景图
     */
    public static void setImageBackgroundRes(ImageView imageView, int resId) {
        if (imageView == null || resId == 0) {
            return;
        }
        // An invalid id throws inside setBackgroundResource, and the exception is only printed,
        // leaving the background unchanged.
        try {
            imageView.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTextBackgroundRes(TextView textView, int resId) {
        if (textView == null || resId == 0) {
            return;
        }
        try {
            textView.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
