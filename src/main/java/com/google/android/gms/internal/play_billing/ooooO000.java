/*
 * Describes a pending completion for oOO00O0. OooO00o reads the completer from the holder and
 * shows its OooO00o value as a tag, or returns a fixed notice when get() gives null.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Objects;

final class ooooO000 extends oOO00O0 {
    final oOO0 OooO;

    ooooO000(oOO0 holder) {
        super();
        // A null holder fails here with NullPointerException instead of later inside OooO00o.
        Objects.requireNonNull(holder);
        this.OooO = holder;
    }

    @Override // com.google.android.gms.internal.play_billing.oOO00O0
    protected final String OooO00o() {
        oOO00OO completer = (oOO00OO) this.OooO.OooO00o.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completer.OooO00o + "]";
    }
}
