/*
 * Carries one LocationAvailability to a listener: when the ListenerHolder fires this notifier, the
 * listener is cast to OooOO0O_2 and given the stored value through OooO00o, and a failed
 * notification does nothing.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

final class Oooo000_2 implements ListenerHolder.Notifier {
    final LocationAvailability OooO00o;

    Oooo000_2(Oooo0_2 callbackAdapter, LocationAvailability locationAvailability) {
        this.OooO00o = locationAvailability;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((com.google.android.gms.location.OooOO0O_2) obj).OooO00o(this.OooO00o);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
