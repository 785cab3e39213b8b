/*
 * Empty final class with no fields or methods.
 */
package com.google.android.gms.common;

public final class o0ooOOo {
}
