/*
 * Receives the install outcome through zad. It stores any non-null response in the shared
 * AtomicReference before completing the task, so code that reads the reference after the task
 * finishes sees that response. The listener key is built from the stored InstallStatusListener and
 * its class's simple name.
 */
package com.google.android.gms.common.moduleinstall.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Install callback that records the response, completes the task, and may call the owner's
 * doUnregisterEventListener with the listener's key.
 */
final class o00oO0o extends zaa {
    final zay OooO0Oo;
    final AtomicReference OooO00o;
    final com.google.android.gms.tasks.TaskCompletionSource OooO0O0;
    final InstallStatusListener OooO0OO;

    o00oO0o(zay owner, AtomicReference atomicReference, com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource, InstallStatusListener installStatusListener) {
        this.OooO0Oo = owner;
        this.OooO00o = atomicReference;
        this.OooO0O0 = taskCompletionSource;
        this.OooO0OO = installStatusListener;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zad(Status status, @Nullable ModuleInstallResponse moduleInstallResponse) {
        AtomicReference atomicReference = this.OooO00o;
        if (moduleInstallResponse != null) {
            // A null response leaves any earlier value in place rather than clearing it.
            atomicReference.set(moduleInstallResponse);
        }
        // Sets a null result when the status is successful and an ApiException from the status
        // otherwise; because it only tries to set the task, a later call cannot replace the first
        // outcome.
        TaskUtil.trySetResultOrApiException(status, null, this.OooO0O0);
        // Runs when the status fails isSuccess() or the response reports zaa().
        if (!status.isSuccess() || (moduleInstallResponse != null && moduleInstallResponse.zaa())) {
            // For example, a successful status with a response whose zaa() returns false skips
            // this call and keeps the listener registered.
            this.OooO0Oo.doUnregisterEventListener(ListenerHolders.createListenerKey(this.OooO0OO, InstallStatusListener.class.getSimpleName()), 27306);
        }
    }
}
