/*
 * Runnable that runs the manager's OooOOOo step while holding the manager's lock, releasing it in
 * finally even if that step throws.
 */
package com.google.android.gms.common.api.internal;

final class o0O0oo0o implements Runnable {
    final o00oO0o OooO00o;

    o0O0oo0o(o00oO0o manager) {
        this.OooO00o = manager;
    }

    @Override
    public final void run() {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            o00oO0o.OooOOOo(this.OooO00o);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }
}
