/*
 * Base for typed request callbacks: a subclass parses the raw response, and the hook methods run
 * around the request.
 */
package com.zendevan.library1.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求结果回调，在主线程回调。code 不为 200 的返回先到 onResultFailed，默认交给 onResponse 处理
 */
public abstract class ResultCallback<T> {

    /**
     * 子类声明的泛型类型，如 JsonCallback&lt;CommonV4Response&lt;User&gt;&gt; 得到 CommonV4Response&lt;User&gt;
     */
    public Type responseType() {
        // Walks up raw superclasses to the first parameterized one, which may not be
        // ResultCallback itself, and returns its first type argument. For new
        // ResultCallback<Bitmap>() {} that argument is Bitmap. The result is null when no
        // parameterized superclass exists.
        Type superclass = getClass().getGenericSuperclass();
        while (superclass instanceof Class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return null;
    }

    /**
     * 请求发出前、结果回调前在主线程调用，如显示和关闭加载框
     */
    public void onBeforeRequest(Request request) {
    }

    public void onAfterRequest() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void onResponse(T response) {
    }

    public void onResultFailed(T response) {
        onResponse(response);
    }

    /**
     * Does nothing by default; override it to see exceptions.
     */
    public void onError(Exception error) {
    }
}
