/*
 * Screen that edits the nickname. performDataRequest fetches the user info and fills the field
 * with the current nickname. The submit button sends the field's text through toModifyNicknameApi
 * and closes the page only on success.
 */
package com.zendevan.activity;

import android.view.View;
import android.widget.EditText;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.func.ChangePickNameListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.model.User;
import com.zendevan.ui.base.BaseActivity;

/**
 * 修改昵称：显示当前昵称，保存成功后关闭
 */
public class ModifyNicknameActivity extends BaseActivity {
    private EditText nickname;

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_modify_nickname;
    }

    @Override
    protected void onViewInitialized() {
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("修改昵称");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        nickname = findViewById(R.id.uc_et_nickname);
    }

    @Override
    protected void bindEvent() {
        // The text is sent exactly as typed, including an empty string. On failure the message is
        // shown as a toast and the page stays open for another try.
        findViewById(R.id.uc_btn_submit).setOnClickListener(v ->
                UserCenterSDKApi.get().toModifyNicknameApi(nickname.getText().toString(), new ChangePickNameListener() {
                    @Override
                    public void onSuccess(String name) {
                        // The application context is used because finish follows immediately.
                        DialogUtils.showToast(getApplicationContext(), "修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        DialogUtils.showToast(ModifyNicknameActivity.this, message);
                    }
                }));
    }

    @Override
    protected void performDataRequest() {
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                // If the fetch fails, the field keeps its layout content and nothing is shown. A
                // success that arrives late replaces whatever the user has typed in the meantime.
                nickname.setText(user.nickname);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}
