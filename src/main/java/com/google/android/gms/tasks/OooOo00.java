/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.tasks;

public final class OooOo00 {
}
