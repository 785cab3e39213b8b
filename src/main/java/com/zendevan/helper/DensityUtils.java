/*
 * Converts dp to whole pixels using the display density.
 */
package com.zendevan.helper;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {
    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before truncation rounds the result: 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
