/*
 * Exception with a fixed user-facing message and the NOT_NETWORK code from its base class.
 */
package com.zendevan.library1.network.exception;

/**
 * 没有网络
 */
public class NotNetworkException extends BaseNetException {
    public NotNetworkException() {
        super("网络不可用，请检查网络设置");
    }

    @Override
    public long getCode() {
        return NOT_NETWORK;
    }
}
