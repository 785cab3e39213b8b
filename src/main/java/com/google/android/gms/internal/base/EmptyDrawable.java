/*
 * No-op Drawable singleton: the private constructor and getInstance keep it to one instance, and
 * every draw or setter call is ignored.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that draws nothing; one shared instance serves every caller.
 */
final class EmptyDrawable extends Drawable {
    private static final EmptyDrawable INSTANCE = new EmptyDrawable();
    /**
     * Built once with null; getConstantState returns this same object on every call.
     */
    private static final EmptyDrawableConstantState STATE = new EmptyDrawableConstantState(null);

    private EmptyDrawable() {
    }

    static EmptyDrawable getInstance() {
        return INSTANCE;
    }

    @Override
    public final ConstantState getConstantState() {
        return STATE;
    }

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // TRANSPARENT tells the framework that nothing behind this drawable is covered.
        return PixelFormat.TRANSPARENT;
    }
}
