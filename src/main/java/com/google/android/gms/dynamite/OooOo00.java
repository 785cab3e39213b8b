package com.google.android.gms.dynamite;

import android.content.Context;

final class OooOo00 implements DynamiteModule.VersionPolicy {
    OooOo00() {
    }

    /**
     * The selection is 0 only when both versions are 0. Otherwise it is -1 when the zzb version is below
     * the zza version, and 1 when it is not.
     */
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions iVersions) throws DynamiteModule.LoadingException {
        int i;
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        selectionResult.localVersion = iVersions.zza(context, str);
        int zzb = iVersions.zzb(context, str, true);
        selectionResult.remoteVersion = zzb;
        int i2 = selectionResult.localVersion;
        if (i2 == 0) {
            i2 = 0;
            if (zzb == 0) {
                i = 0;
                selectionResult.selection = i;
                return selectionResult;
            }
        }
        // Example: zza 5 with zzb 3 gives -1; zza 4 with zzb 4 gives 1; zza 0 with zzb 2 gives 1.
        if (zzb < i2) {
            i = -1;
        } else {
            i = 1;
        }
        selectionResult.selection = i;
        return selectionResult;
    }
}
