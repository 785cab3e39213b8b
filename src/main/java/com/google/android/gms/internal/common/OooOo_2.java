package com.google.android.gms.internal.common;

/**
 * Empty type, passed as a parameter to reach package-private constructors.
 */
final class OooOo_2 {
}
