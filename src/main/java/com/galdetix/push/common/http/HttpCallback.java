/*
 * Base callback for a JSON HTTP response. onResponse parses the body with Gson into an
 * MStatisticResult and routes it to onSuccess when its data flag is true, or to onFailure with the
 * result's own error code and message otherwise.
 */
package com.galdetix.push.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdetix.push.common.entity.MStatisticResult;

import app.logging.PushLogger;

public abstract class HttpCallback {

    protected static final int DEFAULT_ERROR_CODE = 207;

    protected static final String DEFAULT_ERROR_MESSAGE = "响应错误，请稍后重试";

    //处理http请求的响应
    public abstract void onSuccess(MStatisticResult response);

    public abstract void onFailure(int errorCode, String errorMessage);

    private boolean isSuccess(MStatisticResult response) {
        if (response == null) {
            return false;
        }
        return response.data;
    }

    /**
     * An empty or null body triggers neither callback. A parse exception, or a null parse result
     * that makes the toString log call throw, ends in onFailure with the default code and message.
     */
    public void onResponse(String body) {
        if (!TextUtils.isEmpty(body)) {
            PushLogger.debug("ResponseCb " + body);
            MStatisticResult result = null;
            try {
                Gson gson = new Gson();
                result = gson.fromJson(body, MStatisticResult.class);
                PushLogger.debug("ResponseCb json to bean success: " + result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                if (isSuccess(result)) {
                    onSuccess(result);
                } else {
                    onFailure(result.errorCode, result.errorMessage);
                }
            } else {
                onFailure(DEFAULT_ERROR_CODE, DEFAULT_ERROR_MESSAGE);
            }
        }
    }
}
