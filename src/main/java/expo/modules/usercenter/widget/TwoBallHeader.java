/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that shows a two-ball indicator and a
 * tips banner. Drag progress from onMoving feeds ballView.setProgress. Reaching RefreshReleased
 * starts the balls, and onFinish or RefreshFinish stops and hides them. The tips banner is hidden
 * on every drag and state change; showTips reveals it with a 244ms animation that grows the text
 * and widens the banner towards the edges. setColor applies one colour to the balls, the tip text
 * and the tip background.
 */
package expo.modules.usercenter.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.DisplayUtils;

/**
 * 两个小球的头部
 */
@SuppressLint("RestrictedApi")
public class TwoBallHeader extends FrameLayout implements RefreshHeader {
    private static final String TAG = "TwoBallHeader";
    private static final int DELAY_MILLIS = 2000;
    private TwoBallView ballView;
    /**
     * Stored from onInitialized.
     */
    private RefreshKernel kernel;
    private View contentView;
    private RelativeLayout tipsLayout;
    private TextView tipsText;
    private View tipsBackground;

    public TwoBallHeader(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public TwoBallHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TwoBallHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化布局
     */
    private void initViews(Context context) {
        // With attachToRoot true, inflate returns the root, so contentView is this header itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.news2345_two_ball_header, this, true);
        ballView = contentView.findViewById(R.id.two_ball);
        tipsLayout = contentView.findViewById(R.id.vg_tips);
        tipsText = contentView.findViewById(R.id.tv_tips);
        tipsBackground = contentView.findViewById(R.id.view_tips_bg);
    }

    private void showTips(String tips) {
        // Resets scale and background so each call animates from the same start.
        tipsText.setScaleX(0.6f);
        tipsText.setScaleY(0.6f);
        this.tipsText.setText(tips);
        tipsBackground.setAlpha(0);
        tipsLayout.setVisibility(View.VISIBLE);
        // The value runs 0 to 4 and serves as a phase index; a value of exactly 0 matches no
        // branch, so the 0.6 start set above holds.
        ValueAnimator refreshTipsAnimator = ValueAnimator.ofFloat(0f, 1f, 2f, 3f, 4f);
        refreshTipsAnimator.setRepeatCount(0);
        refreshTipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Phase one scales the text 0.6 to 0.75, fades the background to 0.06 alpha and
                // sets 35dp side margins.
                if (value > 0f && value <= 1f) { // 缩放
                    TwoBallHeader.this.tipsText.setScaleX(0.6f + value * 0.15f);
                    TwoBallHeader.this.tipsText.setScaleY(0.6f + value * 0.15f);
                    TwoBallHeader.this.tipsBackground.setAlpha(value * 0.06f);
                    RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) TwoBallHeader.this.tipsLayout.getLayoutParams();
                    tipsLayoutParams.leftMargin = DisplayUtils.dpToPx(35);
                    tipsLayoutParams.rightMargin = DisplayUtils.dpToPx(35);
                    TwoBallHeader.this.tipsLayout.setLayoutParams(tipsLayoutParams);
                } else if (value > 1f && value <= 3f) {
                    TwoBallHeader.this.tipsBackground.setAlpha(0.06f);
                    RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) TwoBallHeader.this.tipsLayout.getLayoutParams();
                    // Margins shrink from 35dp to 10dp; at value 2 each is 35 - 25 * 0.5 = 22.5dp,
                    // truncated after pixel conversion, while the scale reaches 0.905.
                    tipsLayoutParams.leftMargin = (int) (DisplayUtils.dpToPx(35) - DisplayUtils.dpToPx(25) * (value - 1f) / 2f);
                    tipsLayoutParams.rightMargin = (int) (DisplayUtils.dpToPx(35) - DisplayUtils.dpToPx(25) * (value - 1f) / 2f);
                    TwoBallHeader.this.tipsLayout.setLayoutParams(tipsLayoutParams);
                    TwoBallHeader.this.tipsText.setScaleX(0.75f + 0.31f * (value - 1f) / 2f);
                    TwoBallHeader.this.tipsText.setScaleY(0.75f + 0.31f * (value - 1f) / 2f);
                } else if (value > 3f && value <= 4f) {
                    RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) TwoBallHeader.this.tipsLayout.getLayoutParams();
                    // Final phase takes the margins from 10dp to 0 and the scale from 1.06 back to
                    // 1.0, a slight overshoot and settle.
                    tipsLayoutParams.leftMargin = (int) (DisplayUtils.dpToPx(10) - DisplayUtils.dpToPx(10) * (value - 3f));
                    tipsLayoutParams.rightMargin = (int) (DisplayUtils.dpToPx(10) - DisplayUtils.dpToPx(10) * (value - 3f));
                    TwoBallHeader.this.tipsLayout.setLayoutParams(tipsLayoutParams);
                    TwoBallHeader.this.tipsText.setScaleX(1.06f - 0.06f * (value - 3f));
                    TwoBallHeader.this.tipsText.setScaleY(1.06f - 0.06f * (value - 3f));
                }
            }
        });
        refreshTipsAnimator.setDuration(244);
        // Decelerating makes the early phases pass quickly and the last phase settle slowly within
        // the 244ms.
        refreshTipsAnimator.setInterpolator(new DecelerateInterpolator());
        refreshTipsAnimator.start();
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header stays fixed in front of the content rather than being translated with it.
        return SpinnerStyle.FixedFront;
    }

    /**
     * Left empty; colours come only through setColor.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only finger drags update progress; movement during release or rebound leaves the ball
        // progress at its last dragged value.
        if (isDragging) {
            ballView.setVisibility(View.VISIBLE);
            ballView.setProgress(percent);
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        ballView.stop();
        ballView.setVisibility(View.GONE);
        // Zero tells the layout to close the header without waiting.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // The header opens only through a user drag.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Fires once the user releases past the trigger point, so the balls animate only during
        // the actual refresh.
        if (newState == RefreshState.RefreshReleased) { //正在刷新的时候
            ballView.start();
            tipsLayout.setVisibility(View.GONE);
        } else if (newState == RefreshState.RefreshFinish) {
            ballView.stop();
            ballView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        }
    }

    public void setColor(int color) {
        // Null checks cover a layout missing one of the looked-up ids.
        if (ballView != null) {
            ballView.setBallColor(color);
        }
        if (tipsText != null) {
            tipsText.setTextColor(color);
        }
        if (tipsBackground != null) {
            // The tip background's alpha set by showTips keeps this colour faint behind the text.
            tipsBackground.setBackgroundColor(color);
        }
    }
}
