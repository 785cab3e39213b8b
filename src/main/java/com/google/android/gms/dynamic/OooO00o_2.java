/*
 * The static accessors read and write the private delegate, saved bundle and queue, which gives
 * other classes in the same package access without instance setters.
 */
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds a lifecycle delegate that is created later, the saved state for it and the callbacks
 * queued until it exists. The listener OooO hands the new delegate in and runs the queue.
 */
public abstract class OooO00o_2<T extends LifecycleDelegate> {
    private T OooO00o;
    private Bundle OooO0O0;
    /**
     * The queue is final and created once. OooOOo0 returns this live list, not a copy, so callers
     * can drain it.
     */
    private final LinkedList<zah> OooO0OO = new LinkedList<>();

    static LifecycleDelegate OooOOOo(OooO00o_2 helper) {
        return helper.OooO00o;
    }

    static LinkedList OooOOo0(OooO00o_2 helper) {
        return helper.OooO0OO;
    }

    static void OooOOo(OooO00o_2 helper, LifecycleDelegate delegate) {
        helper.OooO00o = delegate;
    }

    static void OooOOoo(OooO00o_2 helper, Bundle savedState) {
        helper.OooO0O0 = savedState;
    }
}
