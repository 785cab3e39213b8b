/*
 * A capsule-shaped TextView whose background and text color are rebuilt from one of fifteen preset
 * style codes or from XML color attributes. The constructor only reads attributes. Each time the
 * measured height changes, onMeasure sets the corner radius to half that height and calls
 * setStyle. setStyle then builds a state drawable through ShapeUtils and applies it. The nested
 * AnimHelper, reached lazily through getAnimHelper, runs a repeating scale pulse on the button and
 * can cancel it and restore the original size.
 */
package expo.modules.usercenter.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.ShapeUtils;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 胶囊状的按钮
 *
 */

@SuppressLint("AppCompatCustomView")
public class CapsuleButton extends TextView {

    /**
     * Set in onMeasure to half the measured height, so the short ends become full semicircles. It
     * stays 0 until the first measure, so a setStyle call made earlier builds square corners until
     * the next height change.
     */
    private float cornerRadius; // 圆角半径
    /**
     * Defaults to black. In the default style branch, black together with a transparent
     * pressedColor counts as "no custom fill", so a border-only shape or no new background is used
     * instead.
     */
    @ColorInt
    private int normalColor;  // 正常状态
    /**
     * Defaults to DEFAULT_PRESSED_COLOR, the value the default branch compares against.
     */
    @ColorInt
    private int pressedColor; // 按下状态
    /**
     * Falls back to normalColor when the attribute is absent, so a disabled button keeps its
     * normal fill.
     */
    private int disableColor;
    /**
     * Used only in the default branch, and only when both fill colors are still at their defaults
     * and borderWidth is nonzero.
     */
    private int borderColor;  // 边框颜色
    /**
     * Read in pixels. Any positive value under 1 is raised to 1 in the constructor.
     */
    private float borderWidth; // 边框宽度
    /**
     * Kept for the ContextCompat color lookups in setStyle and setEnabled.
     */
    private Context context;
    /**
     * Created on the first getAnimHelper call and reused after that.
     */
    private AnimHelper animHelper;
    /**
     * Starts at 0, so the first measure with a nonzero height always triggers a restyle. A
     * measured height of 0 never does.
     */
    int lastMeasuredHeight; // 用来确定高度是否有改变
    /**
     * The style code last passed to setStyle, or read from the capsuleStyle attribute. It is
     * Integer.MIN_VALUE when that attribute is absent.
     */
    protected int style;

    /**
     * Style codes accepted by setStyle. Any other value takes the default branch, which works from
     * the XML colors.
     */
    public static final int STYLE_BLUE_OUTLINE = 101;
    public static final int STYLE_BLUE_SOLID = 102;
    public static final int STYLE_ORANGE_OUTLINE = 103;
    public static final int STYLE_RANKING = 104;
    public static final int STYLE_GRAY = 105;
    public static final int STYLE_TASK_DIALOG = 106;
    public static final int STYLE_TASK_DIALOG_ALT = 107;
    public static final int STYLE_WHITE_BLUE = 108;
    public static final int STYLE_WHITE_ORANGE = 109;
    public static final int STYLE_TASK_GRADIENT = 110;
    public static final int STYLE_GRAY_OUTLINE = 111;
    public static final int STYLE_BLUE_GRADIENT = 112;
    public static final int STYLE_BLUE_GRADIENT_REVERSED = 113;
    public static final int STYLE_YELLOW = 114;
    public static final int STYLE_THEATER = 115;

    /**
     * Passed to setGradientType for the outline styles and STYLE_GRAY.
     */
    private static final int LINEAR_GRADIENT = 1;
    private static final int DEFAULT_PRESSED_COLOR = Color.TRANSPARENT;

    public CapsuleButton(Context context) {
        this(context, null);
    }

    public CapsuleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapsuleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The array must be recycled once all values are read, which the constructor does right
        // after reading capsuleStyle.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CapsuleButtonAttr);
        normalColor = a.getColor(R.styleable.CapsuleButtonAttr_normalColor, Color.BLACK);
        pressedColor = a.getColor(R.styleable.CapsuleButtonAttr_pressedColor, DEFAULT_PRESSED_COLOR);
        disableColor = a.getColor(R.styleable.CapsuleButtonAttr_disableColor, normalColor);
        borderColor = a.getColor(R.styleable.CapsuleButtonAttr_borderColor, Color.TRANSPARENT);
        borderWidth = a.getDimension(R.styleable.CapsuleButtonAttr_borderWidth3, 0f);
        // Example: 0.4px becomes 1px. Without this, the later intValue conversion in setStyle
        // would turn 0.4 into a border width of 0 even though the branch check sees it as nonzero.
        if (borderWidth > 0 && borderWidth < 1) {
            borderWidth = 1f;
        }
        // The style code is read as a plain integer through getColor. With no attribute it is
        // Integer.MIN_VALUE, which is not 0, so applyStyle still runs setStyle and lands in the
        // default branch.
        style = a.getColor(R.styleable.CapsuleButtonAttr_capsuleStyle, Integer.MIN_VALUE);
        a.recycle();
        // Centers the label inside the capsule whatever gravity the XML sets.
        super.setGravity(Gravity.CENTER);
    }

    /**
     * Called only from onMeasure. A style of 0 matches no constant, so it leaves the background
     * and text color as they are.
     */
    private void applyStyle() {
        if (style != 0) {
            setStyle(style);
        }
    }

    /**
     * Lazily creates a single helper per button, so repeated calls control the same animation.
     */
    public AnimHelper getAnimHelper() {
        if (animHelper == null) {
            animHelper = new AnimHelper(this);
        }
        return animHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure must run first so getMeasuredHeight reflects this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // Only a height change rebuilds the drawable; a width change alone keeps the old
        // background. Example: a height of 40px gives a radius of 20px and a restyle, and a later
        // measure that is still 40px skips the work.
        if (lastMeasuredHeight != measuredHeight) {
            lastMeasuredHeight = measuredHeight;
            cornerRadius = ((float) measuredHeight) / 2;
            applyStyle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only STYLE_BLUE_OUTLINE is recolored here. STYLE_WHITE_BLUE also picks its text color
        // from the enabled state, but only at setStyle time, so toggling keeps the old color until
        // the next restyle.
        if (style == STYLE_BLUE_OUTLINE) {
            int colorId = enabled ? R.color.main_blue : R.color.gray80;
            super.setTextColor(ContextCompat.getColor(context, colorId));
        }
    }

    //设置胶囊按钮样式
    public void setStyle(int style) {
        // Stored so that the next height change reapplies this same style with the new corner
        // radius.
        this.style = style;
        StateListDrawable drawable = null;
        // White stays the text color for every branch that does not override it, such as
        // STYLE_BLUE_SOLID, STYLE_RANKING and both task dialog styles.
        int textColorId = android.R.color.white;
        // A fresh builder per call, so settings from an earlier style never leak into this one.
        ShapeUtils.GradientBuilder builder = new ShapeUtils.GradientBuilder();
        // Resolved once and reused for the outline branches and the default border shape.
        int transparent = ContextCompat.getColor(context, android.R.color.transparent);
        switch (style) {
            case STYLE_BLUE_OUTLINE:
                drawable = builder
                        .setGradientType(LINEAR_GRADIENT)
                        .setCornerRadius(cornerRadius)
                        .setColors(ContextCompat.getColor(context, R.color.color_blue_border), transparent,
                                ContextCompat.getColor(context, R.color.color_blue_border), ContextCompat.getColor(context, R.color.color_blue_pressed),
                                ContextCompat.getColor(context, R.color.main_divide_color), transparent)
                        .build();
                // Reads the enabled state at call time. setEnabled keeps it current afterwards for
                // this style only.
                textColorId = super.isEnabled() ? R.color.color_new_blue : R.color.gray80;
                break;

            case STYLE_BLUE_SOLID:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.color_new_blue),
                                ContextCompat.getColor(context, R.color.btn_diagnostic_pressed),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        )
                        .build();
                break;

            case STYLE_ORANGE_OUTLINE:
                drawable = builder
                        .setGradientType(LINEAR_GRADIENT)
                        .setCornerRadius(cornerRadius)
                        .setColors(ContextCompat.getColor(context, R.color.color_orange_border), transparent,
                                ContextCompat.getColor(context, R.color.color_orange_border), ContextCompat.getColor(context, R.color.color_orange_pressed)
                        )
                        .build();
                textColorId = R.color.color_new_orange;
                break;

            // The braces scope the local gradientColors array to this case.
            case STYLE_TASK_GRADIENT: {
                // Five colors, in the order normal start, normal end, pressed start, pressed end,
                // then the divide color.
                int[] gradientColors = {ContextCompat.getColor(context, R.color.color_task_btn_bg_normal_start), ContextCompat.getColor(context, R.color.color_task_btn_bg_normal_end)
                        , ContextCompat.getColor(context, R.color.color_task_btn_bg_press_start), ContextCompat.getColor(context, R.color.color_task_btn_bg_press_end)
                        , ContextCompat.getColor(context, R.color.main_divide_color)
                };
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setGradientColors(gradientColors)
                        .build();
                textColorId = R.color.white;
            }
            break;
            case STYLE_TASK_DIALOG:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.color_taskdialog_btn)
                                , ContextCompat.getColor(context, R.color.color_taskdialog_btn_pre)
                                , ContextCompat.getColor(context, R.color.main_divide_color)
                        )
                        .build();
                break;
            // Only two state colors are passed here, unlike the three-color calls in the
            // neighboring cases.
            case STYLE_TASK_DIALOG_ALT:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.color_taskdialog_btn)
                                , ContextCompat.getColor(context, R.color.color_try_download_pressed)
                        )
                        .build();
                break;

            case STYLE_GRAY:
                drawable = builder
                        .setGradientType(LINEAR_GRADIENT)
                        .setCornerRadius(cornerRadius)
                        .setColors(
                                ContextCompat.getColor(context, R.color.color_eeeeee),
                                ContextCompat.getColor(context, R.color.color_eeeeee),
                                ContextCompat.getColor(context, R.color.pressed_ripple),
                                ContextCompat.getColor(context, R.color.color_eeeeee)
                        )
                        .build();
                textColorId = R.color.color_text1;
                break;

            case STYLE_RANKING:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.ranking_down_color),
                                ContextCompat.getColor(context, R.color.recover_pressed),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        )
                        .build();
                break;

            case STYLE_WHITE_BLUE:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.white),
                                ContextCompat.getColor(context, R.color.color_banner_blue_pressed),
                                ContextCompat.getColor(context, R.color.white)
                        )
                        .build();
                textColorId = super.isEnabled() ? R.color.color_new_blue : R.color.gray80;
                break;

            case STYLE_WHITE_ORANGE:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setStateColors(ContextCompat.getColor(context, R.color.white),
                                ContextCompat.getColor(context, R.color.color_banner_orange_pressed),
                                ContextCompat.getColor(context, R.color.white)
                        )
                        .build();
                textColorId = R.color.color_new_orange;
                break;

            case STYLE_GRAY_OUTLINE:
                drawable = builder
                        .setGradientType(LINEAR_GRADIENT)
                        .setCornerRadius(cornerRadius)
                        .setColors(ContextCompat.getColor(context, R.color.main_divide_color), transparent,
                                ContextCompat.getColor(context, R.color.main_divide_color), ContextCompat.getColor(context, R.color.pressed_ripple),
                                ContextCompat.getColor(context, R.color.main_divide_color), transparent
                        )
                        .build();
                textColorId = R.color.color_text5;
                break;

            // The normal start/end pair is repeated for the next two colors, so the gradient
            // matches the STYLE_TASK_GRADIENT layout but uses the same pair twice.
            case STYLE_BLUE_GRADIENT:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setGradientColors(ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        ).build();
                textColorId = R.color.white;
                break;

            case STYLE_YELLOW:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setGradientColors(ContextCompat.getColor(context, R.color.color_yellow_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_yellow_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.color_yellow_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_yellow_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        ).build();
                textColorId = R.color.color_red_d33a29;
                break;

            case STYLE_THEATER:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setGradientColors(ContextCompat.getColor(context, R.color.color_theater_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_theater_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.color_theater_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_theater_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        ).build();
                textColorId = R.color.white;
                break;

            // The same colors as STYLE_BLUE_GRADIENT with start and end swapped in each pair.
            case STYLE_BLUE_GRADIENT_REVERSED:
                drawable = builder
                        .setCornerRadius(cornerRadius)
                        .setGradientColors(ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_end),
                                ContextCompat.getColor(context, R.color.color_blue_btn_bg_normal_start),
                                ContextCompat.getColor(context, R.color.main_divide_color)
                        ).build();
                textColorId = R.color.white;
                break;

            default:
                // True when neither fill attribute differs from its default. Then a border-only
                // shape is built if a visible border was configured; otherwise drawable stays null
                // and the current background is kept.
                if ((normalColor == Color.BLACK && pressedColor == DEFAULT_PRESSED_COLOR)) {
                    if (borderColor != Color.TRANSPARENT && borderWidth != 0) {
                        drawable = builder
                                .setCornerRadius(cornerRadius)
                                .setBorderWidth(Float.valueOf(borderWidth).intValue())
                                .setColors(borderColor, transparent)
                                .build();
                    }
                } else {
                    // A custom fill, built from the XML normal, pressed and disabled colors.
                    drawable = builder
                            .setCornerRadius(cornerRadius)
                            .setStateColors(normalColor, pressedColor, disableColor)
                            .build();
                }
                // -1 marks "leave the text color alone", so colors set in XML or by setTextColor
                // survive this branch.
                textColorId = -1;
                break;
        }
        // Null only in the default branch without custom colors or border; the existing background
        // is then left untouched.
        if (drawable != null) {
            ShapeUtils.applyBackground(this, drawable);
        }
        // The color is resolved here rather than per case, so every case only chooses a resource
        // id.
        if (textColorId != -1) {
            super.setTextColor(ContextCompat.getColor(context, textColorId));
        }
    }

    /**
     * 缩放动画的处理
     */
    public static class AnimHelper {

        /**
         * A weak reference does not keep the button reachable, so every use checks get() for null
         * first.
         */
        private WeakReference<CapsuleButton> buttonRef;

        /**
         * The set started most recently. It stays non-null after cancelling, which makes later
         * cancel calls reset the scale again.
         */
        private AnimatorSet animatorSet;

        public AnimHelper(CapsuleButton button) {
            buttonRef = new WeakReference<>(button);
        }

        /**
         * 停止动画并重置
         **/
        public void cancelAndResetScale() {
            // Does nothing before the first startAnimation. After a cancel the scale is left
            // wherever the pulse stopped, hence the explicit reset to 1.
            if (animatorSet != null) {
                animatorSet.cancel();
                if (buttonRef != null && buttonRef.get() != null) {
                    CapsuleButton button = buttonRef.get();
                    button.setScaleX(1.f);
                    button.setScaleY(1.f);
                }
            }
        }

        public boolean isAnimating() {
            // An infinitely repeating pulse reports running until it is cancelled.
            return animatorSet != null && animatorSet.isRunning();
        }

        public void startDefaultAnimation() {
            // Shrinks by 5% and back to full size over 600ms, forever. The same array drives both
            // axes, so the shrink is uniform.
            float[] scaleXValues = {1.f, 0.95f, 1.f};
            startAnimation(new AnimParams(600, ValueAnimator.INFINITE, scaleXValues, scaleXValues));
        }

        public void startAnimation(AnimParams params) {
            // Returns silently when there are no params or the button is gone.
            if (params == null || buttonRef == null || buttonRef.get() == null) {
                return;
            }
            try {
                CapsuleButton button = buttonRef.get();
                //取消停止之前的动画
                cancelAndResetScale();
                animatorSet = new AnimatorSet();
                // ObjectAnimator reaches the view's scale setters through these property names.
                ValueAnimator animX = ObjectAnimator.ofFloat(button, "scaleX", params.scaleXValues);
                ValueAnimator animY = ObjectAnimator.ofFloat(button, "scaleY", params.scaleYValues);
                // The repeat count goes on each child animator, since the set itself takes no
                // repeat count.
                animX.setRepeatCount(params.repeatCount);
                animY.setRepeatCount(params.repeatCount);
                animatorSet.setInterpolator(new LinearInterpolator());
                // The set's duration overrides each child's duration, so each pass of animX and
                // animY lasts params.duration milliseconds.
                animatorSet.setDuration(params.duration);
                animatorSet.playTogether(animX, animY);
                // Any exception while building or starting is swallowed, leaving the button at its
                // current scale.
                animatorSet.start();
            } catch (Exception e) {
                //ignore
            }
        }

        /**
         * A plain holder. The arrays are stored as given, so a caller that changes them later also
         * changes what a later start uses.
         */
        public static class AnimParams {

            /**
             * 动画总时长
             */
            public long duration;
            /**
             * 动画重复次数
             */
            public int repeatCount;
            /**
             * x轴缩放值
             */
            public float[] scaleXValues;
            /**
             * y轴缩放值
             */
            public float[] scaleYValues;

            public AnimParams(long duration, int repeatCount, float[] scaleXValues, float[] scaleYValues) {
                this.duration = duration;
                this.repeatCount = repeatCount;
                this.scaleXValues = scaleXValues;
                this.scaleYValues = scaleYValues;
            }
        }

    }


}
