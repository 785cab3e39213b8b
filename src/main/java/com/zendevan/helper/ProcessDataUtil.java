/*
 * Decides from a ProcessDataV4Model whether a post-login step is pending and must be shown.
 */
package com.zendevan.helper;

import android.text.TextUtils;

import com.zendevan.library1.model.ProcessDataV4Model;

/**
 * 登录后的待处理流程（绑定手机号、设置密码）
 */
public class ProcessDataUtil {
    public static boolean isEmpty(ProcessDataV4Model model) {
        return model == null || TextUtils.isEmpty(model.step);
    }

    /**
     * 没有流程，或流程不需要弹出时跳过
     */
    public static boolean shouldSkipProcess(ProcessDataV4Model model) {
        // Example: a non-empty step with isPop "1" is shown; isPop "0", null or " 1" is skipped,
        // as is a null model or an empty step.
        return isEmpty(model) || !"1".equals(model.isPop);
    }
}
