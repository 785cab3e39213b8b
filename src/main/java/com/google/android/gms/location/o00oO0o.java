/*
 * Remote call that holds one PendingIntent. accept hands it to the internal client's OooooO0
 * together with the task source wrapped in o000OOo_2, so completion comes from the client's
 * callback and not from accept itself.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

final class o00oO0o implements RemoteCall {
    private final PendingIntent OooO00o;

    o00oO0o(PendingIntent pendingIntent) {
        this.OooO00o = pendingIntent;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object target, Object completion) throws RemoteException {
        PendingIntent intent = this.OooO00o;
        com.google.android.gms.internal.location.o0ooOOo client = (com.google.android.gms.internal.location.o0ooOOo) target;
        client.OooooO0(intent, new o000OOo_2((com.google.android.gms.tasks.OooO) completion));
    }
}
