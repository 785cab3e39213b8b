/*
 * Network exception carrying the server's error code, which getCode returns instead of a fixed
 * constant.
 */
package com.zendevan.library1.network.exception;

/**
 * 服务器返回的错误码与提示
 */
public class CustomResponseException extends BaseNetException {
    private final long code;

    public CustomResponseException(long code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public long getCode() {
        return code;
    }
}
