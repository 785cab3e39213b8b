/*
 * Collects SpanItems in order and renders them as one styled string on a TextView. append filters
 * out items without text, and applyTo builds a fresh SpannableStringBuilder from the kept list
 * each time, so it can be called again after further appends.
 */
package com.zendevan.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把几段文字按顺序拼成一段，每段有自己的颜色和点击
 */
public class SpanTextBuilder {
    private final List<SpanItem> items = new ArrayList<>();

    public static SpanTextBuilder create() {
        return new SpanTextBuilder();
    }

    public SpanTextBuilder append(SpanItem item) {
        // Null items and items with null or empty text are dropped without notice and take no
        // place in the output.
        if (item != null && !TextUtils.isEmpty(item.text)) {
            items.add(item);
        }
        return this;
    }

    public void applyTo(TextView textView) {
        if (textView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpanItem item : items) {
            // Example: "Agree " followed by "Terms" gives spans covering 0 to 6 and 6 to 11.
            int start = builder.length();
            builder.append(item.text);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at a segment's edge out of that
            // segment's color and click.
            builder.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.clickSpan != null) {
                // A ClickableSpan reacts to taps only when the TextView's movement method handles
                // links, and this method does not set one.
                builder.setSpan(item.clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }
}
