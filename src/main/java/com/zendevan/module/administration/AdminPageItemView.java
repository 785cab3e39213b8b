/*
 * One row of the administration page, showing an account type's label and its bind status in two
 * text views found once inflation finishes. bindBinder fills both views from an AccountBinder,
 * while setResultText overwrites only the status.
 */
package com.zendevan.module.administration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.helper.ResourceUtils;

public class AdminPageItemView extends RelativeLayout {
    private TextView nameView;
    private TextView resultView;

    public AdminPageItemView(Context context) {
        super(context);
    }

    /**
     * Does nothing until onFinishInflate has found the views, so a row created in code without the
     * layout never shows text.
     */
    public void bindBinder(AccountBinder binder) {
        if (binder == null || nameView == null) {
            return;
        }
        // The label is built from the bind_name format string with the binder's name, using the
        // SDK context rather than this view's context.
        nameView.setText(ResourceUtils.formatString(UserCenterSDK.getInstance().getContext(), R.string.bind_name, binder.getName()));
        resultView.setText(binder.getResultText());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.tv_name);
        resultView = findViewById(R.id.tv_result);
    }

    public AdminPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdminPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty input keeps the current status text.
     */
    public void setResultText(String result) {
        if(TextUtils.isEmpty(result) || resultView == null) {
            return;
        }
        resultView.setText(result);
    }
}
