/*
 * Shared drawable state holding changing-configuration bits and flags. The copy constructor copies
 * both from an optional source; a null source leaves both at zero. Each newDrawable call passes
 * this same state object into a new ConfiguredDrawable.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

final class DrawableConstantState extends Drawable.ConstantState {
    int changingConfigurations;
    int flags;

    DrawableConstantState(@Nullable DrawableConstantState drawableConstantState) {
        if (drawableConstantState != null) {
            this.changingConfigurations = drawableConstantState.changingConfigurations;
            this.flags = drawableConstantState.flags;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return this.changingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new ConfiguredDrawable(this);
    }
}
