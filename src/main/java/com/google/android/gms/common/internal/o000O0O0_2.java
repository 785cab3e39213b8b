package com.google.android.gms.common.internal;

/**
 * Empty type, passed as a parameter to reach package-private constructors.
 */
final class o000O0O0_2 {
}
