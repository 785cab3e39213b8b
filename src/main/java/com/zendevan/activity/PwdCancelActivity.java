/*
 * Account cancellation by password. Confirm checks that the field is non-empty, then calls
 * cancelAccountByPwd with the password and the passed model's logoffType. The nested
 * CancelResultListener is also used by the phone and no-verification cancellation screens, so a
 * change to it affects all three.
 */
package com.zendevan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.func.CancelAccountListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.library1.model.LoginGuideModel;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.ui.base.BaseActivity;

import expo.modules.usercenter.CancelAccountCallback;
import expo.modules.usercenter.utils.CallbackRegistry;

/**
 * 注销账号：输入密码验证后注销，成功后带结果返回注销确认页
 */
public class PwdCancelActivity extends BaseActivity {
    private LoginGuideModel model;
    private EditText passwordEdit;

    @Override
    protected int provideContentView() {
        return R.layout.activity_pwd_cancel_uc2345;
    }

    @Override
    protected void onViewInitialized() {
        model = (LoginGuideModel) getIntent().getSerializableExtra("bean");
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("账号注销");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        passwordEdit = findViewById(R.id.et_password);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast("请输入密码");
                return;
            }
            // An absent bean sends an empty logoffType.
            UserCenterSDKApi.get().cancelAccountByPwd(this, model == null ? "" : model.logoffType, password,
                    new CancelResultListener(this));
        });
    }

    @Override
    protected void performDataRequest() {
    }

    /**
     * 注销结果：成功时通知等待结果的一方并关闭页面，失败时提示服务端的原因
     */
    static class CancelResultListener implements CancelAccountListener {
        /**
         * The activity is held for the lifetime of the request so the listener can set the result
         * on the screen that started it and finish that screen.
         */
        private final BaseActivity activity;

        CancelResultListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void cancelAccountSuccess() {
            // The registry callback is optional. When none is registered, success still closes the
            // page, and the caller learns of it only through the activity result.
            CancelAccountCallback callback = CallbackRegistry.getCancelAccountCallback();
            if (callback != null) {
                callback.onCancelSuccess(true);
            }
            // The empty intent carries no data, so the RESULT_OK code alone signals the
            // cancellation.
            activity.setResult(RESULT_OK, new Intent());
            activity.finish();
        }

        @Override
        public void onCancelAccountFailed(int code, String message) {
            // On failure the page stays open for another try. An empty message is replaced by a
            // generic retry hint.
            ToastUtils.showShortToast(TextUtils.isEmpty(message) ? "注销失败，请稍后再试" : message);
        }
    }
}
