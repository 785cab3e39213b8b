/*
 * Factory that returns a new, empty SpanTextBuilder.
 */
package com.zendevan.helper;

/**
 * 把多段提示文字依次拼成一段，由 SpanTextBuilder 完成
 */
public class TipTextManager {
    public static SpanTextBuilder create() {
        return SpanTextBuilder.create();
    }
}
