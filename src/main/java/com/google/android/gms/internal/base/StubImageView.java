/*
 * ImageView subclass built with a null Context. Its onDraw and onMeasure overrides throw instead
 * of calling ImageView, so any draw or measure pass on an instance throws.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.widget.ImageView;

public final class StubImageView extends ImageView {
    @Override // android.widget.ImageView, android.view.View
    protected final void onDraw(Canvas canvas) {
        throw null;
    }

    @Override // android.view.View
    protected final void onMeasure(int i, int i2) {
        throw null;
    }

    protected StubImageView() {
        super(null);
    }
}
