/*
 * Supplies the version lookups a version policy needs. zza gives the module's local version. zzb
 * forwards to DynamiteModule.zza with the caller's flag and may throw LoadingException.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class OooO implements DynamiteModule.VersionPolicy.IVersions {
    OooO() {
    }

    @Override
    public final int zza(Context context, String str) {
        return DynamiteModule.getLocalVersion(context, str);
    }

    @Override
    public final int zzb(Context context, String str, boolean z) throws DynamiteModule.LoadingException {
        return DynamiteModule.zza(context, str, z);
    }
}
