/*
 * A SpanItem whose setters return TipSpanBuilder, so chained calls keep the subtype.
 */
package com.zendevan.helper;

import android.text.style.ClickableSpan;

/**
 * 提示文字中的一段，即 SpanItem：文字、颜色，可点击时带 ClickableSpan
 */
public class TipSpanBuilder extends SpanItem {
    /**
     * The override only narrows the return type; SpanItem still stores the text.
     */
    @Override
    public TipSpanBuilder setText(String text) {
        super.setText(text);
        return this;
    }

    public TipSpanBuilder setTextColor(int textColor) {
        setColor(textColor);
        return this;
    }

    public TipSpanBuilder setClickableSpan(ClickableSpan clickableSpan) {
        setClickSpan(clickableSpan);
        return this;
    }
}
