/*
 * Base for network error values that pair a numeric code with a message; it is not a Throwable, so
 * instances are passed around rather than thrown. Subclasses supply the code through getCode, and
 * equalCode and eqlCode compare it with the code constants declared here, some package-private and
 * some public.
 */
package com.zendevan.library1.network.exception;

/**
 * @module 错误基类
 * @ClassName: BaseNetException
 */
public abstract class BaseNetException {
    /**
     * 网络异常
     **/
    static final long NET_EXCEPTION = 10001;
    /**
     * 没有网络
     **/
    static final long NOT_NETWORK = 10002;
    /**
     * 服务器响应异常
     **/
    static final long RESPONSE_ERROR = 10003;
    /**
     * 网络请求异常
     **/
    static final long REQUEST_ERROR = 10004;
    /**
     * 第三方授权取消
     **/
    public final static long AUTH_CANCEL = 10005;
    /**
     * 第三方授权失败
     **/
    public final static long AUTH_ERROR = 10006;
    /**
     * 解绑手机号失败
     **/
    public final static long UNBIND_ERROR = 10007;
    /**
     * 第三方账号绑定失败
     **/
    public final static long BIND_ERROR = 10008;
    /**
     * 第三方账号已被其它用户绑定
     **/
    public final static long ACCOUNT_BOUND = 340009;
    /**
     * 第三方账号绑定成功，需要告诉用户账号已存在，并刷新用户信息
     **/
    public final static long NEED_NOTICE_USER = 340010;

    public final static long BIND_PHONE_CODE = 400;

    private static final String DEFAULT_NETWORK_ERROR_MESSAGE = "数据返回异常，请稍后再试";

    BaseNetException() {
        mMessage = DEFAULT_NETWORK_ERROR_MESSAGE;
    }

    /**
     * Null-safe comparison: a null error matches no code.
     */
    public static boolean equalCode(BaseNetException err, long errorCode) {
        if (err == null) {
            return false;
        }
        return err.getCode() == errorCode;
    }

    public boolean eqlCode(long code) {
        return getCode() == code;
    }

    public abstract long getCode();

    public String getMessage() {
        return mMessage;
    }

    private String mMessage;

    /**
     * The default message is replaced by the throwable's message, which can be null.
     */
    BaseNetException(Throwable throwable) {
        mMessage = DEFAULT_NETWORK_ERROR_MESSAGE;
        mMessage = throwable.getMessage();
    }

    public BaseNetException(String message) {
        mMessage = message;
    }
}
