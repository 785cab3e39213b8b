/*
 * Null-tolerant equality: true for the same reference, including two nulls, or when a non-null
 * first argument's equals accepts the second.
 */
package com.google.android.gms.internal.common;

import javax.annotation.CheckForNull;

import org.jspecify.nullness.NullMarked;

@NullMarked
public final class o0Oo0oo extends o0ooOOo {
    public static boolean OooO00o(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
