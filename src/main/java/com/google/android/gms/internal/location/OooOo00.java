/*
 * Receives calls for the interface named in the constructor: code 1 has its parcel decoded through
 * o0000oo_2.OooO0O0 with LocationSettingsResult.CREATOR and the result passed to zzb, while any
 * other code returns false as unhandled.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class OooOo00 extends o0OOO0o_2 implements zzao {
    public OooOo00() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    protected final boolean OooO00o(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        zzb(o0000oo_2.OooO0O0(parcel, LocationSettingsResult.CREATOR));
        return true;
    }
}
