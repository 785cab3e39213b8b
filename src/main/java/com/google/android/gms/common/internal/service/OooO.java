/*
 * Adapts a zaa callback to a ResultHolder: when zab receives an integer status code, it wraps the
 * code in a new Status and sets that Status as the holder's result.
 */
package com.google.android.gms.common.internal.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class OooO extends zaa {
    private final BaseImplementation.ResultHolder OooO00o;

    public OooO(BaseImplementation.ResultHolder holder) {
        this.OooO00o = holder;
    }

    @Override // com.google.android.gms.common.internal.service.zaa
    public final void zab(int statusCode) throws RemoteException {
        Status status = new Status(statusCode);
        this.OooO00o.setResult(status);
    }
}
