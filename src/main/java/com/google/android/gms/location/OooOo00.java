/*
 * Static helpers for integer codes. OooO00o normalizes a code, and OooO0O0 wraps a code in a
 * Status after mapping 1 to 13.
 */
package com.google.android.gms.location;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

@Deprecated
public final class OooOo00 {
    public static final int OooO0O0 = 1;
    public static final int OooO0OO = 1000;
    public static final int OooO0Oo = 1001;
    public static final int OooO0o0 = 1002;
    public static final int OooO00o = 0;

    private OooOo00() {
    }

    // Codes outside 0..1 and 1000..1005 fall back to 1.
    public static int OooO00o(int i) {
        // For example, 5 and 1006 return 1, while 0, 1 and 1003 pass through unchanged.
        if ((i < 0 || i > 1) && (i < 1000 || i >= 1006)) {
            return 1;
        }
        return i;
    }

    @NonNull
    public static Status OooO0O0(int i) {
        if (i == 1) {
            i = 13;
        }
        return new Status(i);
    }
}
