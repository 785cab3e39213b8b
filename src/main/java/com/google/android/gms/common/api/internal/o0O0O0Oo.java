/*
 * Empty marker type; o0O0O0o0 takes one as a constructor argument it ignores.
 */
package com.google.android.gms.common.api.internal;

public final class o0O0O0Oo {
}
