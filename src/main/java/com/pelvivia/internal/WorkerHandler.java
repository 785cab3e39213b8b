package com.pelvivia.internal;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 统计SDK的后台工作线程（带 Looper），任务按提交顺序执行
 */
public class WorkerHandler {
    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("wlb-worker");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static void post(Runnable runnable) {
        if (runnable != null) {
            handler().post(runnable);
        }
    }
}
