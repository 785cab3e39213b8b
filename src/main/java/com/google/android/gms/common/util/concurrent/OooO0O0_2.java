/*
 * Builds threads from the platform default factory. Each thread gets the single name given at
 * construction and runs its task through a wrapper that resets the thread priority first, so every
 * thread from one factory shares that name.
 */
package com.google.android.gms.common.util.concurrent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.o000oOoO_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class OooO0O0_2 implements ThreadFactory {

    private final String OooO00o;
    private final ThreadFactory OooO0O0 = Executors.defaultThreadFactory();

    @KeepForSdk
    public OooO0O0_2(@NonNull String name) {
        // A null name is rejected here, so newThread can always apply a name.
        o000oOoO_2.OooOOoo(name, "Name must not be null");
        this.OooO00o = name;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        OooO0o_2 priorityRunnable = new OooO0o_2(runnable, 0);
        Thread newThread = this.OooO0O0.newThread(priorityRunnable);
        // Setting the name after creation replaces the default factory's numbered pool name.
        newThread.setName(this.OooO00o);
        return newThread;
    }
}
