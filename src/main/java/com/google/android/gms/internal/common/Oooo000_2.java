/*
 * Empty zze implementation; the package constructor ignores its argument, so null is accepted.
 */
package com.google.android.gms.internal.common;

final class Oooo000_2 implements zze {
    Oooo000_2(OooOo_2 unused) {
    }

    private Oooo000_2() {
    }
}
