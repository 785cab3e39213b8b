/*
 * View side of the third-party bind presenter. ThirdAccountBinder implements it and relays each
 * result to its RequestCallback.
 */
package com.zendevan.module.administration;

import com.zendevan.library1.network.exception.BaseNetException;

/**
 * 第三方账号绑定、解绑结果
 */
interface MvpView {
    void onBindSucceeded();

    void onUnbindSucceeded();

    void onError(BaseNetException exception);
}
