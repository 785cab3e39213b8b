/*
 * Lazily creates one shared wrapper and hands it out. The first request builds it from the
 * application context, or from the given context when that is null. Later calls ignore their
 * context argument and return the same instance. The synchronized getter keeps two concurrent
 * first calls from creating two wrappers.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class OooO0OO_2 {
    private static final OooO0OO_2 OooO0O0 = new OooO0OO_2();
    @Nullable
    private OooO0O0_2 OooO00o = null;

    @KeepForSdk
    @NonNull
    public static OooO0O0_2 OooO00o(@NonNull Context context) {
        return OooO0O0.OooO0O0(context);
    }

    @VisibleForTesting
    @NonNull
    public final synchronized OooO0O0_2 OooO0O0(@NonNull Context context) {
        Context context2;
        if (this.OooO00o == null) {
            if (context.getApplicationContext() != null) {
                context2 = context.getApplicationContext();
            } else {
                context2 = context;
            }
            this.OooO00o = new OooO0O0_2(context2);
        }
        return this.OooO00o;
    }
}
