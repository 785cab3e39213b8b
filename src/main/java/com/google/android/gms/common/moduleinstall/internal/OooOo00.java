/*
 * A task continuation that ignores the prior task's result and builds the next task from a shared
 * AtomicReference. A stored ModuleInstallResponse is passed to OooOO0O_2.OooO0oO. An empty
 * reference instead leads to OooOO0O_2.OooO0o with an ApiException built from Status.OooO0oo.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.atomic.AtomicReference;

public final class OooOo00 implements SuccessContinuation {
    public final AtomicReference OooO00o;

    public OooOo00(AtomicReference atomicReference) {
        this.OooO00o = atomicReference;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final com.google.android.gms.tasks.OooO0o_2 then(Object unused) {
        int unusedValue = o0OO00O_2.OooOOO;
        AtomicReference atomicReference = this.OooO00o;
        if (atomicReference.get() != null) {
            return com.google.android.gms.tasks.OooOO0O_2.OooO0oO((ModuleInstallResponse) atomicReference.get());
        }
        // Reached when nothing was stored in the reference by the time the previous task
        // succeeded.
        return com.google.android.gms.tasks.OooOO0O_2.OooO0o(new ApiException(Status.OooO0oo));
    }
}
