/*
 * Base DialogFragment with public callback and dialogInfo fields that callers set before showing
 * it. isShowing is false until the dialog exists and whenever it is not visible.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import app.permission.dialog.PermissionDialogInfo;

/**
 * 权限弹窗基类：按钮回调与展示信息由调用方在添加前设置
 */
public abstract class AbstractPmsDialog extends DialogFragment {
    public OnConfirmClickListener callback;

    public PermissionDialogInfo dialogInfo;

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
