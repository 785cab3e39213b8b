/*
 * Declares a public final class with no members or state.
 */
package com.android.billingclient.api;

public final class o00OOOOo {
}
