/*
 * Declares an empty final class with no members.
 */
package com.google.android.gms.common.api.internal;

public final class o00OO {
}
