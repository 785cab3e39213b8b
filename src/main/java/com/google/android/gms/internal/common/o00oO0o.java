/*
 * Abstract test on a single char; OooO0O0 returns an o00Oo0_2 built from the given character.
 */
package com.google.android.gms.internal.common;

import org.jspecify.nullness.NullMarked;

@NullMarked
public abstract class o00oO0o {
    protected o00oO0o() {
    }

    public abstract boolean OooO00o(char c);

    public static o00oO0o OooO0O0(char c) {
        return new o00Oo0_2(c);
    }
}
