/*
 * Groups the constructor's registration and unregistration arguments and a Runnable into one
 * immutable value held in public final fields.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

public final class o00OO000 {
    public final Oooo000_2 OooO00o;
    public final o00Ooo_2 OooO0O0;
    public final Runnable OooO0OO;

    public o00OO000(
            @NonNull final Oooo000_2 registration,
            @NonNull final o00Ooo_2 unregistration,
            @NonNull final Runnable callback
    ) {
        this.OooO00o = registration;
        this.OooO0O0 = unregistration;
        this.OooO0OO = callback;
    }
}
