/*
 * Thin subclass that only forwards its looper to zzi's constructor.
 */
package com.google.android.gms.internal.common;

import android.os.Looper;

/**
 * A handler on the given looper.
 */
public class o000oOoO_2 extends zzi {
    public o000oOoO_2(Looper looper) {
        super(looper);
    }
}
