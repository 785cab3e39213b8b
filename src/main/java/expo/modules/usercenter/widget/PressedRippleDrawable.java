/*
 * Draws a filled circle centred in its bounds while the host view is pressed, growing it from
 * nothing to a fixed radius. onStateChange detects the pressed state and starts an ObjectAnimator
 * that drives radiusRatio from 0 to 1 through the reflective setter setRadiusRatio. That setter
 * invalidates, so draw paints a circle of radius * radiusRatio. A listener keeps an animating flag
 * so the circle keeps being drawn until the expansion ends, even if the press is released first.
 * setBounds places the centre and resets the radius, so it must run before a meaningful draw.
 */
package expo.modules.usercenter.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.os.AppContextHolder;
import expo.modules.usercenter.utils.DisplayUtils;

/**
 * 按压时在中心绘制扩散圆形的Drawable
 */

public class PressedRippleDrawable extends Drawable {
    private static final int ANIMATION_DURATION = 50;    // 默认波纹扩散动画时间


    /**
     * Converted from 20dp once per process; every setBounds call resets radius to this value, so
     * the circle's size never depends on the view's size.
     */
    private static final float MAX_RADIUS;

    /**
     * ObjectAnimator finds setRadiusRatio by reflection from this name, so renaming either one
     * silently stops the animation.
     */
    private static final String RADIUS_RATIO = "radiusRatio";

    static {
        MAX_RADIUS = DisplayUtils.dpToPx(20);
    }

    private Paint paint;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean pressed;
    private boolean useAnimator;

    private ObjectAnimator animator;
    /**
     * True from animator start to end, so draw keeps painting after the press is released until
     * the 50ms expansion completes.
     */
    private boolean animating;
    private float radiusRatio;

    public PressedRippleDrawable() {
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        useAnimator = true;
        // Each press restarts the animation from 0, so the circle always grows from the centre,
        // even on repeated taps.
        animator = ObjectAnimator.ofFloat(this, RADIUS_RATIO, new float[]{0f, 1f});
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.pressed_ripple));
    }

    @Keep
    public void setRadiusRatio(float ratio) {
        // Skips the invalidate when the animator reports the same value twice.
        if (radiusRatio != ratio) {
            radiusRatio = ratio;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (pressed || animating) {
            canvas.drawCircle(centerX, centerY, radius * radiusRatio, paint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean wasPressed = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                wasPressed = true;
            }
        }

        if (wasPressed) {
            pressed = true;

            // useAnimator is set true in init; the other branch shows the full circle at once with
            // no growth.
            if (useAnimator) {
                animator.start();
            } else {
                radiusRatio = 1f;
                invalidateSelf();
            }
        } else {
            pressed = false;
            invalidateSelf();
        }

        // Returns the base class result rather than whether this drawable's appearance changed.
        return super.onStateChange(stateSet);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Centre comes from the size alone, e.g. bounds (0, 0, 100, 60) gives centre (50, 30).
        centerX = (float) (right - left) / 2;
        centerY = (float) (bottom - top) / 2;
        radius = MAX_RADIUS;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
