/*
 * Runs form POSTs on ThreadPool, parses the body with Tson into the callback's generic type, and
 * posts either success or error back through OkGo's delivery. init must run first so that OkGo's
 * client and delivery exist. Every path ends by posting exactly one callback call.
 */
package com.jaltetor.commonlib.http;

import android.app.Application;

import com.jaltetor.commonlib.fastjson.Tson;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求管理，请求经 OkGo 的 client 发出，结果回到主线程
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    public static void init(Application application) {
        OkGo.getInstance().init(application);
    }

    /**
     * POST 表单请求，响应体按回调的泛型解析
     */
    public static <T> void startHttpForPost(final String url, final Map<String, String> params,
                                            final NormalJsonCallback<T> callback, final String cacheKey) {
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder form = new FormBody.Builder();
                // Null params send an empty form, and null values are sent as empty strings.
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                Request request = new Request.Builder().url(url).post(form.build()).build();
                // Try-with-resources closes the response on every path, including the early return
                // on a non-2xx status.
                try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        deliverError(callback, response.code(), response.message());
                        return;
                    }
                    // A missing body becomes "". Gson parses empty input to null, so onBaseSuccess
                    // can then receive null.
                    String body = response.body() == null ? "" : response.body().string();
                    // Parsing runs on the worker thread; a malformed body or a bad callback type
                    // throws and is reported through the catch below.
                    final T result = Tson.fromJson(body, callback.getResultType());
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBaseSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, "request " + url + " failed", e);
                    // Any exception, whether from network I/O or parsing, maps to code 601 with a
                    // fixed message; the original exception reaches only the log.
                    deliverError(callback, 601, "网络错误");
                }
            }
        });
    }

    /**
     * Posts through OkGo's delivery so that onError runs on the same thread as onBaseSuccess.
     */
    private static void deliverError(final NormalJsonCallback<?> callback, final int code, final String msg) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }
}
