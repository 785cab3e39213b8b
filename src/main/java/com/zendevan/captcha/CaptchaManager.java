/*
 * Decides whether a graphic check runs, based on the last NeConfigModel given to init or
 * updateConfig, which share one neConfig field on the single eagerly created instance. showCaptcha
 * answers through the callback before it returns: it passes with an empty token when checking is
 * off and reports failure when checking is on. getCaptchaToken reads captchaId from the same
 * config, and finishCaptcha dismisses dialogs kept in a tag-keyed map.
 */
package com.zendevan.captcha;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zendevan.library1.model.NeConfigModel;
import com.zendevan.library1.util.UcLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 图形验证码：云控未开启验证时直接放行；开启时需要验证码服务，本应用未接入，按请求失败回调
 */
public class CaptchaManager {
    private static final CaptchaManager INSTANCE = new CaptchaManager();
    private NeConfigModel neConfig;
    private boolean configFromNetError;
    private final Map<String, CaptchaDialog> dialogs = new HashMap<>();

    public static CaptchaManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NeConfigModel config) {
        this.neConfig = config;
    }

    public void updateConfig(Context context, NeConfigModel config) {
        updateConfig(context, config, false);
    }

    public void updateConfig(Context context, NeConfigModel config, boolean netError) {
        this.neConfig = config;
        this.configFromNetError = netError;
    }

    /**
     * False until a config has been set, and whenever the stored config's isYiDunOpen is false.
     */
    public boolean isCaptchaOpen() {
        return neConfig != null && neConfig.isYiDunOpen();
    }

    public void showCaptcha(FragmentActivity activity, CaptchaParams params, CaptchaCallback callback) {
        // A null callback ends the call with no log and no result; params is dereferenced below,
        // so it must be non-null whenever a callback is given.
        if (callback == null) {
            return;
        }
        if (!isCaptchaOpen()) {
            UcLog.d("CaptchaManager", "captcha closed, pass " + params.tag);
            callback.onCaptchaResult("", false);
            return;
        }
        UcLog.e("CaptchaManager", "captcha service unavailable for " + params.tag);
        callback.onFailed();
    }

    /**
     * 验证通过时带上验证码 id，否则为空
     */
    public String getCaptchaToken(boolean isValidate) {
        // Example: isValidate true with captchaId set gives that id; isValidate false, or no
        // config yet, gives an empty string.
        return isValidate && neConfig != null ? neConfig.captchaId : "";
    }

    public CaptchaDialog getCaptchaDialog(String tag) {
        return dialogs.get(tag);
    }

    /**
     * An unknown tag is a no-op; the entry is removed even when its dialog is no longer showing,
     * so a finished tag no longer resolves through getCaptchaDialog.
     */
    public void finishCaptcha(String tag) {
        CaptchaDialog dialog = dialogs.remove(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
