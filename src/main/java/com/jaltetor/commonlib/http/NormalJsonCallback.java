/*
 * Abstract callback whose type argument decides what HttpManager parses the response into.
 */
package com.jaltetor.commonlib.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON 请求回调，结果按子类声明的泛型解析
 */
public abstract class NormalJsonCallback<T> {

    public abstract void onBaseSuccess(T t);

    public abstract void onError(int errCode, String errMsg);

    /**
     * Reads T from getGenericSuperclass, so a direct subclass must name a concrete type, for
     * example new NormalJsonCallback<Foo>() {}.
     */
    Type getResultType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
