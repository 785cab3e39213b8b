/*
 * Pairs a result of type o000oOoO_2 with a list that may be null. Both are set once in the
 * constructor, and each getter returns the stored reference.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public final class oo00oO {
    @Nullable
    private final List OooO00o;
    private final o000oOoO_2 OooO0O0;

    public oo00oO(o000oOoO_2 result, @Nullable List items) {
        this.OooO00o = items;
        this.OooO0O0 = result;
    }

    public final o000oOoO_2 OooO00o() {
        return this.OooO0O0;
    }

    @Nullable
    public final List OooO0O0() {
        return this.OooO00o;
    }
}
