/*
 * Same stage replay as o0O0OOOo, for a zzd manager. The stage count from zzd.OooO0O0 decides how
 * many callback steps run, and only the first receives the Bundle stored under the key.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

final class o0O0o000 implements Runnable {
    final zzd OooO0OO;
    final LifecycleCallback OooO00o;
    final String OooO0O0;

    o0O0o000(zzd manager, LifecycleCallback callback, String key) {
        this.OooO0OO = manager;
        this.OooO00o = callback;
        this.OooO0O0 = key;
    }

    @Override
    public final void run() {
        if (zzd.OooO0O0(this.OooO0OO) > 0) {
            Bundle bundle = null;
            if (zzd.OooO0OO(this.OooO0OO) != null) {
                bundle = zzd.OooO0OO(this.OooO0OO).getBundle(this.OooO0O0);
            }
            this.OooO00o.OooO0oO(bundle);
        }
        // Example: stage 2 runs OooO0oO then OooOO0O and stops.
        if (zzd.OooO0O0(this.OooO0OO) >= 2) {
            this.OooO00o.OooOO0O();
        }
        if (zzd.OooO0O0(this.OooO0OO) >= 3) {
            this.OooO00o.OooO();
        }
        if (zzd.OooO0O0(this.OooO0OO) >= 4) {
            this.OooO00o.OooOO0o();
        }
        if (zzd.OooO0O0(this.OooO0OO) >= 5) {
            this.OooO00o.OooO0oo();
        }
    }
}
