/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.common.api.internal;

public final class o0oOO {}
