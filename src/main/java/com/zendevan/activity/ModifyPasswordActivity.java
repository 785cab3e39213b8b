package com.zendevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zendevan.R;
import com.zendevan.func.ModifyPasswordListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.LoginModelV4;

/**
 * 设置/修改密码。登录流程中打开时带 loginmodelv4，用它的 syncCode 和 fp，完成或跳过后把它交回
 */
public class ModifyPasswordActivity extends AppCompatActivity {
    private LoginModelV4 model;
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_modify_password);
        Intent intent = getIntent();
        model = (LoginModelV4) intent.getSerializableExtra("loginmodelv4");
        loginType = intent.getIntExtra("loginType", 0);
        if (model != null) {
            UserCenterConfig.syncCode = model.syncCode;
            UserCenterConfig.fp = model.fp;
        }
        View skip = findViewById(R.id.uc_btn_skip);
        skip.setVisibility(intent.getBooleanExtra("canSkip", false) ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> finishWithResult());
        final EditText password = findViewById(R.id.uc_et_password);
        findViewById(R.id.uc_btn_submit).setOnClickListener(v -> {
            String pwd = password.getText().toString();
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

    private void finishWithResult() {
        if (model != null) {
            setResult(RESULT_OK, new Intent().putExtra("loginmodelv4", model).putExtra("loginType", loginType));
        }
        finish();
    }
}
