package com.google.android.gms.dynamite;

/**
 * Empty type, passed as a parameter to reach package-private constructors.
 */
final class Oooo000_2 {
}
