/*
 * Abstract base for operations that carry an integer type code. It declares hooks for running
 * against a service, failing with an exception or a Status, and working with a pending-request
 * registry.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class o0O000o0 {
    public final int OooO00o;

    public o0O000o0(int i) {
        this.OooO00o = i;
    }

    /**
     * Builds a status with code 19 from the exception's simple class name and localized message,
     * e.g. a DeadObjectException with message "gone" yields "DeadObjectException: gone".
     */
    static Status OooO0o0(RemoteException remoteException) {
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage());
    }

    public abstract void OooO0OO(o00O00_2 microService) throws DeadObjectException;

    public abstract void OooO0O0(@NonNull Exception exception);

    public abstract void OooO0Oo(@NonNull o0Oo0oo pendingRequestRegistry, boolean z);

    public abstract void OooO00o(@NonNull Status status);
}
