/*
 * Bridges service callbacks to a ListenerHolder of OooOO0O_2 listeners: zzd wraps a LocationResult
 * in an OooOo_2 and zze wraps a LocationAvailability in a Oooo000_2, each passed to the holder's
 * OooO0Oo, while zzc calls the holder's OooO00o under this object's lock.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class Oooo0_2 extends com.google.android.gms.location.o0000oo_2 {
    private final ListenerHolder<com.google.android.gms.location.OooOO0O_2> OooO00o;

    Oooo0_2(ListenerHolder<com.google.android.gms.location.OooOO0O_2> listenerHolder) {
        this.OooO00o = listenerHolder;
    }

    public final synchronized void zzc() {
        this.OooO00o.OooO00o();
    }

    @Override
    public final void zzd(LocationResult locationResult) {
        this.OooO00o.OooO0Oo(new OooOo_2(this, locationResult));
    }

    @Override
    public final void zze(LocationAvailability locationAvailability) {
        this.OooO00o.OooO0Oo(new Oooo000_2(this, locationAvailability));
    }
}
