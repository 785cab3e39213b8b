/*
 * Thin wrapper over AlertDialog.Builder for a message with a single OK button. Each show creates
 * and shows a new dialog from the same builder.
 */
package com.zendevan.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 只有内容和确定按钮的弹窗
 */
public class DialogBuilder {
    private final AlertDialog.Builder builder;

    private DialogBuilder(Context context) {
        // A null click listener makes OK only dismiss the dialog.
        builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setContent(String content) {
        builder.setMessage(content);
        return this;
    }

    public void show() {
        builder.show();
    }
}
