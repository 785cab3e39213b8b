/*
 * When the delegate is created, passes it to the owner. Then it runs every pending zah callback
 * with a value read from the owner, clears those callbacks and passes null to the owner.
 */
package com.google.android.gms.dynamic;

final class OooO implements OnDelegateCreatedListener {
    final OooO00o_2 OooO00o;

    OooO(OooO00o_2 owner) {
        this.OooO00o = owner;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate delegate) {
        OooO00o_2 dynamicFragment = this.OooO00o;
        OooO00o_2.OooOOo(dynamicFragment, delegate);
        for (Object callback : OooO00o_2.OooOOo0(dynamicFragment)) {
            ((zah) callback).zab(OooO00o_2.OooOOOo(this.OooO00o));
        }
        // Clearing after the loop keeps these callbacks from running again if a delegate is
        // created later.
        OooO00o_2.OooOOo0(this.OooO00o).clear();
        OooO00o_2.OooOOoo(this.OooO00o, null);
    }
}
