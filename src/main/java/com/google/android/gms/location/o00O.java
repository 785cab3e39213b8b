/*
 * Stateless remote call shared through the single OooO00o instance. accept casts the target to the
 * internal location client and calls its Oooooo. It wraps the task source in o000OOo_2, so the
 * client's reply completes the task.
 */
package com.google.android.gms.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

final class o00O implements RemoteCall {
    static final RemoteCall OooO00o = new o00O();

    private o00O() {
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object target, Object completion) throws RemoteException {
        ((com.google.android.gms.internal.location.o0ooOOo) target).Oooooo(new o000OOo_2((com.google.android.gms.tasks.OooO) completion));
    }
}
