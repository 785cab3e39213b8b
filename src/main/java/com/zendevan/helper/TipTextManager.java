package com.zendevan.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多段 TipSpanBuilder 依次拼成一段提示文字
 */
public class TipTextManager {
    private final List<TipSpanBuilder> spans = new ArrayList<>();

    public static TipTextManager create() {
        return new TipTextManager();
    }

    public TipTextManager append(TipSpanBuilder span) {
        spans.add(span);
        return this;
    }

    public void applyTo(TextView textView) {
        if (textView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TipSpanBuilder span : spans) {
            if (TextUtils.isEmpty(span.text)) {
                continue;
            }
            int start = builder.length();
            builder.append(span.text);
            builder.setSpan(new ForegroundColorSpan(span.textColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span.clickableSpan != null) {
                builder.setSpan(span.clickableSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }
}
