/*
 * Builds fixed-size thread pools for ExecutorRegistry. Both convenience methods delegate to
 * newThreadPoolExecutor. newThreadPoolExecutor sets core and maximum size to the requested count,
 * lets idle threads time out, and returns the pool behind an unconfigurable wrapper.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolFactory implements ExecutorFactory {
    @Override // com.google.android.gms.internal.base.ExecutorFactory
    public final ExecutorService newFixedExecutor(int i, int i2) {
        // Both arguments are ignored: the result always has 4 threads built by the default thread
        // factory.
        return newThreadPoolExecutor(4, Executors.defaultThreadFactory(), 2);
    }

    @Override // com.google.android.gms.internal.base.ExecutorFactory
    public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int i) {
        // The int argument is ignored; the pool always has exactly one thread from the given
        // factory.
        return newThreadPoolExecutor(1, threadFactory, 1);
    }

    @Override // com.google.android.gms.internal.base.ExecutorFactory
    public final ExecutorService newThreadPoolExecutor(int i, ThreadFactory threadFactory, int i2) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With an unbounded queue the pool never grows past its core size, so core equals maximum.
        // For i=4, at most 4 threads run and further tasks wait in the queue. The last parameter,
        // i2, is not used.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, timeUnit, new LinkedBlockingQueue(), threadFactory);
        // Core threads also exit after 60 seconds idle, so an unused pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides ThreadPoolExecutor's setters, so callers cannot cast the result and
        // resize the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    /**
     * Package code constructs instances through this marker-typed constructor, since the
     * no-argument one is private.
     */
    ThreadPoolFactory(ExecutorsMarker executorsMarker) {
    }

    private ThreadPoolFactory() {
    }
}
