/*
 * A zah callback whose zaa reports 5. Its zab calls onResume on a value read from the owner and
 * ignores the delegate argument.
 */
package com.google.android.gms.dynamic;

final class OooOo00 implements zah {
    final OooO00o_2 OooO00o;

    OooOo00(OooO00o_2 owner) {
        this.OooO00o = owner;
    }

    @Override
    public final int zaa() {
        return 5;
    }

    @Override
    public final void zab(LifecycleDelegate delegate) {
        OooO00o_2.OooOOOo(this.OooO00o).onResume();
    }
}
