/*
 * A title bar widget that inflates its layout into itself and styles it from the SDK's UiOption
 * when built. Both constructors set full width and wrapped height, then cache the child views that
 * the setters act on. The title goes into either the left button or the centred text, depending on
 * the align-left option. The right button's visibility follows its text.
 */
package com.zendevan;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevan.config.UcDefaultConfig;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.theme.ThemeManager;

public class TitleBarView extends LinearLayout {
    private TextView btnLeft;
    private Button btnRight;
    private LinearLayout layoutRight;
    private View rootView;
    private LinearLayout titleBarLayout;
    private TextView titleText;
    private View statusBarView;

    public TitleBarView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(-1, -2));
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(-1, -2));
        initView(context);
    }

    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.titlebar_view_belongto_uc2345, this);
        statusBarView = rootView.findViewById(R.id.status_bar_view);
        titleBarLayout = rootView.findViewById(R.id.titlebar_layout);
        btnRight = rootView.findViewById(R.id.title_btn_rihgt);
        btnLeft = rootView.findViewById(R.id.title_btn_left);
        layoutRight = rootView.findViewById(R.id.title_layout_right);
        titleText = rootView.findViewById(R.id.title_tv);

        UcDefaultConfig.UiOption uiOption = UserCenterSDK.getInstance().getUiOption();
        final int titleBackColor = uiOption.getTitleBackColor();
        // -1 means not configured, so the layout's own colour stays; opaque white as an int is
        // also -1 and is treated the same way.
        if (titleBackColor != -1) {
            titleBarLayout.setBackgroundColor(titleBackColor);
        }
        int titleTextSize = uiOption.getTitleTextSize();
        // A size of zero or less leaves the layout's text size; a positive size is applied to both
        // the left button and the title.
        if (titleTextSize > 0) {
            btnLeft.setTextSize(titleTextSize);
            titleText.setTextSize(titleTextSize);
        }
        int titleTextColor = uiOption.getTitleTextColor();
        if (titleTextColor != -1) {
            btnLeft.setTextColor(titleTextColor);
            titleText.setTextColor(titleTextColor);
        }
        int titleLeftIcon = uiOption.getTitleLeftIcon();
        // -1 falls back to the built-in back icon.
        if (titleLeftIcon == -1) {
            titleLeftIcon = R.drawable.uc_login_back_icon;
        }
        Drawable layoutDrawable = getResources().getDrawable(titleLeftIcon);
        // The icon is tinted with a colour that ThemeManager picks from the two colour resources,
        // passed through ResourceUtils.getColor2. SRC_ATOP keeps the icon's shape and replaces its
        // colours.
        int color = ThemeManager.getInstance().getColor(R.color.L_C031, R.color.D_C031);

        int color2 = ResourceUtils.getColor2(color);
        layoutDrawable.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(layoutDrawable, null, null, null);
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public LinearLayout getLayoutRight() {
        return layoutRight;
    }
    public View getStatusBarView() {
        return statusBarView;
    }

    public LinearLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public View getView() {
        return rootView;
    }

    public void setBtnRightBackground(int resId) {
        UiHelper.setBackgroundRes(btnRight,resId);
    }

    /**
     * Empty text makes both the button and its container INVISIBLE, so they still take up space;
     * non-empty text shows both.
     */
    public void setBtnRightText(String str) {
        if (StringUtils.isEmpty(str)) {
            btnRight.setText("");
            getBtnRight().setVisibility(INVISIBLE);
            layoutRight.setVisibility(INVISIBLE);
        } else {
            btnRight.setText(str);
            getBtnRight().setVisibility(VISIBLE);
            layoutRight.setVisibility(VISIBLE);
        }
    }

    public void setBtnRightVisibility(int visibility) {
        btnRight.setVisibility(visibility);
    }

    public void setLayoutRightVisibility(int visibility) {
        layoutRight.setVisibility(visibility);
    }

    public void setLayoutRihgtBackground(int resId) {
        UiHelper.setBackgroundRes(layoutRight,resId);
    }

    public void setTitle(String title) {
        // Only one of the two views holds the title, and the other is cleared so a previous title
        // does not stay visible.
        if (UserCenterSDK.getInstance().getUiOption().getTitleAlignLeft()) {
            btnLeft.setText(title);
            titleText.setText("");
        }else {
            btnLeft.setText("");
            titleText.setText(title);
        }
    }

    public void setTitleBackground(int resId) {
        UiHelper.setBackgroundRes(titleText,resId);
    }

    /**
     * Replaces only the reference used by the title-bar visibility and background setters; the
     * inflated layout itself is not changed.
     */
    public void setTitleBarLayout(LinearLayout id) {
        titleBarLayout = id;
    }

    public void setTitleBarLayoutVisibility(int visibility) {
        if (titleBarLayout == null) {
            return;
        }
        titleBarLayout.setVisibility(visibility);
    }

    public void setTitleBarLayouttBackground(int resId) {
        if (titleBarLayout == null) {
            return;
        }
        UiHelper.setBackgroundRes(titleBarLayout,resId);
    }

    public void setTitleBarLayouttBackgroundColor(int color) {
        if (titleBarLayout == null) {
            return;
        }
        titleBarLayout.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Replaces only the reference used by setViewVisibility and returned by getView.
     */
    public void setView(View view) {
        rootView = view;
    }

    public void setViewVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
