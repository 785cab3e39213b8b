/*
 * Privacy dialog whose body text, built by PrivacyTextBuilder from a string resource, the UI
 * config and the callback, carries clickable agreement links. setPrivacyConfig must be called
 * before the view is created. onViewCreated then finds the two buttons, and BaseDialog wires them
 * in onStart.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

import app.permission.dialog.PermissionDialogConfig;
import app.privacy.PrivacyTextBuilder;

/**
 * 隐私政策弹窗：协议标题可点击，同意/不同意按钮
 */
public class PmsPrivacyDialog extends BaseDialog {
    protected PermissionDialogConfig uiConfig;

    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Subclasses override this to show different body text with the same layout and link handling.
     */
    protected int getContentResId() {
        return R.string.ep_privacy_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    @Override
    public View getNegativeButton() {
        return negativeButton;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        positiveButton = view.findViewById(R.id.pms_privacy_positive_btn);
        negativeButton = view.findViewById(R.id.pms_privacy_negative_btn);
        TextView content = view.findViewById(R.id.pms_privacy_content_tv);
        content.setText(PrivacyTextBuilder.buildPrivacyText(getContext(), getContentResId(), uiConfig, callback));
        // LinkMovementMethod makes the ClickableSpans in the text respond to taps. Without it the
        // links would be drawn but would do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The positive button keeps its layout text unless the config gives a non-empty
        // buttonText.
        if (uiConfig != null && !TextUtils.isEmpty(uiConfig.buttonText)) {
            positiveButton.setText(uiConfig.buttonText);
        }
    }

    public void setPrivacyConfig(PrivacyConfig config) {
        // A null config, or one with no privacyUIConfig, leaves uiConfig null, so the button keeps
        // its layout text.
        this.uiConfig = config != null ? config.privacyUIConfig : null;
    }
}
