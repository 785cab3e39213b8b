/*
 * Server side of a Binder interface. The constructor attaches this object under the descriptor, so
 * in-process lookups get it directly. onTransact checks each incoming call and then hands it to
 * dispatchTransaction, which subclasses override to decode the parcel.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Subclasses override this to handle their codes; the base version throws.
        throw null;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 0x00FFFFFF is IBinder.LAST_CALL_TRANSACTION. Higher codes are system transactions that
        // go first to Binder's own handling.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // Throws SecurityException if the caller's interface token does not match this
            // descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }
}
