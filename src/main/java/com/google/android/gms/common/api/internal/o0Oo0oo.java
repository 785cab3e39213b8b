/*
 * Tracks outstanding pending results and task sources so they can be failed together. Each is a
 * weak key in a synchronized map with a Boolean flag, so an entry disappears once nothing else
 * references it. OooO0OO and OooO0Oo register an item and attach a callback built from this
 * registry. OooO0o fails only flagged entries, OooO0o0 fails every entry with status 20, and
 * OooO0oO reports whether anything is still tracked.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class o0Oo0oo {
    private final Map OooO00o = Collections.synchronizedMap(new WeakHashMap());
    private final Map OooO0O0 = Collections.synchronizedMap(new WeakHashMap());

    static Map OooO00o(o0Oo0oo registry) {
        return registry.OooO00o;
    }

    static Map OooO0O0(o0Oo0oo registry) {
        return registry.OooO0O0;
    }

    // Fails every pending entry when includeAll is set, otherwise only those registered with true
    private final void OooO0oo(boolean includeAll, Status status) {
        // Each map is copied under its own lock and entries are failed outside it. Because the
        // loops iterate the copies, callbacks that change the maps while failing cannot disturb
        // them.
        Map resultsCopy, tasksCopy;
        synchronized (OooO00o) {
            resultsCopy = new HashMap(OooO00o);
        }
        synchronized (OooO0O0) {
            tasksCopy = new HashMap(OooO0O0);
        }

        for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).OooOO0(status);
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) tasksCopy.entrySet()) {
            if (includeAll || ((Boolean) entry.getValue()).booleanValue()) {
                ((com.google.android.gms.tasks.OooO) entry.getKey()).OooO0Oo(new ApiException(status));
            }
        }
    }

    final void OooO0OO(BasePendingResult result, boolean flag) {
        OooO00o.put(result, Boolean.valueOf(flag));
        result.OooO00o(new o0ooOOo(this, result));
    }

    final void OooO0Oo(com.google.android.gms.tasks.OooO taskSource, boolean flag) {
        OooO0O0.put(taskSource, Boolean.valueOf(flag));
        taskSource.OooO00o().OooO0o0(new o0OOO0o_2(this, taskSource));
    }

    public final void OooO0o() {
        OooO0oo(false, OooOO0_2.OooOOOo);
    }

    final void OooO0o0(int errorCode, @Nullable String reason) {
        // Example: errorCode 3 with reason "timeout" gives "The connection to Google Play services
        // was lost due to dead object exception. Last reason for disconnect: timeout". Codes other
        // than 1 and 3 add no cause clause.
        StringBuilder sb = new StringBuilder("The connection to Google Play services was lost");
        if (errorCode == 1) {
            sb.append(" due to service disconnection.");
        } else if (errorCode == 3) {
            sb.append(" due to dead object exception.");
        }
        if (reason != null) {
            sb.append(" Last reason for disconnect: ");
            sb.append(reason);
        }
        OooO0oo(true, new Status(20, sb.toString()));
    }

    final boolean OooO0oO() {
        return !OooO00o.isEmpty() || !OooO0O0.isEmpty();
    }
}
