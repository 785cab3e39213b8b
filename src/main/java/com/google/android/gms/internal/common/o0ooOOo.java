/*
 * Empty base class carrying only the NullMarked annotation.
 */
package com.google.android.gms.internal.common;

import org.jspecify.nullness.NullMarked;

@NullMarked
class o0ooOOo {
}
