/*
 * An oOO00O0 subclass made only through OooO0oo, whose OooO0OO ignores its argument and always
 * hands null to the superclass.
 */
package com.google.android.gms.internal.play_billing;

import androidx.annotation.Nullable;

public final class oOO0O00O extends oOO00O0 {
    private oOO0O00O() {
    }

    public static oOO0O00O OooO0oo() {
        return new oOO0O00O();
    }

    @Override
    public final boolean OooO0OO(@Nullable Object obj) {
        return super.OooO0OO(null);
    }
}
