package com.zendevan.helper;

import android.text.style.ClickableSpan;

/**
 * 提示文字中的一段：文字、颜色，可点击时带 ClickableSpan
 */
public class TipSpanBuilder {
    String text;
    int textColor;
    ClickableSpan clickableSpan;

    public TipSpanBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public TipSpanBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TipSpanBuilder setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
        return this;
    }
}
