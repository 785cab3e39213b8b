/*
 * Empty class. The constructor of oOo00o0o takes one of these as a parameter and never reads it.
 */
package com.google.android.gms.internal.play_billing;

public final class oOo00ooO {
}
