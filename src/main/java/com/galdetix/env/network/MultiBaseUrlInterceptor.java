/*
 * OkHttp interceptor that, for a given project, looks up its current environment and, unless that
 * environment is online, sends each request with its host replaced by the transformer's
 * convertHost result; scheme, port, path and query stay as they were.
 */
package com.galdetix.env.network;

import app.common.EnvLogger;

import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MultiBaseUrlInterceptor<T extends IHostTransform> implements Interceptor {
    private final static String TAG = "MultiBaseUrlInterceptor";

    private String mProjectName;
    private T urlSwitcher;

    /**
     * @param transform   host 选择器
     * @param projectName 工程名（每个工程配置独立）
     */
    public MultiBaseUrlInterceptor(T transform, String projectName) {
        this.urlSwitcher = transform;
        this.mProjectName = projectName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read per request, so switching the project's environment takes effect on the next call
        // without rebuilding the client.
        String env = EnvSwitcher.getProjectEnv(mProjectName);

        // No project name, an online environment or no transformer means the request goes through
        // untouched.
        if (TextUtils.isEmpty(mProjectName) || EnvSwitcher.isOnline(env) || null == urlSwitcher) {
            return chain.proceed(chain.request());
        }
        Request oldRequest = chain.request();
        if (oldRequest != null) {
            Request.Builder newRequestBuilder;
            HttpUrl oldHttpUrl = oldRequest.url();
            newRequestBuilder = oldRequest.newBuilder();
            String oldUrl = "oldHttpUrl is null";
            if (oldHttpUrl != null) {
                oldUrl = oldHttpUrl.toString();
            }
            EnvLogger.logDebug(TAG, "oldUrl:" + oldUrl);
            if (oldHttpUrl != null) {
                // 重建新的HttpUrl，修改需要修改的url部分
                HttpUrl newHttpUrl = oldHttpUrl.newBuilder()
                        .scheme(oldHttpUrl.scheme())
                        .host(urlSwitcher.convertHost(oldHttpUrl.host(), env))
                        .port(oldHttpUrl.port())
                        .build();
                EnvLogger.logDebug(TAG, "newHttpUrl:" + newHttpUrl.toString());
                // Only the URL is replaced; method, headers and body come from the original
                // request's builder.
                return chain.proceed(newRequestBuilder.url(newHttpUrl).build());
            }
        }
        return null;
    }

}
