package com.google.android.gms.location;

// Delivers the first location result to the task and then unregisters itself.
final class o0Oo0oo extends OooOO0O_2 {
    final OooO0OO_2 OooO0O0;
    final com.google.android.gms.tasks.OooO OooO00o;

    o0Oo0oo(OooO0OO_2 client, com.google.android.gms.tasks.OooO source) {
        this.OooO0O0 = client;
        this.OooO00o = source;
    }

    @Override // com.google.android.gms.location.OooOO0O_2
    public final void OooO00o(LocationAvailability locationAvailability) {
    }

    @Override // com.google.android.gms.location.OooOO0O_2
    public final void OooO0O0(LocationResult locationResult) {
        this.OooO00o.OooO0o0(locationResult.OooO0o0());
        this.OooO0O0.OooOooo(this);
    }
}
