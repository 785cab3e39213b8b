/*
 * Account cancellation by SMS code. The masked phone from the passed LoginGuideModel is shown, and
 * one button asks the SDK to send a cancellation code. The confirm button sends the typed code
 * with the model's logoffType through cancelAccountByPhone. Results go to the shared
 * PwdCancelActivity.CancelResultListener, which closes the page on success.
 */
package com.zendevan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevan.AccountMasker;
import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.func.SmsCaptchaListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.library1.model.LoginGuideModel;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.ui.base.BaseActivity;

/**
 * 注销账号：向绑定手机发送验证码，输入验证码后注销
 */
public class PhoneCancelActivity extends BaseActivity {
    private LoginGuideModel model;
    private EditText codeEdit;

    @Override
    protected int provideContentView() {
        return R.layout.activity_phone_cancel_uc2345;
    }

    @Override
    protected void onViewInitialized() {
        model = (LoginGuideModel) getIntent().getSerializableExtra("bean");
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("账号注销");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        TextView phoneText = findViewById(R.id.tv_phone);
        // Without a bean the phone label stays empty and maskAccount is never called.
        phoneText.setText(model == null ? "" : AccountMasker.maskAccount(model.phone));
        codeEdit = findViewById(R.id.et_code);
    }

    @Override
    protected void bindEvent() {
        // The send request takes no phone argument from this page. Only the failure path shows
        // anything here.
        findViewById(R.id.btn_send_code).setOnClickListener(v ->
                UserCenterSDKApi.get().sendLogOffCodeForSdk(this, new SmsCaptchaListener() {
                    @Override
                    public void onSendCodeSuccess() {
                        // 发送成功的提示由 SDK 显示
                    }

                    @Override
                    public void onSendFail(int code, String error) {
                        // An empty error falls back to the generic code-request-failed string.
                        ToastUtils.showShortToast(TextUtils.isEmpty(error) ? getString(R.string.uc_verCode_request_failed) : error);
                    }
                }));
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String code = codeEdit.getText().toString();
            // Only an empty code is rejected. The request does not require that a code was sent
            // from this page first.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入验证码");
                return;
            }
            // A missing bean sends an empty logoffType.
            UserCenterSDKApi.get().cancelAccountByPhone(this, model == null ? "" : model.logoffType, code,
                    new PwdCancelActivity.CancelResultListener(this));
        });
    }

    @Override
    protected void performDataRequest() {
    }
}
