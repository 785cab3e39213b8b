/*
 * Single-method callback for a ThirdNickName result; implementations must accept null.
 */
package com.zendevan.module.administration;

import com.zendevan.library1.model.ThirdNickName;

/**
 * 已绑定第三方账号的昵称，请求失败时为 null
 */
public interface ThirdNickNameCallback {
    void onThirdNickName(ThirdNickName nickName);
}
