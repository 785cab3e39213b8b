/*
 * Lets the user bind an email address: the email field is checked as it is typed, a captcha must
 * be passed before a verification code is requested, and then the code and email are sent to the
 * account service. Text watchers on the two fields keep mIsAbleSendVerCode and mIsAbleBinding
 * current, and these flags decide whether the send and bind buttons are enabled. A successful code
 * request sets mIsSended and starts a 60-second countdown, driven by handler and runnable, that
 * keeps the send button disabled until it ends or the email field changes to a valid address. A
 * bind is only submitted once mIsSended is set; success notifies the SDK's user-info listener and
 * closes the screen.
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

/**
 * 邮箱绑定
 */
public class BindEmailActivity extends BaseActivity {
    private TitleBarView titleBar;
    private Button btnPhoneSendBindCode;
    private Button btnEmailBinding;
    private EditText etEmail;
    private ImageView imgClearEmail;
    private EditText etVerifyCode;
    private ImageView imgClearCode;
    private TextView txt_before;
    /**
     * Created in onCreate on the main thread; during the countdown it posts runnable once per
     * second.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left in the countdown, reset to 60 by startCountdown and decremented on each tick.
     */
    private int index;
    /**
     * Set true after the first successful code request and never cleared in this class, so later
     * binds on this screen need no further send.
     */
    private boolean mIsSended;
    /**
     * True while the email text is non-empty and passes AccountMasker.isEmail.
     */
    private boolean mIsAbleSendVerCode = false;
    /**
     * True while the verification code field is non-empty.
     */
    private boolean mIsAbleBinding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any countdown starts; startCountdown and stopCountdown
        // still null-check it.
        handler = new Handler();
        initViews();
        bindListeners();
        sendStatistics("", "show");
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_bind_email_belongto_uc2345;
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Called on every email edit. A valid email cancels any running countdown and re-enables the
     * button with its first label, so editing the address allows a new request at once; an invalid
     * one only disables the button.
     */
    private void updateSendButtonStatus() {
        if (mIsAbleSendVerCode){
            stopCountdown();
            btnPhoneSendBindCode.setEnabled(true);
            btnPhoneSendBindCode.setText("获取验证码");
        } else {
            btnPhoneSendBindCode.setEnabled(false);
        }
    }

    private void updateCommitButtonStatus() {
        btnEmailBinding.setEnabled(isButtonEnable());
    }

    /**
     * Both flags are needed; for example, a valid email with an empty code field leaves the bind
     * button disabled.
     */
    private boolean isButtonEnable() {
        return mIsAbleBinding && mIsAbleSendVerCode;
    }

    private void bindListeners() {
        titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendStatistics("return", "click");
                finish();
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emptiness check runs before the format check, and both button updates follow
                // so they reflect the new flag.
                mIsAbleSendVerCode = !TextUtils.isEmpty(s) && AccountMasker.isEmail(s.toString());
                updateSendButtonStatus();
                updateCommitButtonStatus();
                // The clear icon shows only when there is text and the field has focus; the focus
                // listener below applies the same rule when focus moves.
                if (!TextUtils.isEmpty(s) && etEmail.hasFocus()) {
                    imgClearEmail.setVisibility(View.VISIBLE);
                } else {
                    imgClearEmail.setVisibility(View.GONE);
                }
            }

        });
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(etEmail.getText()) && hasFocus) {
                    imgClearEmail.setVisibility(View.VISIBLE);
                } else {
                    imgClearEmail.setVisibility(View.GONE);
                }
            }
        });
        imgClearEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which resets the flag, both buttons
                // and the icon.
                etEmail.setText("");
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; the content of the code is left for the server
                // to judge.
                mIsAbleBinding = !TextUtils.isEmpty(s);
                updateCommitButtonStatus();
            }
        });

        imgClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVerifyCode.setText("");
            }
        });
        // 验证码获取
        btnPhoneSendBindCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendStatistics("hqyzm", "click");
                // The code request waits for a passed captcha; its ticket, and the token from
                // getCaptchaToken used as the scene, are handed to sendVerifyCode.
                CaptchaManager.getInstance().showCaptcha(BindEmailActivity.this, CaptchaParams.forTag("BindEmailActivity"), new CaptchaCallback() {
                    @Override
                    public void onCaptchaResult(String ticket, boolean isInApp) {
                        String scene = CaptchaManager.getInstance().getCaptchaToken(isInApp);
                        sendVerifyCode(scene, ticket);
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
        btnEmailBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatistics("bd", "click");
                // With an empty email or code field the click does nothing beyond the statistics
                // event; only a missing code request is reported by a toast.
                if (!TextUtils.isEmpty(etEmail.getText())) {
                    if (!TextUtils.isEmpty(etVerifyCode.getText())) {
                        if (mIsSended) {
                            // Kept final so the response callback can pass the same address to the
                            // user-info listener.
                            final String email = etEmail.getText().toString();
                            String verifyCode = etVerifyCode.getText().toString();
                            UserCenterRequest request = UserCenter2345Manager.getInstance().emailEditV4(UserCenterConfig.syncCode, UserCenterConfig.fp, verifyCode, email, "");
                            // A null request means none could be built, and the click is dropped
                            // without a message.
                            if (null == request) return;
                            request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {
                                @Override
                                public void onError(Exception exception) {
                                    super.onError(exception);
                                    sendStatistics("", "bdfailed");
                                    DialogUtils.showToast(getApplicationContext(), ResourceUtils.getString2(R.string.uc_bind_phone_failed));
                                }

                                @Override
                                public void onResponse(CommonV4Response<CommonEntity> response) {
                                    super.onResponse(response);
                                    // A null response is ignored, with no toast and no statistics
                                    // event.
                                    if (response == null) return;
                                    if (response.isSuccess()) {
                                        sendStatistics("", "bdsuccess");
                                        DialogUtils.showLongToast(getApplicationContext(), "绑定成功");
                                        // The listener is optional; when one is set, it receives
                                        // the new address before the screen closes.
                                        UserInfoChangedCallback infoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                                        if (infoChangedCallback != null) {
                                            infoChangedCallback.onEmailChanged(email);
                                        }
                                        finish();
                                    } else {
                                        DialogUtils.showToast(getApplicationContext(), response.message);
                                        sendStatistics("", "bdfailed");
                                    }
                                }
                            });
                        } else {
                            DialogUtils.showToast(getApplicationContext(), R.string.uc_requets_vercode_first);
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        etEmail = (EditText) findViewById(R.id.etEmail);
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        txt_before = (TextView) findViewById(R.id.txt_tip);
        btnPhoneSendBindCode = (Button) findViewById(R.id.btnPhoneSendBindCode);
        btnEmailBinding = (Button) findViewById(R.id.btnBinding);
        imgClearCode = (ImageView) findViewById(R.id.img_clear_code);
        imgClearEmail = (ImageView) findViewById(R.id.img_clear_email);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("绑定邮箱");
        titleBar.setBtnRightVisibility(View.GONE);
        UiHelper.applyButtonStyle(this, btnEmailBinding);
        // When officialEmail is non-empty and differs from the literal domain in the help text,
        // every occurrence of that domain is replaced with it; otherwise the string resource is
        // shown unchanged.
        if (!TextUtils.isEmpty(UserCenterConfig.officialEmail) && !TextUtils.equals("2345.com", UserCenterConfig.officialEmail)) {
            txt_before.setText(getString(R.string.help_email_msg).replace("2345.com", UserCenterConfig.officialEmail));
        } else {
            txt_before.setText(R.string.help_email_msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops the runnable from changing the button after the
        // screen is destroyed.
        stopCountdown();
    }

    /**
     * Builds a runnable that re-posts itself, then starts it. Trace: startCountdown sets index to
     * 60 and shows 60s; one second later the first run shows 59s; the sixtieth run, about 60
     * seconds in, reaches 0, shows 0s and calls stopCountdown, which replaces that label with the
     * resend text.
     */
    protected void prepareCountdown() {
        runnable = new Runnable() {

            @Override
            public void run() {
                index--;
                btnPhoneSendBindCode.setText("重新发送(" + index + "s)");
                if (index > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    stopCountdown();
                }

            }
        };
        startCountdown();
    }

    private void startCountdown() {
        // The first tick comes one second after this call, so the 60s label is set directly here
        // to cover that gap.
        index = 60;
        if (null != handler) {
            handler.postDelayed(runnable, 1000);
        }
        if (null != btnPhoneSendBindCode) {
            btnPhoneSendBindCode.setEnabled(false);
            btnPhoneSendBindCode.setText("重新发送(60s)");
        }
    }

    /**
     * The null checks let this run before any countdown was started or before the views exist;
     * when the button exists it is left enabled with the resend label.
     */
    private void stopCountdown() {
        if (null != runnable && null != handler) {
            handler.removeCallbacks(runnable);
        }
        if (null != btnPhoneSendBindCode) {
            btnPhoneSendBindCode.setEnabled(true);
            btnPhoneSendBindCode.setText("重新发送");
        }
    }

    /**
     * Every event carries the same page value; an empty btn marks page-level events such as show
     * and the bind results.
     */
    private void sendStatistics(String btn, String action) {
        StatisticsEventBuilder
                .create().setPage("bdyx")
                .setButton(btn)
                .setAction(action).send();
    }

    /**
     * Requests an email code for the bind purpose, passing the captcha scene and ticket; an empty
     * email field returns without sending a request.
     */
    private void sendVerifyCode(String scene, String captchaTicket) {
        if (TextUtils.isEmpty(etEmail.getText())) {
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().emailSendVerifyCodeV4(UserCenterConfig.syncCode, UserCenterConfig.fp, "",
                "bind", etEmail.getText().toString(), scene, captchaTicket);
        if (null == request) return;
        request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {
            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                DialogUtils.showToast(getApplicationContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onResponse(CommonV4Response<CommonEntity> response) {
                super.onResponse(response);
                if (response == null) return;
                // Only success sets mIsSended and starts the countdown, so after a failed send the
                // check in the bind click handler still blocks binding.
                if (response.isSuccess()) {
                    DialogUtils.showLongToast(getApplicationContext(), R.string.uc_verCode_request_success);
                    mIsSended = true;
                    prepareCountdown();
                } else {
                    // A failure without a message shows nothing, while the network error path
                    // above always shows a toast.
                    if (!TextUtils.isEmpty(response.message)) {
                        DialogUtils.showToast(getApplicationContext(), response.message);
                    }
                }
            }
        });
    }
}
