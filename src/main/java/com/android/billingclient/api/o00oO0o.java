package com.android.billingclient.api;

import androidx.annotation.NonNull;

@zzi
public final class o00oO0o {

    /**
     * Returns a new builder.
     */
    @NonNull
    public static OooO00o_2 OooO00o() {
        return new OooO00o_2();
    }
    @zzi
    public static final class OooO00o_2 {
        private OooO00o_2() {
        }
        /** Builds and returns a {@link o00oO0o} object. */
        @NonNull
        public o00oO0o OooO00o() {
            o00oO0o clientConfig = new o00oO0o();
            return clientConfig;
        }
    }

    /**
     * Private, so instances come only from the builder, which sets no fields and returns a new
     * object each call.
     */
    private o00oO0o() {
    }

}
