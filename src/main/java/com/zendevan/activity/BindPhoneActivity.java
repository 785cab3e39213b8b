/*
 * Screen that binds a new phone number or changes the current one. Sending a code and submitting
 * are two separate requests, and both read the typed phone field. When opened with a login model,
 * setup copies that model's syncCode and fp into the shared UserCenterConfig fields. On success or
 * skip, the page then hands the same model and login type back to the caller as an OK result.
 * Without a model the page simply closes.
 */
package com.zendevan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.func.BindPhoneListener;
import com.zendevan.func.BindPhoneSendCodeListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.ui.base.BaseActivity;

/**
 * 绑定手机号（bindType 1）或换绑。登录流程中打开时带 loginmodelv4，完成或跳过后把它交回
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * Login model from the caller. It is null when the page is opened outside a login flow, and
     * that decides whether finishWithResult sets a result.
     */
    private LoginModelV4 model;
    private int loginType;
    /**
     * Read from the intent with a default of 1. The value 1 selects the bind title and any other
     * value the change title. It is passed unchanged to both requests.
     */
    private int bindType;
    private EditText phone;
    private EditText code;

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_bind_phone;
    }

    @Override
    protected void onViewInitialized() {
        Intent intent = getIntent();
        bindType = intent.getIntExtra("bindType", 1);
        model = (LoginModelV4) intent.getSerializableExtra("loginmodelv4");
        loginType = intent.getIntExtra("loginType", 0);
        if (model != null) {
            // These static writes happen during setup, before any button is bound, so both
            // requests from this page run after the values are set. This page never restores the
            // previous values.
            UserCenterConfig.syncCode = model.syncCode;
            UserCenterConfig.fp = model.fp;
        }
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(bindType == 1 ? "绑定手机号" : "更换手机号");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        View skip = findViewById(R.id.uc_btn_skip);
        // The skip button is hidden unless the caller passes canSkip as true. By default the only
        // ways out are a successful bind or the back button.
        skip.setVisibility(intent.getBooleanExtra("canSkip", false) ? View.VISIBLE : View.GONE);
        phone = findViewById(R.id.uc_et_phone);
        code = findViewById(R.id.uc_et_code);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.uc_btn_skip).setOnClickListener(v -> finishWithResult());
        findViewById(R.id.uc_btn_send_code).setOnClickListener(v -> {
            // Only emptiness is checked here. The phone text is sent exactly as typed.
            if (TextUtils.isEmpty(phone.getText())) {
                DialogUtils.showToast(this, "请输入手机号");
                return;
            }
            UserCenterSDKApi.get().toBindPhoneApiSendCode(this, bindType, phone.getText().toString(), "", new BindPhoneSendCodeListener() {
                @Override
                public void onSuccess() {
                    DialogUtils.showToast(BindPhoneActivity.this, R.string.uc_verCode_request_success);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    DialogUtils.showToast(BindPhoneActivity.this, message);
                }
            });
        });
        findViewById(R.id.uc_btn_submit).setOnClickListener(v -> {
            // Both fields must be non-empty. Submitting does not depend on a code having been
            // requested from this page; whatever code is typed is sent.
            if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(code.getText())) {
                DialogUtils.showToast(this, "请输入手机号和验证码");
                return;
            }
            UserCenterSDKApi.get().toBindPhoneApi(phone.getText().toString(), code.getText().toString(), bindType, "", new BindPhoneListener() {
                @Override
                public void onSuccess(String boundPhone) {
                    // The toast uses the application context because the activity finishes right
                    // after it.
                    DialogUtils.showToast(getApplicationContext(), "绑定成功");
                    finishWithResult();
                }

                @Override
                public void onFail(int errorCode, String message) {
                    DialogUtils.showToast(BindPhoneActivity.this, message);
                }
            });
        });
    }

    @Override
    protected void performDataRequest() {
    }

    /**
     * With a model, this returns RESULT_OK carrying the model and loginType so the login flow can
     * continue. Without one, finish leaves the default canceled result. The back button calls
     * finish directly and never sets a result.
     */
    private void finishWithResult() {
        if (model != null) {
            setResult(RESULT_OK, new Intent().putExtra("loginmodelv4", model).putExtra("loginType", loginType));
        }
        finish();
    }
}
