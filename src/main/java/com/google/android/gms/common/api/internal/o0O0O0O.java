/*
 * When the garbage collector finalizes this holder, it passes BasePendingResult.OooOOOo of the
 * held result to BasePendingResult.OooOOo. The token argument is ignored.
 */
package com.google.android.gms.common.api.internal;

final class o0O0O0O {
    final BasePendingResult OooO00o;

    o0O0O0O(BasePendingResult pendingResult, o0O00oO0 token) {
        this.OooO00o = pendingResult;
    }

    @Override
    protected final void finalize() throws Throwable {
        BasePendingResult.OooOOo(BasePendingResult.OooOOOo(this.OooO00o));
        super.finalize();
    }
}
