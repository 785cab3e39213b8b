/*
 * Contract for one row of the account management page: login type, label, bound flag and result
 * text. bind and unbind report their outcome on a RequestCallback, and handleActivityResult
 * receives results from started activities.
 */
package com.zendevan.module.administration;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.zendevan.library1.model.UcLoginType;

/**
 * 账号管理页的一行：显示什么、是否已绑定，点击时绑定或解绑
 */
interface AccountBinder {
    UcLoginType getLoginType();

    String getName();

    boolean isBound();

    void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    /**
     * 行上已显示绑定结果（已绑定）时为 true
     */
    void setLoading(boolean loading);

    String getResultText();

    void bind(RequestCallback callback);

    void unbind(RequestCallback callback);
}
