/*
 * Builder-style wrapper around AlertDialog. Setters store the message, button texts and listener,
 * and each show builds a new dialog using the context given to create. String resource ids are
 * resolved through a separate, settable context. Both buttons call the listener with this wrapper,
 * and the AlertDialog closes itself after either button.
 */
package com.zendevan.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认弹窗：一段消息，取消与确认两个按钮
 */
public class CommonDialog {
    /**
     * Always the Context passed to create; only this one is used to build the dialog window.
     */
    private final Context activityContext;
    /**
     * Starts equal to activityContext and is used only to resolve string resource ids.
     */
    private Context context;
    private String message;
    private String cancelText;
    private String confirmText;
    private ConfirmDialogListener listener;
    private AlertDialog dialog;

    public interface ConfirmDialogListener {
        void onConfirm(CommonDialog dialog);

        void onCancel(CommonDialog dialog);
    }

    private CommonDialog(Context context) {
        this.activityContext = context;
        this.context = context;
        // Default button labels are the system cancel and OK strings.
        this.cancelText = context.getString(android.R.string.cancel);
        this.confirmText = context.getString(android.R.string.ok);
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    /**
     * 用于读取字符串资源的上下文
     */
    public CommonDialog setContext(Context context) {
        // Call this before any id-based setter, because ids are resolved immediately, not when
        // show runs.
        this.context = context;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setMessage(int messageId) {
        return setMessage(context.getString(messageId));
    }

    public CommonDialog setCancelText(int textId) {
        this.cancelText = context.getString(textId);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public CommonDialog setConfirmText(int textId) {
        return setConfirmText(context.getString(textId));
    }

    public CommonDialog setDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Alias of setDialogListener; the same listener receives both confirm and cancel.
     */
    public CommonDialog setConfirmListener(ConfirmDialogListener listener) {
        return setDialogListener(listener);
    }

    public void show() {
        // The builder captures the current fields, so setters called after show do not change the
        // visible dialog. Each show replaces the stored dialog reference.
        dialog = new AlertDialog.Builder(activityContext)
                .setMessage(message)
                .setNegativeButton(cancelText, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel(this);
                    }
                })
                .setPositiveButton(confirmText, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm(this);
                    }
                })
                .show();
    }

    public boolean isShowing() {
        // Returns false before the first show.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before show; otherwise it dismisses the most recently shown dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
