/*
 * Base for an API call whose outcome is delivered through the task source OooO0O0. Subclasses do
 * the work in OooO0oo; OooO0OO runs it against a client and routes each failure into the task
 * source, wrapping a Status in an ApiException.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

abstract class o0O0o extends o00O0O0_2 {
    protected final com.google.android.gms.tasks.OooO OooO0O0;

    public o0O0o(int featureId, com.google.android.gms.tasks.OooO source) {
        super(featureId);
        this.OooO0O0 = source;
    }

    @Override
    public final void OooO00o(@NonNull Status status) {
        this.OooO0O0.OooO0Oo(new ApiException(status));
    }

    @Override
    public final void OooO0O0(@NonNull Exception exception) {
        this.OooO0O0.OooO0Oo(exception);
    }

    @Override
    public final void OooO0OO(o00O00_2 client) throws DeadObjectException {
        try {
            OooO0oo(client);
        } catch (DeadObjectException e) {
            OooO00o(o0O000o0.OooO0o0(e));
            throw e;
        } catch (RemoteException e2) {
            OooO00o(o0O000o0.OooO0o0(e2));
        } catch (RuntimeException e3) {
            this.OooO0O0.OooO0Oo(e3);
        }
    }

    @Override
    public void OooO0Oo(@NonNull o0Oo0oo registry, boolean wasSuccess) {
    }

    protected abstract void OooO0oo(o00O00_2 client) throws RemoteException;
}
