/*
 * Shared Runnable that does nothing; the private constructor keeps OooO00o the only instance.
 */
package com.google.android.gms.common.api.internal;

public final class o00OO00O implements Runnable {
    public static final o00OO00O OooO00o = new o00OO00O();

    private o00OO00O() {
    }

    @Override
    public final void run() {
    }
}
