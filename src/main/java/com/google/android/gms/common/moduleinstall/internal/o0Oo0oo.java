/*
 * An IStatusCallback that completes a TaskCompletionSource from a single Status. A successful
 * status sets a null result; any other status sets an ApiException built from it. A task that is
 * already completed keeps its first outcome.
 */
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;

final class o0Oo0oo extends IStatusCallback.Stub {
    final com.google.android.gms.tasks.TaskCompletionSource OooO00o;

    o0Oo0oo(zay owner, com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource) {
        this.OooO00o = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback.Stub
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, null, this.OooO00o);
    }
}
