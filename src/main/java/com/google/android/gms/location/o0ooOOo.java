/*
 * Remote call that passes a stored flag to the internal location client's OooooOo and then
 * resolves the task source itself.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

final class o0ooOOo implements RemoteCall {
    private final boolean OooO00o;

    o0ooOOo(boolean enabled) {
        this.OooO00o = enabled;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object target, Object completion) throws RemoteException {
        boolean enabled = this.OooO00o;
        com.google.android.gms.internal.location.o0ooOOo client = (com.google.android.gms.internal.location.o0ooOOo) target;
        com.google.android.gms.tasks.OooO source = (com.google.android.gms.tasks.OooO) completion;
        client.OooooOo(enabled);
        // The source is completed right after the client call returns. If OooooOo throws
        // RemoteException, this line is not reached.
        source.OooO0OO(null);
    }
}
