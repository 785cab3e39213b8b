/*
 * Mutable holder for one Cursor field; both constructors leave it null.
 */
package com.google.android.gms.dynamite;

import android.database.Cursor;

final class Oooo0_2 {
    public Cursor OooO00o;

    Oooo0_2(Oooo000_2 ignored) {
    }

    private Oooo0_2() {
    }
}
