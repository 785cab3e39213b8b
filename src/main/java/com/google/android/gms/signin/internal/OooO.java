/*
 * Binder proxy for the sign-in service whose descriptor is passed to the base class. Each method
 * fills a fresh request parcel in the order the service reads its arguments, then calls
 * transactAndReadException with a fixed transaction code.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public final class OooO extends com.google.android.gms.internal.base.BinderProxy implements IInterface {
    OooO(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void OooO0o(IAccountAccessor accessor, int sessionId, boolean enabled) throws RemoteException {
        final Parcel parcel = this.createRequestParcel();
        com.google.android.gms.internal.base.OooO0OO_2.OooO0Oo(parcel, accessor);
        parcel.writeInt(sessionId);
        // The flag is sent as an int, 1 for true and 0 for false, so the receiver must read an int
        // here.
        parcel.writeInt(enabled ? 1 : 0);
        this.transactAndReadException(9, parcel);
    }

    public final void OooO0o0(int sessionId) throws RemoteException {
        final Parcel parcel = this.createRequestParcel();
        parcel.writeInt(sessionId);
        this.transactAndReadException(7, parcel);
    }

    public final void OooO0oO(zai resolveAccountRequest, zae callbacks) throws RemoteException {
        Parcel parcel = this.createRequestParcel();
        // The request goes first and the callbacks second; swapping them would misalign what the
        // service reads.
        com.google.android.gms.internal.base.OooO0OO_2.OooO0OO(parcel, resolveAccountRequest);
        com.google.android.gms.internal.base.OooO0OO_2.OooO0Oo(parcel, callbacks);
        this.transactAndReadException(12, parcel);
    }
}
