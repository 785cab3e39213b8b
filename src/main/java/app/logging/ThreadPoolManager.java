/*
 * Lazily creates one shared executor of three threads with a ten-slot queue and passes submitted
 * tasks to it. When all threads are busy and the queue is full, the oldest queued task is dropped
 * to make room. execute builds a new executor after releaseExecutor has cleared the field or
 * shutdown has stopped it, so the manager keeps accepting work.
 */
package app.logging;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    // 单例模式
    private static ThreadPoolManager instance;

    // 核心线程数
    private static final int CORE_POOL_SIZE = 3;
    // 最大线程数(虽然有上限，但是会把缓存队列先填满才会争取这些名额
    private static final int MAX_POOL_SIZE = 3;
    // 缓存队列容量，相当于银行的取号系统
    private static final int QUEUE_CAPACITY = 10;
    // 闲暇线程存活时间
    private static final long KEEP_ALIVE_MILLIS = 10000L;

    // 线程池执行器
    private ThreadPoolExecutor executor = null;

    // 构造方法私有化
    private ThreadPoolManager() {
        createExecutor();
    }

    // 创建线程池
    private void createExecutor() {

        // Equal core and maximum sizes keep the pool at three threads. For example, with 3 tasks
        // running and 10 queued, an extra submission evicts the oldest queued task and takes its
        // place.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );//策略模式：丢弃队列最前面的任务，然后重新尝试执行任务
    }

    // 线程池单例
    public static ThreadPoolManager getInstance() {
        // 双重检查
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                // Checked again inside the lock so that two threads that both saw null create only
                // one instance.
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    // 提交任务
    public void execute(Runnable runnable) {
        PushLogger.verbose("ThreadPool new task start ");
        // A cleared or stopped executor is replaced before submitting, so tasks are not refused
        // for that reason.
        if (executor == null || executor.isShutdown()) {
            // releaseExecutor() 之后线程池为 null，已被shutdown()的线程池不再接收任务，都重新创建线程池
            createExecutor();
        }
        PushLogger.verbose("ThreadPool new task ");
        executor.execute(runnable);
    }

    // 释放线程池
    public synchronized void releaseExecutor() {
        if (executor != null && !executor.isShutdown()) {
            // 停止线程池，将不再接收新提交的任务，但是已提交的任务会被执行完毕，并且会回收线程资源
            executor.shutdown();
            // Clearing the field makes the next execute build a fresh executor; tasks already
            // submitted still finish on the old one.
            executor = null;
        }
    }

    // 从队列中移除已取消的任务
    public void purgeQueue() {
        if (executor != null) {
            executor.purge();
        }
    }

    public void shutdown() {
        if (executor != null) {
            // Unlike releaseExecutor, this keeps the stopped executor in the field; the next
            // execute sees isShutdown and replaces it.
            executor.shutdown();
        }
    }
}
