/*
 * Provides serial background execution and a main-thread check.
 */
package com.zendevan.helper;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台单线程执行
 */
public class AsyncExecutor {
    /**
     * There is one worker, so tasks run strictly in submission order and a long task delays every
     * later one; the thread is never shut down.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * On a thread without a Looper, myLooper returns null, so the result there is false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
