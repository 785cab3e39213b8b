/*
 * Builds toasts and plain alert dialogs for tips and loading. Each method only creates the object,
 * so the caller must call show and, for dialogs, later dismiss.
 */
package com.zendevan.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示与加载弹窗
 */
public class MessageDialogs {
    public static Toast makeShortTip(Context context, String text, Object tag) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeLongTip(Context context, String text, Object tag) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * The title becomes the dialog's message text, and cancelable decides whether the back key can
     * close it.
     */
    public static Dialog createLoadingDialog(Context context, String title, boolean cancelable) {
        Dialog dialog = new AlertDialog.Builder(context).setMessage(title).create();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createTipDialog(Context context, Context showTip) {
        return new AlertDialog.Builder(context).create();
    }
}
