// Stand-in for OkGo's GET request (not served): runs the call on OkGo's client off the main thread
// and hands the converted result to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public okhttp3.Call getCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
    }

    public void execute(final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T body = null;
                Throwable error = null;
                okhttp3.Response raw = null;
                // One attempt; OkGo retries failed calls, three times by default.
                try {
                    raw = getCall().execute();
                    // Every non-2xx code fails here; OkGo fails only 404 and 5xx and converts the
                    // rest.
                    if (!raw.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + raw.code());
                    }
                    body = callback.convertResponse(raw);
                } catch (Throwable e) {
                    error = e;
                }
                final Response<T> response = new Response<>(body, error, raw);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "okgo-get").start();
    }
}
