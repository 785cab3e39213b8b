/*
 * Callback for a check-only update: it receives a success code, an error code with a message, or
 * the parsed UpgradeResponse.
 */
package com.jaltetor.commonlib.interfacz;

import com.jaltetor.commonlib.bean.UpgradeResponse;

/**
 * 只检查更新的回调
 */
public interface ICheckUpdateCallback {
    void onSuccess(int successCode);

    void onError(int errorCode, String errorMsg);

    void onResponse(UpgradeResponse upgradeResponse);
}
