/*
 * Empty marker type; ExecutorRegistry passes null of it to ThreadPoolFactory's constructor.
 */
package com.google.android.gms.internal.base;

public final class ExecutorsMarker {}
