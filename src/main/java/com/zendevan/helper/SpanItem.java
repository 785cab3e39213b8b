/*
 * Fluent holder for one text segment; SpanTextBuilder reads its package-private fields directly.
 */
package com.zendevan.helper;

import android.text.style.ClickableSpan;

/**
 * 一段文字：内容、颜色，可选的点击
 */
public class SpanItem {
    String text;
    /**
     * Defaults to 0, which as an ARGB color is fully transparent, so the text stays invisible
     * unless a color is set.
     */
    int color;
    ClickableSpan clickSpan;

    public SpanItem setText(String text) {
        this.text = text;
        return this;
    }

    public SpanItem setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanItem setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }
}
