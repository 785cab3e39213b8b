/*
 * Settings callback that delivers one LocationSettingsResult to the ResultHolder given at
 * construction, which is rejected there if null.
 */
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResult;

final class o00oO0o extends OooOo00 {
    private BaseImplementation.ResultHolder<LocationSettingsResult> OooO00o;

    public o00oO0o(BaseImplementation.ResultHolder<LocationSettingsResult> resultHolder) {
        com.google.android.gms.common.internal.o000oOoO_2.OooO0O0(resultHolder != null, "listener can't be null.");
        this.OooO00o = resultHolder;
    }

    @Override
    public final void zzb(LocationSettingsResult locationSettingsResult) throws RemoteException {
        this.OooO00o.setResult(locationSettingsResult);
        // Dropping the reference after setResult means this callback keeps nothing alive once the
        // result is delivered.
        this.OooO00o = null;
    }
}
