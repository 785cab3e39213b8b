/*
 * Holds one shared public int constant, equal to 67108864.
 */
package com.google.android.gms.internal.common;

public final class OooOo00 {
    // 1 << 26
    public static final int OooO00o = 67108864;
}
