package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;

/**
 * An IStatusCallback that completes a TaskCompletionSource with Boolean.TRUE when the status is
 * successful, and with an ApiException built from the status otherwise. It differs from o0Oo0oo
 * only in that result value.
 */
final class o0ooOOo extends IStatusCallback.Stub {
    final com.google.android.gms.tasks.TaskCompletionSource OooO00o;

    o0ooOOo(zay owner, com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource) {
        this.OooO00o = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback.Stub
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, Boolean.TRUE, this.OooO00o);
    }
}
