/*
 * Immutable outcome of a package verification: success, or failure with a message and an optional
 * cause. OooO00o makes failures and OooO0Oo makes successes. OooO0O0 turns a failure into a
 * SecurityException, and OooO0OO just reports the success flag.
 */
package com.google.android.gms.common;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.Nullable;

@CheckReturnValue
public class Oooo0_2 {
    @Nullable
    private final Throwable OooO0Oo;
    @Nullable
    private final String OooO0OO;
    private final String OooO00o;
    private final boolean OooO0O0;

    /**
     * uid is accepted but not stored in any field.
     */
    private Oooo0_2(String packageName, int uid,
                    boolean succeeded, @Nullable String errorMessage, @Nullable Throwable cause) {
        this.OooO00o = packageName;

        this.OooO0O0 = succeeded;
        this.OooO0OO = errorMessage;
        this.OooO0Oo = cause;
    }

    @NonNull
    public static Oooo0_2 OooO00o(@NonNull String packageName,
                                  @NonNull String errorMessage,
                                  @Nullable Throwable cause) {
        // The failure factory passes a fixed uid of 1, which the constructor discards.
        return new Oooo0_2(packageName, 1, false, errorMessage, cause);
    }

    @NonNull
    public static Oooo0_2 OooO0Oo(@NonNull String packageName, int uid) {
        return new Oooo0_2(packageName, uid, true, null, null);
    }

    /**
     * Returns normally on success and throws on failure, so callers can use it as an assertion.
     */
    public final void OooO0O0() {
        if (!OooO0O0) {
            String errorMessage = this.OooO0OO;
            Throwable cause = this.OooO0Oo;
            // With message "bad" this gives "PackageVerificationRslt: bad". String.valueOf turns a
            // null message into "null".
            String errorMessageFull = "PackageVerificationRslt: ".concat(String.valueOf(errorMessage));
            if (cause != null) {
                // The cause is attached only when one was supplied.
                throw new SecurityException(errorMessageFull, cause);
            }
            throw new SecurityException(errorMessageFull);
        }
    }

    public final boolean OooO0OO() {
        return OooO0O0;
    }
}
