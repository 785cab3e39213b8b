/*
 * Generic response envelope that adds a typed data payload to the common code and message.
 */
package com.zendevan.library1.model;

/**
 * V4 接口返回：{"code":200,"message":"","data":{...}}
 */
public class CommonV4Response<T> extends Response2345 {
    public T data;

    /**
     * Success means exactly code 200; data is not checked.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "CommonV4Response{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
