/*
 * Callback that completes a stored task source by passing null to its OooO0o0 whenever zza runs.
 */
package com.google.android.gms.location;

final class o00OO0O0 implements zzan {
    private final com.google.android.gms.tasks.OooO OooO00o;

    o00OO0O0(com.google.android.gms.tasks.OooO source) {
        this.OooO00o = source;
    }

    @Override // com.google.android.gms.location.zzan
    public final void zza() {
        this.OooO00o.OooO0o0(null);
    }
}
