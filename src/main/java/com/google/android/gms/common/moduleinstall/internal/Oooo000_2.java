/*
 * A RemoteCall that sends an ApiFeatureRequest to the remote service. accept casts the client to
 * zaz and the source to a TaskCompletionSource, then wraps the source in an o0Oo0oo status
 * callback. It calls the service's zah with that callback and the request, so the task completes
 * when the service reports a status.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class Oooo000_2 implements RemoteCall {
    public final zay OooO00o;
    public final ApiFeatureRequest OooO0O0;

    public Oooo000_2(zay owner, ApiFeatureRequest apiFeatureRequest) {
        this.OooO00o = owner;
        this.OooO0O0 = apiFeatureRequest;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object clientArg, Object sourceArg) throws RemoteException {
        BaseGmsClient client = (zaz) clientArg;
        com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource = (com.google.android.gms.tasks.TaskCompletionSource) sourceArg;
        o0Oo0oo statusTaskCallback = new o0Oo0oo(this.OooO00o, taskCompletionSource);
        ((zaf) client.getService()).zah(statusTaskCallback, this.OooO0O0);
    }
}
