/*
 * Static forwarders to Preconditions. OooO0O0 and OooO0OO check arguments, OooOoO0 checks state,
 * and OooOOo and OooOOoo check for null and return the reference. The private constructor prevents
 * instances.
 */
package com.google.android.gms.common.internal;

import androidx.annotation.Nullable;

/**
 * Argument, state and null checks, handed on to Preconditions.
 */
public final class o000oOoO_2 {
    private o000oOoO_2() {
    }

    public static void OooO0O0(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }

    public static void OooO0OO(boolean expression, String errorMessage, Object... errorMessageArgs) {
        Preconditions.checkArgument(expression, errorMessage, errorMessageArgs);
    }

    public static void OooOoO0(boolean expression, Object errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }

    /**
     * Returns the same reference when it is non-null, so the call can wrap an assignment.
     */
    public static <T> T OooOOo(@Nullable T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T OooOOoo(@Nullable T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
