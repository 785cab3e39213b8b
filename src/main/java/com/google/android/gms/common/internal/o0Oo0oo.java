/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.google.android.gms.common.internal;

public final class o0Oo0oo {
}
