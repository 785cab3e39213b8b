/*
 * Holds what is needed to tear down a location listener: the client it was registered on, a
 * controller, the listener and a follow-up. The follow-up may be null, in which case zza stops
 * after unregistering.
 */
package com.google.android.gms.location;

final class o00OO000 implements zzan {
    private final OooO0OO_2 OooO00o;
    private final o000000_2 OooO0O0;
    private final OooOO0O_2 OooO0OO;
    private final zzan OooO0Oo;

    o00OO000(OooO0OO_2 client, o000000_2 controller, OooOO0O_2 listener, zzan onSuccess) {
        this.OooO00o = client;
        this.OooO0O0 = controller;
        this.OooO0OO = listener;
        this.OooO0Oo = onSuccess;
    }

    // Deactivates the controller, unregisters the listener, then runs the follow-up if any.
    @Override // com.google.android.gms.location.zzan
    public final void zza() {
        OooO0OO_2 client = this.OooO00o;
        o000000_2 controller = this.OooO0O0;
        OooOO0O_2 listener = this.OooO0OO;
        zzan onSuccess = this.OooO0Oo;
        controller.OooO0O0(false);
        client.OooOooo(listener);
        if (onSuccess != null) {
            onSuccess.zza();
        }
    }
}
