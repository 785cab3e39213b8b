/*
 * Constant state whose newDrawable returns EmptyDrawable.getInstance() and which reports no
 * changing configurations.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class EmptyDrawableConstantState extends Drawable.ConstantState {
    private EmptyDrawableConstantState() {
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return EmptyDrawable.getInstance();
    }

    /**
     * The marker-typed constructor lets package code create this while the no-argument one stays
     * private.
     */
    EmptyDrawableConstantState(BaseMarker baseMarker) {
    }
}
