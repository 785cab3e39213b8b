/*
 * Custom View drawing a horizontal progress bar: the reached part from the left padding, an
 * optional percentage label at its end, and the unreached part up to the right padding. Values
 * come from XML attributes in the constructor or from the setters, each of which calls invalidate
 * so that onDraw repaints with the new state.
 */
package expo.modules.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import expo.modules.usercenter.R;

/**
 * 网页加载进度条：已加载部分画渐变图（或颜色），未加载部分画底色，可在进度末端显示百分比
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private int reachedColor = Color.rgb(66, 145, 241);
    private int unreachedColor = Color.rgb(204, 204, 204);
    private int textColor = Color.rgb(66, 145, 241);
    private float textSize;
    private boolean textVisible = true;
    private Drawable gradientDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default label size is 10sp converted to pixels, kept unless the attribute overrides
        // it.
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar2);
            max = a.getInt(R.styleable.NumberProgressBar2_progress_max2, max);
            progress = a.getInt(R.styleable.NumberProgressBar2_progress_current2, 0);
            reachedColor = a.getColor(R.styleable.NumberProgressBar2_progress_reached_color2, reachedColor);
            unreachedColor = a.getColor(R.styleable.NumberProgressBar2_progress_unreached_color2, unreachedColor);
            textColor = a.getColor(R.styleable.NumberProgressBar2_progress_text_color2, textColor);
            textSize = a.getDimension(R.styleable.NumberProgressBar2_progress_text_size2, textSize);
            // The visibility attribute follows setProgressTextVisibility: 0, the default, shows
            // the label.
            textVisible = a.getInt(R.styleable.NumberProgressBar2_progress_text_visibility2, 0) == 0;
            gradientDrawable = a.getDrawable(R.styleable.NumberProgressBar2_progress_gradient_drawable2);
            a.recycle();
        }
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, which keeps the divisions in onDraw from dividing
        // by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so 150 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 0 显示百分比，其它值不显示
     */
    public void setProgressTextVisibility(int visibility) {
        textVisible = visibility == 0;
        invalidate();
    }

    public void setGradientDrawable(Drawable drawable) {
        gradientDrawable = drawable;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The long cast keeps width times progress from overflowing int; width 500, padding 0,
        // progress 30 and max 100 give reachedEnd 150 and the label "30%".
        int reachedEnd = getPaddingLeft() + (int) ((long) width * progress / max);
        String text = progress * 100 / max + "%";
        paint.setTextSize(textSize);
        int textWidth = textVisible ? (int) paint.measureText(text) : 0;
        // The reached bar stops short by the label width so the label ends at reachedEnd, but
        // never left of the padding; with a 30 pixel label, 150 gives 120.
        int barEnd = Math.max(getPaddingLeft(), reachedEnd - textWidth);
        if (gradientDrawable != null) {
            gradientDrawable.setBounds(getPaddingLeft(), 0, barEnd, getHeight());
            gradientDrawable.draw(canvas);
        } else {
            paint.setColor(reachedColor);
            canvas.drawRect(getPaddingLeft(), 0, barEnd, getHeight(), paint);
        }
        if (textVisible) {
            paint.setColor(textColor);
            // The baseline is raised by the paint's descent so letters that hang below the line
            // stay inside the view.
            canvas.drawText(text, barEnd, getHeight() - paint.descent(), paint);
        }
        paint.setColor(unreachedColor);
        canvas.drawRect(reachedEnd, 0, getWidth() - getPaddingRight(), getHeight(), paint);
    }
}
