/*
 * Holds the process-wide ExecutorFactory, starting as a ThreadPoolFactory. The field is volatile
 * so every thread sees the latest reference.
 */
package com.google.android.gms.internal.base;

public final class ExecutorRegistry {
    private static final ExecutorFactory DEFAULT_EXECUTOR_FACTORY = new ThreadPoolFactory(null);
    private static volatile ExecutorFactory executorFactory = DEFAULT_EXECUTOR_FACTORY;

    public static ExecutorFactory getExecutorFactory() {
        return executorFactory;
    }
}
