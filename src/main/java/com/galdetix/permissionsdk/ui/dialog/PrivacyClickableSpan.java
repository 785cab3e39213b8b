/*
 * Span for one link in the privacy text. A click is routed by its id to the matching
 * InnerPrivacyCallback method, and the link is drawn in the given colour without an underline.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

/**
 * 协议标题链接：0隐私政策，1用户协议，2青少年协议，3隐私政策摘要
 */
public class PrivacyClickableSpan extends ClickableSpan {
    private final int id;
    private final int color;
    private final InnerPrivacyCallback callback;

    public PrivacyClickableSpan(int id, int color, InnerPrivacyCallback callback) {
        this.id = id;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Without a callback the link is still tappable but does nothing.
        if (callback == null) {
            return;
        }
        // Any id outside 0 to 3, for example 4, matches no case, and the click is ignored.
        switch (id) {
            case 0:
                callback.onPrivacyPolicyClick();
                break;
            case 1:
                callback.onUserProtocolClick();
                break;
            case 2:
                callback.onTeenagerProtocolClick();
                break;
            case 3:
                callback.onPrivacySummaryClick();
                break;
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Not calling super skips ClickableSpan's default link colour and underline, so this
        // colour and no underline are what appear.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
