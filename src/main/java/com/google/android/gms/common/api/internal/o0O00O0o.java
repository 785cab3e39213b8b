/*
 * Waits for a connection result from each distinct API key, then settles one Task. The constructor
 * seeds the result map with a null entry per key and sets the countdown to the number of distinct
 * keys. Each OooO0OO call stores that key's result and message and counts down. At zero, the Task
 * fails with an AvailabilityException over all results if any was unsuccessful; otherwise it
 * succeeds with the message map.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.HasApiKey;

import java.util.Iterator;
import java.util.Set;

public final class o0O00O0o {
    private final ArrayMap OooO0O0 = new ArrayMap();
    private final com.google.android.gms.tasks.TaskCompletionSource OooO0OO = new com.google.android.gms.tasks.TaskCompletionSource();
    private boolean OooO0o0 = false;
    private final ArrayMap OooO00o = new ArrayMap();
    private int OooO0Oo;

    public o0O00O0o(Iterable iterable) {
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            OooO00o.put(((HasApiKey) it.next()).getApiKey(), null);
        }
        // Duplicate keys collapse in the map, so three clients where two share a key give a
        // countdown of 2.
        OooO0Oo = OooO00o.keySet().size();
    }

    public final com.google.android.gms.tasks.Task OooO00o() {
        return OooO0OO.getTask();
    }

    public final Set OooO0O0() {
        return OooO00o.keySet();
    }

    public final void OooO0OO(ApiKey apiKey, ConnectionResult result, @Nullable String message) {
        OooO00o.put(apiKey, result);
        OooO0O0.put(apiKey, message);
        OooO0Oo--;
        if (!result.isSuccess()) {
            OooO0o0 = true;
        }
        // Settle the task once every API key has reported a result
        if (OooO0Oo == 0) {
            if (OooO0o0) {
                OooO0OO.setException(new AvailabilityException(OooO00o));
            } else {
                OooO0OO.setResult(OooO0O0);
            }
        }
    }
}
