/*
 * Status listener that, when its BasePendingResult completes, removes that result from the
 * collection returned by o0Oo0oo.OooO00o for the held registry. The Status value is ignored.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

final class o0ooOOo implements PendingResult.StatusListener {
    final o0Oo0oo OooO0O0;
    final BasePendingResult OooO00o;

    o0ooOOo(o0Oo0oo registry, BasePendingResult basePendingResult) {
        this.OooO0O0 = registry;
        this.OooO00o = basePendingResult;
    }

    @Override
    public final void onComplete(Status status) {
        o0Oo0oo.OooO00o(this.OooO0O0).remove(this.OooO00o);
    }
}
