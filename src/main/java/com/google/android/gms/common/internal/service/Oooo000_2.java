/*
 * A RemoteCall that sends the stored TelemetryData to the connected client's service through
 * OooO0o0 and then passes null to the task source's OooO0OO. accept casts its arguments to
 * o0OoOo0_2 and com.google.android.gms.tasks.OooO, so any other argument types throw
 * ClassCastException.
 */
package com.google.android.gms.common.internal.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;

public final class Oooo000_2 implements RemoteCall {
    public final TelemetryData OooO00o;

    public Oooo000_2(TelemetryData telemetryData) {
        this.OooO00o = telemetryData;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object clientArg, Object sourceArg) throws RemoteException {
        BaseGmsClient client = (o0OoOo0_2) clientArg;
        com.google.android.gms.tasks.OooO taskCompletionSource = (com.google.android.gms.tasks.OooO) sourceArg;
        int unusedValue = o000oOoO_2.OooOOO;
        ((OooOOOO_2) client.OooOOOO()).OooO0o0(this.OooO00o);
        // Reached only after OooO0o0 returns; a RemoteException thrown there propagates and skips
        // this step.
        taskCompletionSource.OooO0OO(null);
    }
}
