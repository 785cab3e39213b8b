/*
 * Adds a close button next to the back button through TitleBar's addExtraViews hook, hidden until
 * showCloseButton is called. Showing it wires it to finish the Activity and clears the title's
 * click listener, so tapping the title no longer goes back. The button is created during
 * TitleBar's constructor, so showCloseButton works any time after construction.
 */
package expo.modules.usercenter.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.utils.DisplayUtils;

public class TitleBarWithClose extends TitleBar {
    private ImageView closeButton;
    public TitleBarWithClose(Context context) {
        this(context, null);
    }

    public TitleBarWithClose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finishes the Activity directly, unlike the back button's onBackPressed.
     */
    private void onCloseClicked(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void showCloseButton() {
        // Null only if showCloseButton were reached before the superclass constructor called
        // addExtraViews.
        if (closeButton != null) {
            closeButton.setVisibility(VISIBLE);
            super.titleView.setOnClickListener(null);
            this.closeButton.setOnClickListener(this::onCloseClicked);
        }
    }

    @Override
    protected void addExtraViews() {
        closeButton = new ImageView(context);
        LayoutParams titleParams = new LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
        titleParams.addRule(CENTER_VERTICAL);
        // 48dp clears the back button: its 5dp margin plus its 40dp width leaves a 3dp gap.
        titleParams.setMargins(DisplayUtils.dpToPx(48), 0, 0, 0);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        ViewCompat.setBackground(closeButton, new PressedRippleDrawable());
        closeButton.setImageResource(R.drawable.titlebar_close);
        // Passes through TitleBar's addView override, which applies the 40dp size and a ripple
        // background again.
        super.addView(closeButton, titleParams);
        closeButton.setVisibility(GONE);
    }
}
