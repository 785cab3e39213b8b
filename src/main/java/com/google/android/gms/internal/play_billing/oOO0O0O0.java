/*
 * Handles incoming binder transactions for a second callback descriptor: transaction code 1 reads
 * a Bundle from the parcel and passes it on to the subclass's zza.
 */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class oOO0O0O0 extends OooOo00 implements zzz {
    public oOO0O0O0() {
        super("com.android.vending.billing.IInAppBillingCreateExternalPaymentReportingDetailsCallback");
    }

    @Override
    protected final boolean OooO00o(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            Bundle bundle = (Bundle) OooOo_2.OooO00o(parcel, Bundle.CREATOR);
            OooOo_2.OooO0O0(parcel);
            zza(bundle);
            return true;
        }
        // Codes other than 1 return false, so they are not treated as handled.
        return false;
    }
}
