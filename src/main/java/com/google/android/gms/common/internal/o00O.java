/*
 * The client-side Binder proxy for the ICertData interface. Each call sends the request from
 * createRequestParcel with a transaction code, reads the result from the reply and recycles the
 * reply.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class o00O extends com.google.android.gms.internal.base.BinderProxy implements zzaa {
    o00O(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override // com.google.android.gms.common.internal.zzaa
    public final int zzc() throws RemoteException {
        // Code 2 must match the stub's dispatch, which answers this code with a single writeInt.
        Parcel parcel = transactForReply(2, createRequestParcel());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override // com.google.android.gms.common.internal.zzaa
    public final IObjectWrapper zzd() throws RemoteException {
        // Code 1 pairs with the stub's branch that writes an IObjectWrapper into the reply.
        Parcel parcel = transactForReply(1, createRequestParcel());
        // The remote binder is read and wrapped as an IObjectWrapper before the reply Parcel is
        // recycled.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
