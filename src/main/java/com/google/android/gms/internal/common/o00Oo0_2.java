/*
 * Character matcher using exact char equality, so 'A' and 'a' never match each other.
 */
package com.google.android.gms.internal.common;

/**
 * Matches one given character.
 */
final class o00Oo0_2 extends o00oO0o {
    private final char OooO00o;

    o00Oo0_2(char c) {
        this.OooO00o = c;
    }

    @Override
    public final boolean OooO00o(char c) {
        return c == this.OooO00o;
    }
}
