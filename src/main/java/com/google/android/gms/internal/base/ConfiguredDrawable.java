/*
 * Drawable that paints nothing and reports itself as transparent. Its only job is to carry a
 * shared DrawableConstantState and merge its own changing-configuration flags into it.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable made from a DrawableConstantState: it shares that state, so copies made from it
 * report the same configuration changes. It has no content of its own to draw.
 */
final class ConfiguredDrawable extends Drawable {
    private final DrawableConstantState state;

    ConfiguredDrawable(DrawableConstantState drawableConstantState) {
        this.state = drawableConstantState;
    }

    @Override
    public final int getChangingConfigurations() {
        // A bitwise OR merges both flag sets; for example, 0x1 here and 0x4 in the state give 0x5.
        return super.getChangingConfigurations() | this.state.changingConfigurations;
    }

    @Override
    public final ConstantState getConstantState() {
        // Folds the current flags into the shared state before returning it, so the state also
        // reports this drawable's changes.
        this.state.changingConfigurations = getChangingConfigurations();
        return this.state;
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
        return PixelFormat.TRANSPARENT;
    }
}
