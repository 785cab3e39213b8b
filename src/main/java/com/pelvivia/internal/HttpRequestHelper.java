package com.pelvivia.internal;

import com.google.gson.Gson;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.response.RemoteCertificateResponse;
import com.pelvivia.util.WlbLogger;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 统计服务器的请求：事件上报（POST json）和安全联盟证书（GET cert?pkg=）
 */
public class HttpRequestHelper {
    private static final String TAG = "HttpRequestHelper";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 服务器返回 2xx 时为 true
     */
    public static boolean postReport(String url, JSONObject body) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(body.toString(), JSON)).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "postReport %s", url);
            return false;
        }
    }

    /**
     * 证书地址与上报地址同一服务器；失败时返回 null
     */
    public static RemoteCertificateResponse getRemoteCertificate(String packageName) {
        try {
            HttpUrl report = HttpUrl.get(WlbConfigure.getServerUrl());
            HttpUrl url = report.resolve("cert").newBuilder().addQueryParameter("pkg", packageName).build();
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return new Gson().fromJson(response.body().string(), RemoteCertificateResponse.class);
            }
        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "getRemoteCertificate");
            return null;
        }
    }
}
