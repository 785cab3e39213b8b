/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.google.android.gms.common.data;

public final class Oooo000_2 {
}
