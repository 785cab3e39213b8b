/*
 * Dialog that guides the user to the settings screen. Callers set the type and, optionally, a
 * PermissionDialogInfo before the view is created. onViewCreated shows the negative button only
 * for non-zero types, then fills the name, title, subtitle and button text from the info, keeping
 * the layout's text for any empty field.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import app.permission.dialog.PermissionDialogInfo;

/**
 * 去设置页引导弹窗。类型0（基础流程）没有取消按钮
 */
public class PmsSettingDialog extends BaseDialog {
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Read only in onViewCreated, so setSettingType has to be called before the view exists. Any
     * value other than 0, for example 1, shows the negative button.
     */
    private int settingType = 0;

    private PermissionDialogInfo settingInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_setting;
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
        positiveButton = view.findViewById(R.id.pms_setting_positive_btn);
        negativeButton = view.findViewById(R.id.pms_setting_negative_btn);
        negativeButton.setVisibility(settingType == 0 ? View.GONE : View.VISIBLE);
        // settingInfo takes priority over the inherited dialogInfo. With neither set, the layout's
        // own texts stay and only the button visibility is applied.
        PermissionDialogInfo info = settingInfo != null ? settingInfo : dialogInfo;
        if (info == null) {
            return;
        }
        setText(view, R.id.pms_title_tv, info.name);
        setText(view, R.id.pms_setting_title_tv, info.title);
        setText(view, R.id.pms_setting_content_tv, info.subtitle);
        if (!TextUtils.isEmpty(info.text)) {
            positiveButton.setText(info.text);
        }
    }

    private static void setText(View root, int id, String text) {
        // Null or empty text is skipped, so the layout's default string stays. The cast expects
        // each id to be a TextView.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) root.findViewById(id)).setText(text);
        }
    }

    public void setSettingInfo(PermissionDialogInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }
}
