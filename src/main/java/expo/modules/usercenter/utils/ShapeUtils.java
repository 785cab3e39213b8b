/*
 * Builds a StateListDrawable for a button from one of three colour schemes set on GradientBuilder,
 * checked in order: two-stop gradients, plain fills, then border-and-fill pairs. Each scheme
 * yields up to three drawables, normal, pressed and disabled, which build files under matching
 * state sets; applyBackground then puts the result on a view.
 */
package expo.modules.usercenter.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 代码生成按钮背景：按下、不可用、正常三种状态的圆角形状
 */
public class ShapeUtils {

    /**
     * A null view is ignored.
     */
    public static void applyBackground(View view, Drawable drawable) {
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }

    public static class GradientBuilder {
        private int gradientType = GradientDrawable.LINEAR_GRADIENT;
        private float cornerRadius;
        /**
         * Stroke width in pixels, used only by shape and only when the border colour is non-zero.
         */
        private int borderWidth = 1;
        private int[] colors;
        private int[] stateColors;
        private int[] gradientColors;

        public GradientBuilder setGradientType(int gradientType) {
            this.gradientType = gradientType;
            return this;
        }

        public GradientBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public GradientBuilder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        /**
         * 边框色与填充色成对给出：正常、按下、不可用
         */
        public GradientBuilder setColors(int... colors) {
            this.colors = colors;
            return this;
        }

        /**
         * 纯色填充：正常、按下、不可用
         */
        public GradientBuilder setStateColors(int... stateColors) {
            this.stateColors = stateColors;
            return this;
        }

        /**
         * 渐变填充：正常起止色、按下起止色、不可用色
         */
        public GradientBuilder setGradientColors(int... gradientColors) {
            this.gradientColors = gradientColors;
            return this;
        }

        /**
         * Solid rounded rectangle; a border of 0, the fully transparent colour, means no stroke at
         * all, so colour pairs cannot ask for a transparent border.
         */
        private GradientDrawable shape(int fill, int border) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setGradientType(gradientType);
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(fill);
            if (border != 0) {
                drawable.setStroke(borderWidth, border);
            }
            return drawable;
        }

        /**
         * Left-to-right gradient with the builder's corner radius; gradientType and borderWidth do
         * not apply, and it has no stroke.
         */
        private GradientDrawable gradient(int start, int end) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
            drawable.setCornerRadius(cornerRadius);
            return drawable;
        }

        /**
         * Only the first scheme with enough colours is used, so gradients win even when
         * stateColors is also set. Gradients: 2 values give normal only, 4 add pressed, 5 add a
         * solid disabled fill. Colour pairs: index 1 fill with index 0 border for normal, 3 and 2
         * for pressed, 5 and 4 for disabled.
         */
        public StateListDrawable build() {
            Drawable normal = null;
            Drawable pressed = null;
            Drawable disabled = null;
            if (gradientColors != null && gradientColors.length >= 2) {
                normal = gradient(gradientColors[0], gradientColors[1]);
                if (gradientColors.length >= 4) {
                    pressed = gradient(gradientColors[2], gradientColors[3]);
                }
                if (gradientColors.length >= 5) {
                    disabled = shape(gradientColors[4], 0);
                }
            } else if (stateColors != null && stateColors.length >= 1) {
                normal = shape(stateColors[0], 0);
                if (stateColors.length >= 2) {
                    pressed = shape(stateColors[1], 0);
                }
                if (stateColors.length >= 3) {
                    disabled = shape(stateColors[2], 0);
                }
            } else if (colors != null && colors.length >= 2) {
                normal = shape(colors[1], colors[0]);
                if (colors.length >= 4) {
                    pressed = shape(colors[3], colors[2]);
                }
                if (colors.length >= 6) {
                    disabled = shape(colors[5], colors[4]);
                }
            }
            // A StateListDrawable takes the first state set that matches, so the empty catch-all
            // normal state must come last; added first it would hide pressed and disabled. With no
            // colours the list stays empty.
            StateListDrawable drawable = new StateListDrawable();
            if (pressed != null) {
                drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
            }
            if (disabled != null) {
                drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            }
            if (normal != null) {
                drawable.addState(new int[]{}, normal);
            }
            return drawable;
        }
    }
}
