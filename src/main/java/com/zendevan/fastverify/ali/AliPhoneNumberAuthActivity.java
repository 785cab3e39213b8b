/*
 * Shows the masked local number and agreement name from a LoginPhoneInfo passed as extras, and on
 * confirm asks the AliAuthService held by FastVerifyManager to start token login with this
 * activity. A static weak reference to the live instance lets other code close the page without
 * holding on to it. Results from the follow-up pages re-enter the login through
 * UserCenterHttpHelper.dealProcessDataEvent.
 */
package com.zendevan.fastverify.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.account.UserCenterHttpHelper;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.zendevan.R;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.login.AliAuthService;
import com.zendevan.login.FastVerifyManager;

import java.lang.ref.WeakReference;

/**
 * 一键登录授权页：显示本机脱敏号码与运营商协议，确认后取 token 登录。登录后的绑定手机号(105)
 * 和设置密码(100)页面完成后回到这里继续登录
 */
public class AliPhoneNumberAuthActivity extends AppCompatActivity {
    /**
     * Weak so that a finished activity can be collected; it is cleared only by the instance it
     * points to.
     */
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static void start(Context context, LoginPhoneInfo info) {
        Intent intent = new Intent(context, AliPhoneNumberAuthActivity.class)
                .putExtra("phone", info.getPhoneNumber())
                .putExtra("vendor", info.getVendor())
                .putExtra("protocolName", info.getProtocolName())
                .putExtra("protocolUrl", info.getProtocolUrl());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application; without it the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Activity getActivity() {
        return sActivity.get();
    }

    /**
     * Does nothing when no instance is alive or the instance has already been collected.
     */
    public static void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void closeAuthPage() {
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = new WeakReference<>(this);
        setContentView(R.layout.uc_activity_phone_number_auth);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.uc_tv_phone)).setText(intent.getStringExtra("phone"));
        ((TextView) findViewById(R.id.uc_tv_protocol)).setText(intent.getStringExtra("protocolName"));
        findViewById(R.id.uc_btn_submit).setOnClickListener(v -> {
            AliAuthService auth = FastVerifyManager.getInstance().getAliAuth();
            // With no AliAuthService available, the tap does nothing and shows no message.
            if (auth != null) {
                auth.startTokenLogin(this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from requests 100 and 105 that carry data continue; a cancelled
        // page leaves the user on this screen.
        if ((requestCode == 100 || requestCode == 105) && resultCode == RESULT_OK && data != null) {
            LoginModelV4 model = (LoginModelV4) data.getSerializableExtra("loginmodelv4");
            if (model != null) {
                // 流程已处理，继续换票和获取用户信息
                model.processData = null;
                // Falls back to 6 when the result carries no loginType extra.
                UserCenterHttpHelper.dealProcessDataEvent(model, data.getIntExtra("loginType", 6));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points here, so an older instance's onDestroy
        // cannot drop a newer instance that registered itself in its own onCreate.
        if (sActivity.get() == this) {
            sActivity = new WeakReference<>(null);
        }
    }
}
