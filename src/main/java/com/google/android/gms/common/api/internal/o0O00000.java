/*
 * Holds the o0O0000O registry passed to its constructor, as a final field.
 */
package com.google.android.gms.common.api.internal;

final class o0O00000 {
    final o0O0000O OooO00o;

    o0O00000(o0O0000O pendingResultRegistry) {
        this.OooO00o = pendingResultRegistry;
    }

}
