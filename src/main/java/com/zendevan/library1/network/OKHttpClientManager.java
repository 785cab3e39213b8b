/*
 * Wraps one shared OkHttpClient for all user center requests. execute enqueues a request
 * asynchronously, and the send*ResultCallback methods post outcomes to the main thread so
 * callbacks can touch views. cancelTag cancels requests by tag. Every outcome calls onAfterRequest
 * before the specific callback, pairing it with the onBeforeRequest call made in execute.
 */
package com.zendevan.library1.network;

import android.os.Handler;
import android.os.Looper;

import com.zendevan.library1.network.callback.ResultCallback;
import com.zendevan.library1.network.callback.ResultCallbackDelegate;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 共用的 OkHttpClient，结果切回主线程
 */
public class OKHttpClientManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OKHttpClientManager sInstance;
    private OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OKHttpClientManager() {
        // Default timeout of 30 seconds for connect, read and write.
        init(30L * 1000L);
    }

    public static OKHttpClientManager getInstance() {
        if (sInstance == null) {
            synchronized (OKHttpClientManager.class) {
                if (sInstance == null) {
                    sInstance = new OKHttpClientManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the client. Calls already enqueued stay on the old client, and cancelTag only
     * reaches calls on the current one.
     */
    public void init(long timeoutMillis) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLogInterceptor())
                .build();
    }

    public OkHttpClient getOKHttpClient() {
        return mOkHttpClient;
    }

    public void execute(Request request, ResultCallback callback) {
        if (callback != null) {
            // Runs on the caller's thread before the enqueue, not through the handler.
            callback.onBeforeRequest(request);
        }
        mOkHttpClient.newCall(request).enqueue(new ResultCallbackDelegate(callback));
    }

    /**
     * Searches both queued and running calls and matches tags with equals against the tag set by
     * the request builders.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void sendSuccessResultCallback(final Object result, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Posting keeps onAfterRequest and then onResponse on the main thread, in that order; a
        // null callback posts nothing.
        mHandler.post(() -> {
            callback.onAfterRequest();
            callback.onResponse(result);
        });
    }

    public void sendFailedResultCallback(final Object result, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(() -> {
            callback.onAfterRequest();
            callback.onResultFailed(result);
        });
    }

    public void sendErrorResultCallback(final Exception e, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(() -> {
            callback.onAfterRequest();
            callback.onError(e);
        });
    }
}
