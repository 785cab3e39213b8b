/*
 * Screen that sets or changes the password with one field and one request. When started inside a
 * login flow with loginmodelv4, it copies that model's syncCode and fp into the shared
 * UserCenterConfig before any request can run. On success or skip it returns the model and
 * loginType as an OK result; otherwise it just closes.
 */
package com.zendevan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.func.ModifyPasswordListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.ui.base.BaseActivity;

/**
 * 设置/修改密码。登录流程中打开时带 loginmodelv4，用它的 syncCode 和 fp，完成或跳过后把它交回
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Null outside a login flow. This decides whether finishWithResult sets a result.
     */
    private LoginModelV4 model;
    private int loginType;
    private EditText password;

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_modify_password;
    }

    @Override
    protected void onViewInitialized() {
        Intent intent = getIntent();
        model = (LoginModelV4) intent.getSerializableExtra("loginmodelv4");
        loginType = intent.getIntExtra("loginType", 0);
        if (model != null) {
            // These static writes are done in setup, so they are in place before the submit
            // request can run. They stay set after the page closes.
            UserCenterConfig.syncCode = model.syncCode;
            UserCenterConfig.fp = model.fp;
        }
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("设置密码");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        View skip = findViewById(R.id.uc_btn_skip);
        // Skip is shown only when canSkip is passed as true.
        skip.setVisibility(intent.getBooleanExtra("canSkip", false) ? View.VISIBLE : View.GONE);
        password = findViewById(R.id.uc_et_password);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.uc_btn_skip).setOnClickListener(v -> finishWithResult());
        findViewById(R.id.uc_btn_submit).setOnClickListener(v -> {
            String pwd = password.getText().toString();
            // Only an empty password is rejected. No length or format check is made before calling
            // modifyPassword, and its failure message is shown as a toast.
            if (TextUtils.isEmpty(pwd)) {
                DialogUtils.showToast(this, "请输入密码");
                return;
            }
            UserCenterSDKApi.get().modifyPassword(pwd, new ModifyPasswordListener() {
                @Override
                public void onSuccess() {
                    DialogUtils.showToast(getApplicationContext(), "密码设置成功");
                    finishWithResult();
                }

                @Override
                public void onFail(int code, String message) {
                    DialogUtils.showToast(ModifyPasswordActivity.this, message);
                }
            });
        });
    }

    @Override
    protected void performDataRequest() {
    }

    /**
     * With a model, the caller gets RESULT_OK with the model and loginType. Without one, finish
     * keeps the default canceled result, and so does the back button.
     */
    private void finishWithResult() {
        if (model != null) {
            setResult(RESULT_OK, new Intent().putExtra("loginmodelv4", model).putExtra("loginType", loginType));
        }
        finish();
    }
}
