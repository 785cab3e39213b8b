/*
 * Declares an empty public final class with no fields or methods.
 */
package com.google.android.gms.internal.play_billing;

public final class ooo0Oo0 {
}
