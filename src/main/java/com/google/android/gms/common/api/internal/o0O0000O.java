/*
 * Registers pending results in a synchronized set backed by a WeakHashMap, so an entry goes away
 * once nothing else strongly references that result. Registering adds the result and hands it this
 * registry's single o0O00000 back-reference. The sweep clears that back-reference on every tracked
 * result and keeps only those whose OooOOoo check returns false.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps weak references to the pending results registered with it.
 */
public final class o0O0000O {
    public static final Status OooO0OO = new Status(8, "The connection to Google Play services was lost");

    @VisibleForTesting
    final Set OooO00o = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    /**
     * One shared instance, created with this registry, is given to every registered result.
     */
    private final o0O00000 OooO0O0 = new o0O00000(this);

    final void OooO00o(BasePendingResult basePendingResult) {
        this.OooO00o.add(basePendingResult);
        basePendingResult.OooOo00(this.OooO0O0);
    }

    /**
     * Detaches every tracked result and drops those whose check reports true.
     */
    public final void OooO0O0() {
        // Iterates over an array snapshot, so removing from the set inside the loop cannot disturb
        // the iteration or throw ConcurrentModificationException.
        for (BasePendingResult basePendingResult : (BasePendingResult[]) this.OooO00o.toArray(new BasePendingResult[0])) {
            basePendingResult.OooOo00(null);
            if (basePendingResult.OooOOoo()) {
                this.OooO00o.remove(basePendingResult);
            }
        }
    }

}
