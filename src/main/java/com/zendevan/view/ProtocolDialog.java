/*
 * Builds the agreement dialog in code rather than from a layout: a white vertical panel with a
 * centred title, a body whose links can be tapped, and two equal-width buttons. Callers create it
 * with newInstance, fill it through chained setters that each return the dialog, attach a listener
 * and show it. Either button first dismisses the dialog and then tells the listener, so the
 * listener always runs with the dialog already closed.
 */
package com.zendevan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevan.theme.ThemeManager;

/**
 * 协议确认弹窗：标题、可点击链接的正文、取消与同意两个按钮
 */
public class ProtocolDialog extends Dialog {
    private final TextView titleView;
    private final TextView bodyView;
    private final Button cancelButton;
    private final Button confirmButton;
    /**
     * May stay null, in which case both buttons only dismiss the dialog.
     */
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onCancel(ProtocolDialog dialog);

        void onConfirm(ProtocolDialog dialog);
    }

    private ProtocolDialog(Context context) {
        super(context, ThemeManager.getInstance().getDialogTheme());
        // Converts 16dp to pixels for the screen's density; this value pads the panel and sets the
        // gap above and below the body.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // The one-argument setTextSize is in sp.
        titleView.setTextSize(18);
        bodyView = new TextView(context);
        bodyView.setPadding(0, padding, 0, padding);
        // Without this movement method, ClickableSpan links in the body would show but not react
        // to taps.
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // A width of 0 with weight 1 splits the row equally between the two buttons.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(bodyView);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(this);
            }
        });
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
    }

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static ProtocolDialog newInstance(Context context) {
        return new ProtocolDialog(context);
    }

    /**
     * This overloads Dialog's own setTitle: it sets the custom title view, not the window title,
     * and returns the dialog for chaining.
     */
    public ProtocolDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ProtocolDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public ProtocolDialog setBody(CharSequence body) {
        bodyView.setText(body);
        return this;
    }

    /**
     * The size is in sp, as with the one-argument setTextSize.
     */
    public ProtocolDialog setBodyTextSize(int size) {
        bodyView.setTextSize(size);
        return this;
    }

    public ProtocolDialog setBodyColor(int color) {
        bodyView.setTextColor(color);
        return this;
    }

    public ProtocolDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public ProtocolDialog setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
        return this;
    }

    public ProtocolDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ProtocolDialog setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
        return this;
    }

    public ProtocolDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }
}
