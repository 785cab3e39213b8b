package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

final class Oooo0_2 extends OooO00o_2 {
    private final o00000OO_2 OooO00o = new o00000OO_2();

    @Override
    public final boolean OooO00o() {
        return this.OooO00o.OooOo0();
    }

    @Override
    public final OooO00o_2 OooO0O0(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
        // Cancellation is modelled as completing the backing task, so listeners are registered on
        // that task.
        this.OooO00o.OooOO0o(OooOO0_2.OooO00o, new OooOOO0_2(this, onTokenCanceledListener));
        return this;
    }

    public final void OooO0OO() {
        this.OooO00o.OooOoo(null);
    }
}
