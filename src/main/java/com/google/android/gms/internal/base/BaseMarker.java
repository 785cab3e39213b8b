/*
 * Empty marker type, used as the parameter of EmptyDrawableConstantState's package-visible
 * constructor.
 */
package com.google.android.gms.internal.base;

public final class BaseMarker {}
