package com.google.android.gms.common.moduleinstall.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.OooOOO_2;
import com.google.android.gms.common.api.internal.o00Oo0_2;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Install callback that records the response, completes the task, and may call the owner's OooOO0O
 * with the listener's key.
 */
final class o00oO0o extends OooO00o_2 {
    final o0OO00O_2 OooO0Oo;
    final AtomicReference OooO00o;
    final com.google.android.gms.tasks.OooO OooO0O0;
    final InstallStatusListener OooO0OO;

    o00oO0o(o0OO00O_2 owner, AtomicReference atomicReference, com.google.android.gms.tasks.OooO taskCompletionSource, InstallStatusListener installStatusListener) {
        this.OooO0Oo = owner;
        this.OooO00o = atomicReference;
        this.OooO0O0 = taskCompletionSource;
        this.OooO0OO = installStatusListener;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.OooO00o_2
    public final void zad(Status status, @Nullable ModuleInstallResponse moduleInstallResponse) {
        AtomicReference atomicReference = this.OooO00o;
        // A null response leaves any earlier stored value in place.
        if (moduleInstallResponse != null) {
            atomicReference.set(moduleInstallResponse);
        }
        // The reference is set before the task completes, so a continuation that reads it sees
        // this response.
        o00Oo0_2.OooO0Oo(status, null, this.OooO0O0);
        // Runs when the status fails OooOO0() or the response reports OooO0o0().
        if (!status.OooOO0() || (moduleInstallResponse != null && moduleInstallResponse.OooO0o0())) {
            this.OooO0Oo.OooOO0O(OooOOO_2.OooO0OO(this.OooO0OO, InstallStatusListener.class.getSimpleName()), 27306);
        }
    }
}
