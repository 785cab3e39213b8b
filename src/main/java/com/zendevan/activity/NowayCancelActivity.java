/*
 * Confirmation screen for cancelling an account that has no verification step. It shows the
 * registration time passed in the intent. On confirm, it calls cancelAccountByNoway with the
 * logoffType of the passed LoginGuideModel and handles the result through the shared
 * PwdCancelActivity.CancelResultListener.
 */
package com.zendevan.activity;

import android.view.View;
import android.widget.TextView;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.library1.model.LoginGuideModel;
import com.zendevan.ui.base.BaseActivity;

/**
 * 注销账号：账号无可验证的方式时，显示注册时间，确认后直接注销
 */
public class NowayCancelActivity extends BaseActivity {
    private LoginGuideModel model;

    @Override
    protected int provideContentView() {
        return R.layout.activity_noway_cancel_uc2345;
    }

    @Override
    protected void onViewInitialized() {
        model = (LoginGuideModel) getIntent().getSerializableExtra("bean");
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("账号注销");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        String regTime = getIntent().getStringExtra("regTime");
        TextView regTimeText = findViewById(R.id.tv_reg_time);
        // A missing regTime extra shows the label with nothing after it, rather than the text
        // null.
        regTimeText.setText("注册时间：" + (regTime == null ? "" : regTime));
    }

    @Override
    protected void bindEvent() {
        // Without a bean, the logoffType sent is an empty string. Confirming sends the request at
        // once, with no second prompt.
        findViewById(R.id.btn_sure).setOnClickListener(v ->
                UserCenterSDKApi.get().cancelAccountByNoway(model == null ? "" : model.logoffType,
                        new PwdCancelActivity.CancelResultListener(this)));
    }

    @Override
    protected void performDataRequest() {
    }
}
