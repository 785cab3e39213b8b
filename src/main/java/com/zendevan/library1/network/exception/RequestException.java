/*
 * Exception without a message whose getCode always returns REQUEST_ERROR.
 */
package com.zendevan.library1.network.exception;

/**
 * 网络请求异常：请求未能建立
 */
public class RequestException extends BaseNetException {
    public RequestException() {
        super();
    }

    @Override
    public long getCode() {
        return REQUEST_ERROR;
    }
}
