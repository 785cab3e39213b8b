/*
 * Shows the user's bound email, masked, from the "extra_email" extra, and checks a code sent to it
 * before the address can be changed. Tapping send runs a captcha first, then sendVerifyCode
 * requests an "oldBind" code. A successful send sets codeRequested and starts a 60-second
 * countdown that disables the send button. Next is refused until a code has been requested on this
 * screen. It then checks the typed code with the server and, on success, opens
 * ModifyBindedEmailByEmailModifyActivity with the returned token and closes this screen.
 * setupCountdown, startCountdown and stopCountdown share countdownRunnable, which onStop and
 * onDestroy cancel.
 */
package com.zendevan.activity;

import android.content.Intent;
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
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonEntity;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.ui.base.BaseActivity;

public class ModifyBindedEmailByEmailActivity extends BaseActivity {

    /**
     * Set only after a successful send response. Next refuses to submit while it is false, even if
     * a code has been typed.
     */
    private boolean codeRequested;
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * Seconds left on the resend timer: it starts at 60 and countdownRunnable lowers it by one
     * each second.
     */
    private int countdownSeconds;

    private TitleBarView titleBar;
    private EditText verifyCodeInput;
    private TextView emailText;
    private TextView tipText;
    private Button sendCodeButton;
    private Button nextButton;
    private ImageView clearCodeImage;

    private String boundEmail;
    /**
     * Tracks whether the code box is non-empty; it is the only input to the Next button's enabled
     * state.
     */
    private boolean hasVerifyCode = false;

    private void updateNextButton() {
        nextButton.setEnabled(hasVerifyCode);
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

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框不为空时，下一步可用；否则置灰
                hasVerifyCode = !TextUtils.isEmpty(s);
                updateNextButton();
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
                // The captcha must pass before a code is requested. The token from getCaptchaToken
                // goes in as sendVerifyCode's first argument and captchaId as its second.
                CaptchaManager.getInstance().showCaptcha(ModifyBindedEmailByEmailActivity.this, CaptchaParams.forTag("ModifyBindedEmailByEmailActivity"), new CaptchaCallback() {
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

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防抖
                if (UiHelper.isDoubleClick(300L)) {
                    return;
                }
                if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
                    return;
                }
                if (!codeRequested) {
                    // 需要先请求验证码
                    DialogUtils.showToast(getApplicationContext(), R.string.uc_requets_vercode_first);
                    return;
                }
                trackEvent("next", "click");
                // Checks the typed code against the one that was sent. The code is read again from
                // the box. A null request means nothing is sent and no message is shown.
                final UserCenterRequest request = UserCenter2345Manager.getInstance().emailCheckVerifyCodeV4(UserCenterConfig.syncCode,
                        UserCenterConfig.fp, verifyCodeInput.getText().toString());
                if (request == null) {
                    return;
                }
                request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {
                    @Override
                    public void onResponse(CommonV4Response<CommonEntity> response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.isSuccess()) {
                                Intent intent = new Intent(ModifyBindedEmailByEmailActivity.this, ModifyBindedEmailByEmailModifyActivity.class);
                                // The token from the check response is the only value handed to
                                // the next screen, which reads the "token" extra and sends it with
                                // its own requests. finish() removes this screen, so Back from the
                                // next screen does not return here.
                                intent.putExtra("token", response.data.token);
                                startActivity(intent);
                                finish();
                            } else {
                                // A failed response without a message shows nothing.
                                if (!TextUtils.isEmpty(response.message)) {
                                    DialogUtils.showToast(getApplicationContext(), response.message);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        verifyCodeInput = (EditText) findViewById(R.id.etVerifyCode);
        tipText = (TextView) findViewById(R.id.txt_tip);
        sendCodeButton = (Button) findViewById(R.id.btnSendVerifyCode);
        nextButton = (Button) findViewById(R.id.btnNext);
        UiHelper.applyButtonStyle(this, nextButton);
        clearCodeImage = (ImageView) findViewById(R.id.img_clear_code);
        emailText = (TextView) findViewById(R.id.tvEmail);
        // boundEmail must already be set when this runs, which onCreate ensures; the address is
        // masked before display.
        emailText.setText("已绑定邮箱：" + AccountMasker.maskAccount(boundEmail));

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("邮箱验证");
        titleBar.setBtnRightVisibility(View.GONE);

        String officialEmail = UserCenterConfig.officialEmail;
        // If no official address is configured, or it still equals the placeholder, the help text
        // is shown unchanged. Otherwise every "official.example" in the string is replaced by the
        // configured address.
        if (TextUtils.isEmpty(UserCenterConfig.officialEmail) || TextUtils.equals("official.example", UserCenterConfig.officialEmail)) {
            tipText.setText(R.string.help_email_msg);
        } else {
            String str = getString(R.string.help_email_msg);
            tipText.setText(str.replace("official.example", officialEmail));
        }

    }

    private void startCountdown() {
        // Resets the timer to 60 and schedules the first tick one second later. The label shows
        // 60s at once and 59s after the first tick.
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
            // Removing the pending callback breaks the chain of self-reposting ticks. The button
            // is re-enabled even if the timer had not reached zero.
            handler.removeCallbacks(countdownRunnable);
        }
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
        }
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_modify_binded_email_by_email_belongto_uc2345;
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
        // A new runnable is built on each successful send. Each tick lowers the count and reposts
        // itself while seconds remain. Starting from 60, the sixtieth tick reaches 0 and calls
        // stopCountdown, which replaces the "(0s)" label.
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
        // The bound email is read before initViews, which masks and shows it. The handler is
        // created before any countdown can post to it.
        boundEmail = getIntent().getStringExtra("extra_email");
        handler = new Handler();
        initViews();
        setListeners();
        trackEvent("", "show");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the timer and re-enables the send button, so on return the
        // user can request a code again at once.
        stopCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    /**
     * 上报统计事件
     */
    private void trackEvent(String Eid, String fun) {
        // Every event from this screen is reported under the page id "jbyxyxyz".
        StatisticsEventBuilder.create().setPage("jbyxyxyz").setEventId(Eid).setAction(fun).send();
    }

    private void sendVerifyCode(String modelName, String token) {
        // The code type is "oldBind" and no email or token is passed, unlike the request on the
        // next screen, which sends both.
        final UserCenterRequest request = UserCenter2345Manager.getInstance().emailSendVerifyCodeV4(UserCenterConfig.syncCode, UserCenterConfig.fp,
                "", "oldBind", "", modelName, token);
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
                    DialogUtils.showLongToast(getApplicationContext(), R.string.uc_verCode_request_success);
                    // Only a success response unlocks Next and starts the countdown. Errors and
                    // failed responses leave the send button enabled for another try.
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
