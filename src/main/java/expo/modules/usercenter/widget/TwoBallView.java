/*
 * Draws two coloured circles on the view's vertical centre line and loops them in a swap: each
 * slides across centerX by up to offset in the opposite direction to the other, while the two
 * radii swell and shrink out of phase. initView builds the balls and one AnimatorSet whose four
 * endlessly repeating animators write into the Ball holders, and onDraw reads those holders and
 * paints the larger ball last. setProgress places the balls by hand, but only while the set is
 * idle. start, stop and setDuration act on the set.
 */
package expo.modules.usercenter.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import expo.modules.usercenter.utils.DisplayUtils;

/**
 * 双球效果View.
 *
 */
public class TwoBallView extends View {
    /**
     * 默认动画时长.
     */
    private static final int DEFAULT_DURATION = 1200;

    /**
     * 球的基础半径，为{@link #DEFAULT_OFFSET}的一半
     */
    private static final float DEFAULT_RADIUS = DisplayUtils.dpToPx(10.0F) / 2.0F;

    /**
     * 默认的球偏移量，默认为直径
     */
    private static final float DEFAULT_OFFSET = DisplayUtils.dpToPx(10.0F);

    /**
     * 默认左球颜色值.
     */
    private static final int PRIMARY_COLOR = Color.parseColor("#FE445F");

    /**
     * 默认右球颜色值.
     */
    private static final int SECONDARY_COLOR = Color.parseColor("#FC4DA5");

    /**
     * Holders for radius, centre X and colour. The animators and setProgress write them, and
     * onDraw only reads them. Both radii start at 0, so nothing shows until a frame or setProgress
     * sets a size.
     */
    private Ball leftBall;
    private Ball rightBall;

    /**
     * 球基础半径.
     */
    private float baseRadius = DEFAULT_RADIUS;

    /**
     * 移动偏差.
     */
    private float offset = DEFAULT_OFFSET;

    /**
     * 动画时长.
     */
    private long duration = DEFAULT_DURATION;

    /**
     * Half the view's width and height. Every ball position is derived from centerX, and both
     * circles are drawn at centerY.
     */
    private float centerX;
    private float centerY;
    /**
     * One anti-aliased paint is shared by both circles, and its colour is switched before each
     * draw.
     */
    private Paint paint;
    /**
     * Built once in setupAnimators and reused by start, stop, setDuration and the running check in
     * setProgress.
     */
    private AnimatorSet animatorSet;

    public TwoBallView(Context context) {
        this(context, null);
    }

    public TwoBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so initView runs once per instance.
     */
    public TwoBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The balls must exist before setupAnimators, because the animators target and capture these
     * Ball instances.
     */
    private void initView(Context context) {
        leftBall = new Ball();
        rightBall = new Ball();
        leftBall.setColor(PRIMARY_COLOR);
        rightBall.setColor(SECONDARY_COLOR);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setupAnimators();
    }

    /**
     * @return 左球动画
     */
    private ValueAnimator[] getLeftAnimator() {
        // ObjectAnimator finds Ball.setRadius from the name "radius", so that public setter must
        // keep its name. Over one cycle the radius goes base, 1.2×, base, 0.7×, base.
        ValueAnimator growAnimator = ObjectAnimator.ofFloat(leftBall, "radius", baseRadius,
                1.2f * baseRadius, baseRadius, 0.7f * baseRadius, baseRadius);
        growAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Multiplier of offset. Example: with offset 30 and centerX 100, the left centre goes 70,
        // 100, 130, 100, 70.
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(-1.f, 0f, 1f, 0f, -1.f);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float finalOffset = value * offset;
                float center = centerX + finalOffset;
                leftBall.setCenterX(center);
                // Schedules a redraw each frame. The four animators share one set, so the right
                // ball's values for the same frame are drawn too.
                invalidate();
            }
        });
        return new ValueAnimator[]{growAnimator, translateAnimator};
    }

    /**
     * @return 右球动画
     */
    private ValueAnimator[] getRightAnimator() {
        // Mirrors the left sequence: 0.7× at the quarter point and 1.2× at three quarters, so one
        // ball is larger at each centre crossing.
        ValueAnimator growAnimator = ObjectAnimator.ofFloat(rightBall, "radius", baseRadius,
                0.7f * baseRadius, baseRadius, 1.2f * baseRadius, baseRadius);
        growAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Opposite sign to the left translation, so the balls stay symmetric about centerX and
        // meet there at the quarter and three-quarter points.
        ValueAnimator translateAnimator = ValueAnimator.ofFloat(1, 0.f, -1, 0.f, 1.f);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float finalOffset = value * offset;
                float center = centerX + finalOffset;
                rightBall.setCenterX(center);
            }
        });
        return new ValueAnimator[]{growAnimator, translateAnimator};
    }

    /**
     * 设置左球颜色.
     *
     * @param color 颜色
     * @return this
     */
    public TwoBallView setLeftBallColor(int color) {
        leftBall.setColor(color);
        return this;
    }

    /**
     * 设置右球颜色.
     *
     * @param color 颜色
     * @return TwoBallView
     */
    public TwoBallView setRightBallColor(int color) {
        rightBall.setColor(color);
        return this;
    }

    /**
     * 设置动画进度.值得范围是0~1.0
     *
     * @param progress 进度
     */
    public void setProgress(float progress) {
        // Out-of-range values and calls made while the loop plays are ignored, so manual placement
        // never competes with the animators.
        if (progress > 1 || progress < 0 || animatorSet.isRunning()) {
            return;
        }

        // Maps progress 0..1 to -1..1. Example: 0.75 gives 0.5, which puts left at centerX −
        // 0.5·offset with radius 0.6·base and right at centerX + 0.5·offset with radius 0.75·base.
        float animateTime = (progress - 0.5f) * 2;
        leftBall.setCenterX(centerX - offset * animateTime);
        rightBall.setCenterX(centerX + offset * animateTime);

        leftBall.setRadius(baseRadius * (0.2f + animateTime * 0.8f));
        rightBall.setRadius(baseRadius * (0.5f + 0.5f * animateTime));
        // At progress 1 the balls sit at ∓offset with the base radius, which matches the first
        // frame of the loop.
        if (progress >= 1.f) {
            leftBall.setRadius(baseRadius);
            rightBall.setRadius(baseRadius);
        }

        invalidate();
    }

    /**
     * 开始播放动画.
     */
    public void start() {
        // Runs only when the view is visible and the set is idle, so repeated calls do not restart
        // the loop.
        if (getVisibility() == VISIBLE && !animatorSet.isRunning() && animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * 设置动画参数.
     */
    private void setupAnimators() {
        ValueAnimator[] leftAnimators = getLeftAnimator();
        ValueAnimator leftGrowAnimator = leftAnimators[0];
        ValueAnimator leftTranslateAnimator = leftAnimators[1];

        ValueAnimator[] rightAnimators = getRightAnimator();
        ValueAnimator rightGrowAnimator = rightAnimators[0];
        ValueAnimator rightTranslateAnimator = rightAnimators[1];

        animatorSet = new AnimatorSet();
        // Playing all four together with one duration keeps positions and sizes in phase, and the
        // draw order in onDraw relies on that pairing.
        animatorSet.playTogether(leftGrowAnimator, leftTranslateAnimator,
                rightGrowAnimator, rightTranslateAnimator);
        animatorSet.setDuration(duration);
        // Linear timing gives each keyframe an equal quarter of the duration.
        animatorSet.setInterpolator(new LinearInterpolator());
    }

    /**
     * 停止动画.
     */
    public void stop() {
        if (animatorSet != null) {
            // end() moves the animators to their final values.
            animatorSet.end();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth reflects the last layout and can be 0 on the first measure, and onSizeChanged
        // supplies the real size afterwards.
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The larger ball is drawn last, on top. At the quarter point left is 1.2× and right 0.7×,
        // so left covers right, and at three quarters the order flips. Equal radii put right on
        // top.
        if (leftBall.getRadius() > rightBall.getRadius()) {
            paint.setColor(rightBall.getColor());
            canvas.drawCircle(rightBall.getCenterX(), centerY, rightBall.getRadius(), paint);
            paint.setColor(leftBall.getColor());
            canvas.drawCircle(leftBall.getCenterX(), centerY, leftBall.getRadius(), paint);
        } else {
            paint.setColor(leftBall.getColor());
            canvas.drawCircle(leftBall.getCenterX(), centerY, leftBall.getRadius(), paint);
            paint.setColor(rightBall.getColor());
            canvas.drawCircle(rightBall.getCenterX(), centerY, rightBall.getRadius(), paint);
        }
    }

    /**
     * 设置两个球的颜色.
     *
     * @param color 颜色值
     */
    public void setBallColor(int color) {
        // Colours are read in onDraw, so the change shows on the next draw.
        leftBall.setColor(color);
        rightBall.setColor(color);
    }

    /**
     * 设置动画时长.
     *
     * @param duration 时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (animatorSet != null) {
            // The set's duration is applied to every child animator, so all four keep the same
            // length.
            animatorSet.setDuration(duration);
        }
    }

    /**
     * 小球.
     */
    public class Ball {
        /**
         * 球半径.
         */
        private float radius;

        /**
         * 球中心点 X.
         */
        private float centerX;

        /**
         * 球颜色.
         */
        private int color;

        public Ball() {
        }

        public float getCenterX() {
            return centerX;
        }

        public int getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
