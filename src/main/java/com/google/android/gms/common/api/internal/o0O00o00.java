/*
 * Per-thread Boolean flag that reads FALSE on each thread until set there.
 */
package com.google.android.gms.common.api.internal;

final class o0O00o00 extends ThreadLocal {
    o0O00o00() {
    }

    @Override
    protected final Object initialValue() {
        return Boolean.FALSE;
    }
}
