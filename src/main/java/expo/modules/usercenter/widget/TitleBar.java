/*
 * Builds a fixed-height title bar with a back button on the left, a centred single-line title and
 * an optional bottom divider, all styled by one of three modes read from XML attributes. init
 * reads the attributes, adds the back button, calls the addExtraViews hook so subclasses can
 * insert views, then adds the title and wires both to onBackClicked, which calls onBackPressed on
 * an Activity context. The addView override restyles each child added with layout params:
 * ImageViews become 40dp ripple buttons and other TextViews become action buttons. setTitleMode
 * changes the colours at runtime, and setLayoutParams replaces match or wrap heights with the bar
 * height.
 */
package expo.modules.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.DisplayUtils;

public class TitleBar extends RelativeLayout {
    private static final String TAG = "TitleBar";
    /**
     * Only MODE_WHITE uses a dark icon and text; MODE_BLUE and MODE_BLACK both use white and
     * differ only in background colour.
     */
    public static final int MODE_WHITE = 0;
    public static final int MODE_BLUE = 1;
    public static final int MODE_BLACK = 2;

    /**
     * 标题栏中按钮宽度
     */
    public static final int BUTTON_WIDTH = DisplayUtils.dpToPx(40);
    /**
     * 标题栏中按钮高度
     */
    public static final int BUTTON_HEIGHT = DisplayUtils.dpToPx(40);

    /**
     * 标题栏高度
     */
    public static final int BAR_HEIGHT = DisplayUtils.dpToPx(48);

    /**
     * 标题栏模式
     */
    private int mTitleMode;
    /**
     * 标题文字
     */
    private CharSequence mTitleText;
    /**
     * 是否显示底部分割线
     */
    private boolean mShowLine;
    /**
     * 分割线宽度
     */
    private int mLineWidth;
    /**
     * 分割线画笔
     */
    private Paint mLinePaint;
    /**
     * 分割线画笔是否初始化
     */
    private boolean mLineInitialized;
    /**
     * 是否加粗标题
     */
    private boolean mTitleBold;

    /**
     * Kept so that the click handlers here and in subclasses can check for an Activity and close
     * it.
     */
    protected Context context;

    protected TextView titleView;

    private ImageView backButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (context == null) {
            return;
        }
        this.context = context;
        // attrs is null when built from code, and every attribute then falls back to the defaults
        // below.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // 读取各属性值
        mTitleMode = attr.getInt(R.styleable.TitleBar_titleMode, MODE_WHITE);
        mTitleText = attr.getText(R.styleable.TitleBar_titleText);
        mShowLine = attr.getBoolean(R.styleable.TitleBar_titleLine, false);
        mTitleBold = attr.getBoolean(R.styleable.TitleBar_titleBold, false);
        // When present, this overrides the mode's background colour further down.
        Drawable backDrawable = attr.getDrawable(R.styleable.TitleBar_titleBackground);

        // 释放不必要的资源
        attr.recycle();

        // 创建分割线
        if (mShowLine) {
            initLine();
        }

        // 标题栏本体
        setGravity(Gravity.CENTER_VERTICAL);

        // 返回按钮
        backButton = new ImageView(this.context);
        // The addView override resets the size to the same 40dp square, so these params matter
        // only for the margin and the vertical rule.
        LayoutParams backParams = new LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        backParams.setMargins(DisplayUtils.dpToPx(5), 0, 0, 0);
        backParams.addRule(CENTER_VERTICAL);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        ViewCompat.setBackground(backButton, new PressedRippleDrawable());
        addView(backButton, backParams);

        // Runs after the back button is added and before titleView exists, so extra views sit
        // between them in child order, and any TextView added here gets button styling because
        // titleView is still null.
        addExtraViews();

        // 标题
        titleView = new TextView(this.context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A null family selects the default typeface with only the bold or normal style applied.
        titleView.setTypeface(Typeface.create((Typeface) null, mTitleBold ? Typeface.BOLD : Typeface.NORMAL));
        // Full bar height so the centred text is vertically centred inside the bar.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, BAR_HEIGHT);

        // 设置标题模式
        if (mTitleMode == MODE_WHITE) {
            backButton.setImageResource(R.drawable.titlebar_back);
            titleView.setTextColor(getResources().getColor(R.color.color_text1));
        } else {
            backButton.setImageResource(R.drawable.titlebar_back_white);
            titleView.setTextColor(getResources().getColor(R.color.white));
        }

        // 设置背景颜色
        if (backDrawable != null) {
            ViewCompat.setBackground(this, backDrawable);
        } else {
            // Unknown mode values fall through to the blue background.
            if (mTitleMode == TitleBar.MODE_WHITE) {
                setBackgroundResource(R.color.white);
            } else if (mTitleMode == TitleBar.MODE_BLACK) {
                setBackgroundResource(R.color.black);
            } else {
                setBackgroundResource(R.color.main_blue);
            }
        }
        // 设置标题文字
        titleView.setText(mTitleText);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // titleView is assigned before this call, so the addView override recognises it and skips
        // the action-button styling.
        addView(titleView, titleParams);

        // Tapping the title also goes back, until showCloseButton or setOnTitleClickListener
        // replaces this listener.
        titleView.setOnClickListener(this::onBackClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * 初始化分割线信息
     */
    private void initLine() {
        // Guard so repeated setShowLine(true) calls reuse one paint and keep the first width.
        if (!mLineInitialized) {
            mLineInitialized = true;
            // 开启自身绘制，以便在onDraw中画出分割线
            setWillNotDraw(false);
            mLinePaint = new Paint();
            mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_default_screen_bg));
            mLineWidth = DisplayUtils.dpToPx(0.5f);
        }
    }

    private void onBackClicked(View v) {
        // Non-Activity contexts, such as a wrapped context, make the click do nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }


    /**
     * Called from init inside the TitleBar constructor, before a subclass's constructor body and
     * field initializers run, so overrides must not depend on them.
     */
    protected void addExtraViews() {
    }

    /**
     * 是否显示底部分割线
     */
    public void setShowLine(boolean needShow) {
        // Turning the line off keeps the paint and only stops onDraw from drawing it.
        if (mShowLine != needShow) {
            mShowLine = needShow;
            if (mShowLine) {
                initLine();
            }
            postInvalidate();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 处理子View的布局参数
        if (params == null) {
            // Children without params are added unstyled and get the parent's default params.
            super.addView(child, index, null);
            return;
        }
        // Every ImageView gets a forced 40dp square, a centred image and its own ripple,
        // regardless of the size the caller asked for.
        if (child instanceof ImageView) {
            params.width = BUTTON_WIDTH;
            params.height = BUTTON_HEIGHT;
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER);
            ViewCompat.setBackground(child, new PressedRippleDrawable());
        } else if (child instanceof TextView) {
            // Button text colour follows the mode at the moment of adding; setTitleMode does not
            // recolour these later.
            if (child != titleView) {
                TextView button = (TextView) child;
                button.setBackgroundResource(R.drawable.applist_item_background);
                params.height = BAR_HEIGHT;
                button.setGravity(Gravity.CENTER_VERTICAL);
                button.setClickable(true);
                button.setTextSize(12);
                button.setPadding(DisplayUtils.dpToPx(10), 0, DisplayUtils.dpToPx(10), 0);
                if (mTitleMode == MODE_WHITE) {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                } else {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mShowLine) {
            // Fills the bottom mLineWidth pixels across the full width, drawn beneath the
            // children.
            canvas.drawRect(0, getMeasuredHeight() - mLineWidth,
                    getMeasuredWidth(), getMeasuredHeight(), mLinePaint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Negative heights are MATCH_PARENT and WRAP_CONTENT; both become the 48dp bar height, and
        // the caller's params object is changed in place.
        if (params != null && params.height < 0) {
            params.height = BAR_HEIGHT;
        }
        super.setLayoutParams(params);
    }

    /**
     * 设置左侧返回控件的点击事件
     *
     * @param listener 点击事件监听器
     */
    public void setOnBackClickListener(OnClickListener listener) {
        // Replaces the default onBackPressed behaviour, not adds to it.
        backButton.setOnClickListener(listener);
    }

    /**
     * 设置标题点击事件
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    /**
     * 动态改变标题模式
     *
     * @param mode 标题模式
     */
    public void setTitleMode(int mode) {
        // Repeating the current mode, or passing a value outside the three modes, changes nothing.
        if (mode == mTitleMode) {
            return;
        }
        switch (mode) {
            case MODE_WHITE: {
                mTitleMode = mode;
                backButton.setImageResource(R.drawable.titlebar_back);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text1));
                // Replaces any background drawable set through the XML attribute with the mode
                // colour.
                super.setBackgroundResource(R.color.white);
                break;
            }
            case MODE_BLUE: {
                mTitleMode = mode;
                backButton.setImageResource(R.drawable.titlebar_back_white);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                super.setBackgroundResource(R.color.main_blue);
                break;
            }
            case MODE_BLACK: {
                mTitleMode = mode;
                backButton.setImageResource(R.drawable.titlebar_back_white);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                super.setBackgroundResource(R.color.black);
                break;
            }
            default:
                break;
        }
    }
}
