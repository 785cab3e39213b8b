package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.o00Oo0_2;

/**
 * Status callback that completes the task with a null result. The owner argument is not stored;
 * compare o0ooOOo.
 */
final class o0Oo0oo extends IStatusCallback.OooO00o_2 {
    final com.google.android.gms.tasks.OooO OooO00o;

    o0Oo0oo(o0OO00O_2 owner, com.google.android.gms.tasks.OooO taskCompletionSource) {
        this.OooO00o = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback.OooO00o_2
    public final void onResult(Status status) {
        o00Oo0_2.OooO0Oo(status, null, this.OooO00o);
    }
}
