package com.zendevan.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.func.ChangePickNameListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.model.User;

/**
 * 修改昵称：显示当前昵称，保存成功后关闭
 */
public class ModifyNicknameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_modify_nickname);
        final EditText nickname = findViewById(R.id.uc_et_nickname);
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                nickname.setText(user.nickname);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        findViewById(R.id.uc_btn_submit).setOnClickListener(v ->
                UserCenterSDKApi.get().toModifyNicknameApi(nickname.getText().toString(), new ChangePickNameListener() {
                    @Override
                    public void onSuccess(String name) {
                        DialogUtils.showToast(getApplicationContext(), "修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        DialogUtils.showToast(ModifyNicknameActivity.this, message);
                    }
                }));
    }
}
