/*
 * Second step of changing the bound email. It takes the token from the "token" extra, lets the
 * user enter a new address, request a code for it and bind it. Text watchers keep the emailValid
 * and verifyCodeEntered flags. updateSendCodeButton enables send only for a well-formed address
 * with no countdown running. updateBindButton enables bind only for a valid address with a typed
 * code. Sending runs a captcha, then requests a "newBind" code carrying the token and the new
 * address. Binding sends the code, address and token; on success it notifies the registered
 * UserInfoChangedCallback and closes the screen.
 */
package com.zendevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevan.AccountMasker;
import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonEntity;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.ui.base.BaseActivity;

public class ModifyBindedEmailByEmailModifyActivity extends BaseActivity {

    private boolean codeRequested;
    private Handler handler;
    private Runnable countdownRunnable;
    private int countdownSeconds;
    /**
     * The credential from the previous screen's check response, sent with both the code request
     * and the bind request. The sendVerifyCode parameter of the same name shadows it, so that
     * method refers to this.token.
     */
    private String token;

    private TitleBarView titleBar;
    private EditText newEmailInput;
    private EditText verifyCodeInput;
    private TextView tipText;
    private Button sendCodeButton;
    private Button bindButton;
    private ImageView clearCodeImage;
    private ImageView clearEmailImage;

    /**
     * True only when the new-address box is non-empty and passes AccountMasker.isEmail; it gates
     * both buttons.
     */
    private boolean emailValid = false;
    private boolean verifyCodeEntered = false;

    private void updateSendCodeButton() {
        // countdownSeconds starts at 0, so before any send a valid address alone enables the
        // button. While a countdown runs, editing the address keeps it disabled because the
        // seconds are still above 0.
        sendCodeButton.setEnabled(emailValid && countdownSeconds <= 0);
    }

    private void updateBindButton() {
        // Needs both a typed code and a valid address; codeRequested is checked only when bind is
        // clicked.
        bindButton.setEnabled(verifyCodeEntered && emailValid);
    }

    /**
     * 绑定各控件的事件
     */
    private void setListeners() {
        titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("return", "click");
                finish();
            }
        });

        newEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 邮箱格式正确时，获取验证码按钮可用；否则置灰
                emailValid = !TextUtils.isEmpty(editable) && AccountMasker.isEmail(editable.toString());
                updateSendCodeButton();
                updateBindButton();
                // Same rule as the focus listener below: the clear icon shows only when the box
                // has text and focus. Clearing the box to empty therefore hides the icon.
                if (TextUtils.isEmpty(editable) || !newEmailInput.hasFocus()) {
                    clearEmailImage.setVisibility(View.GONE);
                } else {
                    clearEmailImage.setVisibility(View.VISIBLE);
                }
            }
        });

        newEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 输入框有内容且获得焦点时，显示一键清空图标，否则不显示
                if (TextUtils.isEmpty(newEmailInput.getText()) || !hasFocus) {
                    clearEmailImage.setVisibility(View.GONE);
                } else {
                    clearEmailImage.setVisibility(View.VISIBLE);
                }
            }
        });

        clearEmailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newEmailInput.setText("");
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框不为空且邮箱有效时，绑定按钮可用；否则置灰
                verifyCodeEntered = !TextUtils.isEmpty(s);
                updateBindButton();
            }
        });

        clearCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一键清空输入框内容
                verifyCodeInput.setText("");
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("hqyzm", "click");
                // This screen passes its own tag to the captcha. As on the first screen, the
                // captcha token becomes sendVerifyCode's first argument and captchaId its second.
                CaptchaManager.getInstance().showCaptcha(ModifyBindedEmailByEmailModifyActivity.this, CaptchaParams.forTag("ModifyBindedEmailByEmailModifyActivity"),
                        new CaptchaCallback() {
                            @Override
                            public void onCaptchaResult(String captchaId, boolean isEnabled) {
                                sendVerifyCode(CaptchaManager.getInstance().getCaptchaToken(isEnabled), captchaId);
                            }

                            @Override
                            public void onFailed() {
                                DialogUtils.showToast(getApplicationContext(), R.string.uc_verCode_request_failed);
                            }

                            @Override
                            public void onValidateFailed() {
                                DialogUtils.showToast(getApplicationContext(), R.string.uc_vercode_validate_failed);
                            }
                        });

            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the checks, so a rejected click is still counted.
                trackEvent("bd", "click");
                // Only emptiness is checked here. The address format is enforced only through the
                // button's enabled state, and codeRequested blocks binding before any code was
                // sent.
                if (TextUtils.isEmpty(newEmailInput.getText()) || TextUtils.isEmpty(verifyCodeInput.getText())) {
                    return;
                }
                if (!codeRequested) {
                    // 需要先请求验证码
                    DialogUtils.showToast(getApplicationContext(), R.string.uc_requets_vercode_first);
                    return;
                }

                // Kept final because the response callback passes it to onEmailChanged.
                final String email = newEmailInput.getText().toString();
                String verifyCode = verifyCodeInput.getText().toString();

                final UserCenterRequest request = UserCenter2345Manager.getInstance().emailEditV4(UserCenterConfig.syncCode, UserCenterConfig.fp,
                        verifyCode, email, token);
                if (request == null) {
                    return;
                }
                request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {

                    @Override
                    public void onResponse(CommonV4Response<CommonEntity> response) {
                        super.onResponse(response);
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            trackEvent("", "bdsuccess");
                            DialogUtils.showLongToast(getApplicationContext(), "绑定成功");
                            // The host learns the new address through the callback registered with
                            // UserCenterSDK, if one is set. Finishing here ends the flow, since
                            // the check screen already finished itself.
                            UserInfoChangedCallback userInfoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                            if (userInfoChangedCallback != null) {
                                userInfoChangedCallback.onEmailChanged(email);
                            }
                            finish();
                        } else {
                            trackEvent("", "bdfailed");
                            if (!TextUtils.isEmpty(response.message)) {
                                DialogUtils.showToast(getApplicationContext(), response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        trackEvent("", "bdfailed");
                        DialogUtils.showToast(getApplicationContext(), ResourceUtils.getString2(R.string.uc_bind_phone_failed));
                    }
                });

            }
        });
    }

    private void initViews() {
        newEmailInput = (EditText) findViewById(R.id.etEmail);
        verifyCodeInput = (EditText) findViewById(R.id.etVerifyCode);
        tipText = (TextView) findViewById(R.id.txt_tip);
        sendCodeButton = (Button) findViewById(R.id.btnPhoneSendBindCode);
        bindButton = (Button) findViewById(R.id.btnBinding);
        clearCodeImage = (ImageView) findViewById(R.id.img_clear_code);
        clearEmailImage = (ImageView) findViewById(R.id.img_clear_email);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("绑定邮箱");
        titleBar.setBtnRightVisibility(View.GONE);

        UiHelper.applyButtonStyle(this, bindButton);
        String officialEmail = UserCenterConfig.officialEmail;
        // Same help-text rule as the check screen: the placeholder is replaced only when a
        // configured official address other than it exists.
        if (TextUtils.isEmpty(UserCenterConfig.officialEmail) || TextUtils.equals("official.example", UserCenterConfig.officialEmail)) {
            tipText.setText(R.string.help_email_msg);
        } else {
            String str = getString(R.string.help_email_msg);
            tipText.setText(str.replace("official.example", officialEmail));
        }
    }

    private void startCountdown() {
        // Setting 60 makes countdownSeconds positive, which also stops updateSendCodeButton from
        // re-enabling the button while the address is edited.
        countdownSeconds = 60;
        if (handler != null) {
            handler.postDelayed(countdownRunnable, 1000);
        }
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText("重新发送(60s)");
        }
    }

    private void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        if (sendCodeButton != null) {
            // The button is enabled here whatever emailValid holds; the next edit of the address
            // recomputes it through updateSendCodeButton.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
        }
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_bind_email_belongto_uc2345;
    }

    /**
     * 界面初始化完成
     */
    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void bindEvent() {

    }

    protected void setupCountdown() {
        // Each tick lowers the count and reposts itself while seconds remain. At 0 it calls
        // stopCountdown, and 0 is also the value updateSendCodeButton needs to allow another send.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                sendCodeButton.setText("重新发送(" + countdownSeconds + "s)");
                if (countdownSeconds > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    stopCountdown();
                }
            }
        };
        startCountdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request can be made; a missing extra leaves it null, and it is passed to
        // the requests as it is.
        token = getIntent().getStringExtra("token");
        handler = new Handler();
        initViews();
        setListeners();
        trackEvent("", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only onDestroy cancels the timer on this screen, so the countdown keeps ticking while
        // the screen is stopped in the background.
        stopCountdown();
    }

    /**
     * 上报统计事件
     */
    private void trackEvent(String Eid, String fun) {
        // Every event from this screen is reported under the page id "bdyx".
        StatisticsEventBuilder.create().setPage("bdyx").setEventId(Eid).setAction(fun).send();
    }

    private void sendVerifyCode(String modelName, String token) {
        // The address is read when the captcha succeeds, not when send was tapped; an empty box
        // sends no request.
        if (TextUtils.isEmpty(newEmailInput.getText())) {
            return;
        }
        // this.token is the check-step token, while the last argument is the captcha value passed
        // in under the same name.
        final UserCenterRequest request = UserCenter2345Manager.getInstance().emailSendVerifyCodeV4(UserCenterConfig.syncCode, UserCenterConfig.fp,
                this.token, "newBind", newEmailInput.getText().toString(), modelName, token);
        if (request == null) {
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {

            @Override
            public void onError(Exception e) {
                super.onError(e);
                DialogUtils.showToast(getApplicationContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onResponse(CommonV4Response<CommonEntity> response) {
                super.onResponse(response);
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // Unlike the first screen, success shows no toast. codeRequested unlocks the
                    // bind click and the countdown disables resending.
                    codeRequested = true;
                    setupCountdown();
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        DialogUtils.showToast(getApplicationContext(), response.message);
                    }
                }
            }
        });
    }
}
