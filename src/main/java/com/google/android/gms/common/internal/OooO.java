package com.google.android.gms.common.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.ExecutorService;

@KeepForSdk
public final class OooO {
    private OooO() {
    }

    /**
     * Returns the executor held in a static field of zzj.
     */
    @NonNull
    @KeepForSdk
    public static ExecutorService OooO00o() {
        return zzj.zza;
    }
}
