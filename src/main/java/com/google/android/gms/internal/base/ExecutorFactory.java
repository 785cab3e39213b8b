/*
 * Abstraction over executor creation in three shapes: a fixed pool, a single thread, and a thread
 * pool built with a supplied ThreadFactory.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors that ExecutorRegistry hands out.
 */
public interface ExecutorFactory {
    ExecutorService newFixedExecutor(int i, int i2);

    ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int i);

    ExecutorService newThreadPoolExecutor(int i, ThreadFactory threadFactory, int i2);
}
