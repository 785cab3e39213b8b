/*
 * A RemoteCall that passes an ApiFeatureRequest to the client's service through OooO0o, together
 * with an o0OOO0o_2 callback built from the owner and the task source. accept requires an
 * oo0o0Oo_2 client and a com.google.android.gms.tasks.OooO source; other types throw
 * ClassCastException.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class Oooo0_2 implements RemoteCall {
    public final o0OO00O_2 OooO00o;
    public final ApiFeatureRequest OooO0O0;

    public Oooo0_2(o0OO00O_2 owner, ApiFeatureRequest apiFeatureRequest) {
        this.OooO00o = owner;
        this.OooO0O0 = apiFeatureRequest;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object clientArg, Object sourceArg) throws RemoteException {
        BaseGmsClient client = (oo0o0Oo_2) clientArg;
        com.google.android.gms.tasks.OooO taskCompletionSource = (com.google.android.gms.tasks.OooO) sourceArg;
        o0OOO0o_2 callback = new o0OOO0o_2(this.OooO00o, taskCompletionSource);
        ((OooOO0O_2) client.OooOOOO()).OooO0o(callback, this.OooO0O0);
    }
}
