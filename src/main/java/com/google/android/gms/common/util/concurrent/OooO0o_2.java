package com.google.android.gms.common.util.concurrent;

/**
 * Wraps a task so the running thread's priority is reset to the default, 0, just before the task
 * runs.
 */
final class OooO0o_2 implements Runnable {
    private final Runnable OooO00o;

    public OooO0o_2(Runnable runnable, int i) {
        this.OooO00o = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        this.OooO00o.run();
    }
}
