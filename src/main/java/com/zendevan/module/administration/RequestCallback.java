/*
 * ThirdAccountBinder passes a localized bind or unbind success message to onSuccess.
 */
package com.zendevan.module.administration;

import com.zendevan.library1.network.exception.BaseNetException;

/**
 * 绑定、解绑请求结果，成功时带给用户的提示
 */
interface RequestCallback {
    void onError(BaseNetException netException);

    void onSuccess(String message);
}
