/*
 * A GservicesValue subclass for Float values; its constructor passes the key and the default Float
 * to the base class.
 */
package com.google.android.gms.common.config;

import com.google.android.gms.common.internal.o000oOoO_2;

final class OooO extends GservicesValue {
    OooO(String str, Float f) {
        super(str, f);
    }

    @Override
    protected final Object zza(String str) {
        o000oOoO_2.OooOOo(null);
        Float f = (Float) this.zzb;
        throw null;
    }
}
