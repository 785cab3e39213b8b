/*
 * Holds two immutable boolean flags. Instances come only from the nested builder that OooO0OO
 * returns, because the constructor is private. The builder starts with both flags false. Its
 * OooO0O0 sets the first flag and its OooO0OO sets the second.
 */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

@zzn
public final class o0ooOOo {
    private final boolean OooO00o;
    private final boolean OooO0O0;

    private o0ooOOo(boolean pendingPurchasesEnabled, boolean extraFeatureEnabled) {
        this.OooO00o = pendingPurchasesEnabled;
        this.OooO0O0 = extraFeatureEnabled;
    }

    @NonNull
    public static OooO00o_2 OooO0OO() {
        return new OooO00o_2();
    }

    boolean OooO00o() {
        return OooO00o;
    }

    boolean OooO0O0() {
        return OooO0O0;
    }

    @zzn
    public static final class OooO00o_2 {
        private boolean OooO00o;
        private boolean OooO0O0;

        private OooO00o_2() {
        }

        @NonNull
        public o0ooOOo OooO00o() {
            // Build fails with IllegalArgumentException unless OooO0O0 was called first, so every
            // built instance has its first flag true. The second flag stays false unless OooO0OO
            // was called.
            if (!OooO00o) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new o0ooOOo(true, OooO0O0);
        }

        @NonNull
        public OooO00o_2 OooO0O0() {
            OooO00o = true;
            return this;
        }

        @NonNull
        public OooO00o_2 OooO0OO() {
            OooO0O0 = true;
            return this;
        }
    }
}
