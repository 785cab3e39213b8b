/*
 * The server-side base for the ICertData Binder interface, paired with the o00O proxy. OooO0O0
 * returns the local implementation when queryLocalInterface finds one, which happens when the
 * binder lives in the same process, and otherwise wraps the binder in a proxy. dispatchTransaction
 * answers codes 1 and 2 by calling the subclass's zzd and zzc.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class o00OO000 extends com.google.android.gms.internal.base.BinderStub implements zzaa {
    public o00OO000() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static zzaa OooO0O0(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (localInterface instanceof zzaa) {
            return (zzaa) localInterface;
        }
        return new o00O(binder);
    }

    // Dispatches incoming transactions: 1 -> zzd(), 2 -> zzc()
    @Override // com.google.android.gms.internal.base.BinderStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            IObjectWrapper wrapper = zzd();
            // Binder replies start with the exception status, so writeNoException must come before
            // the payload.
            reply.writeNoException();
            com.google.android.gms.internal.base.OooO0OO_2.OooO0Oo(reply, wrapper);
            return true;
        } else if (code != 2) {
            // Returning false reports any code other than 1 or 2 as unhandled.
            return false;
        } else {
            int zzc = zzc();
            reply.writeNoException();
            reply.writeInt(zzc);
            return true;
        }
    }
}
