/*
 * Login page for the second step of phone login, where the user types the SMS verification code.
 * onCreate reads the phone number from the extra set by launch, shows it grouped with spaces, and
 * starts a 60-second countdown. The resend button stays hidden until the countdown ends. Typed
 * codes go to LoginPresenter.loginByPhoneCode2. The presenter reports back through loginCallback:
 * it shows loading, shows errors inline or in a dialog, and restarts the countdown after a new
 * code is sent. A Handler ticks the countdown once a second, and onDestroy stops it.
 */
package com.zendevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.UiOptionActionCallBack;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.UcLog;
import com.zendevan.login2.LoginContract;
import com.zendevan.login2.LoginDispatcher;
import com.zendevan.login2.LoginPresenter;
import com.zendevan.ui.base.BaseActivity;
import com.zendevan.view.DialogBuilder;
import com.zendevan.view.LoginPageContract;
import com.zendevan.view.VerifyCodeEditView;

public class LoginVerifyCodeActivity extends BaseActivity implements UiOptionActionCallBack {

    /**
     * launch writes and onCreate reads the phone number under this key, so both must use the same
     * name.
     */
    private final static String EXTRA_KEY_PHONE_NUM = "extra_key_phone_num";

    /**
     * resendTv shows the countdown text and resendBtn offers a new code. stopCountdown and
     * startCountdown swap which of the two is visible.
     */
    private TextView hasSendTv,
            errorTv,
            resendTv,
            resendBtn;
    private VerifyCodeEditView codeEditView;

    private String phoneNum;

    private LoginContract presenter;

    private Dialog loadingDialog;

    /**
     * Created in onCreate, so countdown ticks run on the thread that created the activity.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * Seconds left in the countdown. startCountdown sets it to 60, and each tick lowers it by one.
     */
    private int countdownSeconds;

    /**
     * Handed to LoginPresenter in onCreate; the presenter reads the input and reports results
     * through these methods.
     */
    LoginPageContract.LoginView loginCallback = new LoginPageContract.LoginView() {

        @Override
        public boolean checkPhoneCodeInput() {
            // A code login is allowed only when the code view exists, the typed code is non-empty
            // and a phone number was passed in.
            return codeEditView != null
                    && !TextUtils.isEmpty(codeEditView.getCodeText())
                    && !TextUtils.isEmpty(phoneNum);
        }

        @Override
        public boolean checkPhoneInput() {
            return !TextUtils.isEmpty(phoneNum);
        }

        @Override
        public String getPhone() {
            return phoneNum;
        }

        @Override
        public void onSendCodeSuccess() {
            initCountdown();
        }

        @Override
        public boolean checkProtocol(boolean success, LoginDispatcher loginDispatcher) {
            // Always true, so protocol agreement never blocks a login from this page.
            return true;
        }

        @Override
        public void onLoginSuccess() {
            if (errorTv != null) {
                errorTv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            // Error 303 is shown inline and the code is cleared so it can be typed again. Any
            // other code hides the inline text and shows a dialog.
            if (errorCode == 303) {
                if (errorTv != null) {
                    errorTv.setText(errorMsg);
                    errorTv.setVisibility(View.VISIBLE);
                }

                codeEditView.clearCode();
            } else {
                if (errorTv != null) errorTv.setVisibility(View.INVISIBLE);
                showErrorDialog(errorMsg);
            }
        }

        /**
         * 登录失败时弹出提示对话框
         */
        private void showErrorDialog(String errorMsg) {
            if(!ContextUtils.checkContext(LoginVerifyCodeActivity.this)) {
                return;
            }
            DialogBuilder dbuilder = DialogBuilder.create(LoginVerifyCodeActivity.this);
            // An empty message falls back to the generic login-failed string.
            if (TextUtils.isEmpty(errorMsg)) {
                dbuilder.setContent(getString(R.string.uc_login_failed));
            } else {
                dbuilder.setContent(errorMsg);
            }
            dbuilder.show();
        }

        @Override
        public void finishPage() {
            UserCenterSDK.getInstance().finishLoginActivity();
        }

        @Override
        public Activity getActivity() {
            return LoginVerifyCodeActivity.this;
        }

        @Override
        public void showLoading(String tip) {
            // A new dialog is made only when none is showing. If one is already visible, it is
            // kept and the new tip is ignored.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = DialogUtils.createDialog(getActivity(), tip);
            }

            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void dismissLoading() {
            DialogUtils.dismissDialog(loadingDialog);
        }

        @Override
        public void sendEvent(String action, String type) {
            UcLoginStatisticsUtils.sendLoginPageEvent("sjhlogin", action, type, "", "");
        }

        @Override
        public void sendEvent(String action, String type, String extra) {
            UcLoginStatisticsUtils.sendLoginPageEvent("sjhlogin", action, type, extra, "");
        }

        // 这个页面只有手机号和验证码，没有账号密码登录
        @Override
        public String getAccount() {
            return "";
        }

        @Override
        public String getPassword() {
            return "";
        }

        @Override
        public boolean checkPasswordInput() {
            return false;
        }

        @Override
        public void showErrorTip(String msg) {
            // Passes -1 as the code, so this never takes the 303 inline path and always shows the
            // dialog.
            onLoginFailed(-1, msg);
        }
    };

    private void initCountdown() {
        // Each tick lowers the count, updates the text, and reposts itself while the count is
        // above zero. Example: starting from 60, the text reads 59 after one second, and on the
        // sixtieth tick it reads 0 and stopCountdown brings back the button.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (resendTv != null) {
                    resendTv.setText(getString(R.string.uc_verity_code_resend_wait_sec, countdownSeconds));
                }

                if (countdownSeconds > 0 && handler != null) {
                    handler.postDelayed(this, 1000);                    
                } else {
                    stopCountdown();
                }
            }
        };
        startCountdown();
    }

    private void startCountdown() {
        // Resets to 60 and sets the text at once, so the first second shows 60 instead of waiting
        // for a tick.
        countdownSeconds = 60;
        
        if (handler != null) {
            handler.postDelayed(countdownRunnable, 1000);
        }

        if (resendTv != null) {
            resendTv.setVisibility(View.VISIBLE);
            resendBtn.setVisibility(View.GONE);
            resendTv.setText(getString(R.string.uc_verity_code_resend_wait_sec, countdownSeconds));
        }
    }

    private void stopCountdown() {
        if (handler != null) {
            // Removes the runnable now held in countdownRunnable, which stops any pending tick.
            handler.removeCallbacks(countdownRunnable);            
        }
        
        if (resendTv != null) {
            resendTv.setVisibility(View.GONE);
            resendBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity keeps it in ActivityStack until onDestroy.
        super.onCreate(savedInstanceState);
        // The handler and presenter are made before the views are bound, so callbacks and the
        // countdown can use them.
        UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "show", "", "");
        handler = new Handler();
        presenter = new LoginPresenter(loginCallback);
        hasSendTv = (TextView) findViewById(R.id.verifyCodeHasSendTv);
        errorTv = (TextView) findViewById(R.id.verifyCodeErrorTv);
        resendTv = (TextView) findViewById(R.id.verifyCodeResendTv);
        resendBtn = (TextView) findViewById(R.id.verifyCodeResendBtn);
        codeEditView = (VerifyCodeEditView) findViewById(R.id.VerifyCodeEt);
        Intent intent = getIntent();
        if (intent == null) {
            UcLog.e("LoginVerifyCodeActivity", "LoginVerifyCodeActivity receive intent is NULL");
            finish();
            return;
        }
        phoneNum = intent.getStringExtra(EXTRA_KEY_PHONE_NUM);
        // Only an 11-character number is grouped. Inserting at 7 before 3 keeps the first index
        // valid: "13812345678" becomes "1381234 5678", then "138 1234 5678". Other lengths leave
        // the text unchanged.
        if (phoneNum != null && phoneNum.length() == 11) {
            StringBuilder stringBuilder = new StringBuilder(phoneNum);
            stringBuilder.insert(7, ' ');
            stringBuilder.insert(3, ' ');
            hasSendTv.setText(getString(R.string.uc_verify_code_has_send, stringBuilder.toString()));
        }
        codeEditView.setOnInputListener(sequence -> onCodeInput(sequence));
        resendBtn.setOnClickListener(view -> onRequestCodeClicked(view));
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClicked(view));
        // The countdown starts on open, so the resend button stays hidden for the first 60
        // seconds.
        initCountdown();
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_login_verify_code_layout;
    }

    @Override
    public void enterNextPage() {
        // Moving on and clearing input both just close this page.
        this.finish();
    }

    @Override
    public void clearEditText() {
        this.finish();
    }

    @Override
    public void hideLoadingDlg() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with data is handled. If "canSkip" is true, processData is cleared
        // and the model goes to the presenter with "loginType" (default 0). Otherwise the page
        // closes.
        if (requestCode != 100 || data == null) {
            return;
        }
        LoginModelV4 model = (LoginModelV4) data.getSerializableExtra("loginmodelv4");
        if (data.getBooleanExtra("canSkip", false)) {
            model.processData = null;
            presenter.handleLoginResult(model, data.getIntExtra("loginType", 0));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the runnable cannot run after the activity is gone.
        stopCountdown();
    }

    private void onCloseClicked(View view) {
        UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "close", "click", "", "");
        this.finish();
    }

    private void onCodeInput(CharSequence text) {
        // Each non-empty input from the code view starts a login attempt.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(text)) {
            presenter.loginByPhoneCode2(phoneNum, text.toString());
        }
    }

    private void onRequestCodeClicked(View view) {
        if (!TextUtils.isEmpty(phoneNum)) {
            String openId = "";
            String accessToken = "";
            // Requests a new code with empty token and open ID. When the request succeeds, the
            // presenter calls onSendCodeSuccess, which restarts the countdown.
            presenter.requestVerifyCode(this, phoneNum, accessToken, openId, "");
            UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "hqyzm", "click", "", "");
        }
    }

    public static void launch(Context context, String phoneNum) {
        // A null context or empty number starts nothing.
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            return;
        }

        Intent intent = new Intent(context, LoginVerifyCodeActivity.class);
        intent.putExtra(EXTRA_KEY_PHONE_NUM, phoneNum);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
