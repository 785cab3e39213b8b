// Stand-in for the billing library's result of a billing call (the library is not served): a
// response code and a debug message.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class o000oOoO_2 {
    /** The billing service can't be reached: what this stand-in answers. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final int responseCode;
    private final String debugMessage;

    o000oOoO_2(int responseCode, @NonNull String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }
}
