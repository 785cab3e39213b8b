/*
 * GET variant of the user center request: it sends no body and appends every non-null parameter
 * pair to the URL query.
 */
package com.zendevan.library1.network.request;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET 请求，参数拼在 url 上
 */
public class UserCenterGetRequest extends UserCenterRequest {

    public UserCenterGetRequest(String url, String tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest() {
        if (TextUtils.isEmpty(mRequestUrl)) {
            // Checked here because HttpUrl.get would throw on an empty string; a malformed
            // non-empty URL still throws IllegalArgumentException.
            throw new IllegalArgumentException("url can not be empty!");
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(mRequestUrl).newBuilder();
        if (mRequestParams != null) {
            for (Map.Entry<String, String> entry : mRequestParams.entrySet()) {
                // Pairs with a null key or value are skipped. Other pairs are appended after any
                // existing query, so url?x=1 with a=b gives ?x=1&a=b.
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        appendHeaders(builder, mRequestHeaders);
        return builder.url(urlBuilder.build()).tag(mRequestTag).get().build();
    }
}
