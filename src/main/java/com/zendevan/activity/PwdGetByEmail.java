/*
 * Runs the email step of password recovery: it sends a code to the account's bound email and
 * checks the code the user types. The send-code button opens a captcha, and the captcha result
 * goes to sendVerifyCode. A successful send sets hasSentCode and starts a 60-second countdown that
 * keeps the send button disabled. Next submits the code, and a returned token opens
 * PwdResetActivity and closes this screen. onDestroy stops the countdown through stopCount.
 */
package com.zendevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zendevan.library1.model.TokenModel;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.ui.base.BaseActivity;

public class PwdGetByEmail extends BaseActivity implements View.OnClickListener {

	private String email;
	/**
	 * Taken from the "username" extra. It is sent with both the send-code and the check-code
	 * requests and passed on to the reset screen.
	 */
	private String userName;
	private TextView txtGetPwdTip, txt_tip;
	private EditText msgCodeEditText;
	private Button getMsgCodeBtn, nextBtn;
	private ImageView imgClearMsg;

	private TitleBarView mTitleBar;

	/**
	 * Finishes after starting the reset screen, so back does not return here. An empty or null
	 * token leaves the user on this screen with no message.
	 */
	private void next(String token) {
		if (!StringUtils.isEmpty(token)) {
			Intent intent = new Intent(this, PwdResetActivity.class);
			intent.putExtra("userName", this.userName);
			intent.putExtra("token", token);
			startActivity(intent);
			finish();
		}
	}

	private void initViews() {

		mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
		mTitleBar.setTitle("邮箱验证");
		mTitleBar.setBtnRightVisibility(View.GONE);
		mTitleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendStatistics("return", "click");
				finish();
			}
		});

		txtGetPwdTip = (TextView) findViewById(R.id.txt_get_pwd_tip);
		txt_tip = (TextView) findViewById(R.id.txt_tip);
		msgCodeEditText = (EditText) findViewById(R.id.et_msg_code);
		imgClearMsg = (ImageView) findViewById(R.id.img_clear_msg);
		getMsgCodeBtn = (Button) findViewById(R.id.btn_get_msg_code);
		nextBtn = (Button) findViewById(R.id.btn_next);

		UiHelper.applyButtonStyle(this, nextBtn);

		imgClearMsg.setOnClickListener(this);
		getMsgCodeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		// If a configured address exists and differs from this literal, each occurrence of the
		// literal in the help string is replaced with it. Otherwise the resource is shown as
		// written.
		if (!TextUtils.isEmpty(UserCenterConfig.officialEmail) && !TextUtils.equals("official-mail.example", UserCenterConfig.officialEmail)) {
			String cur_msg = getString(R.string.help_email_msg).replace("official-mail.example", UserCenterConfig.officialEmail);
			txt_tip.setText(cur_msg);
		} else {
			txt_tip.setText(R.string.help_email_msg);
		}

		msgCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				nextBtn.setEnabled(!TextUtils.isEmpty(s) && s.length() > 0);
			}
		});

	}

	private void submitCode() {
		String code = msgCodeEditText.getText().toString();
		// An empty field does nothing. A code typed before any successful send is refused with a
		// toast, so no request is made.
		if (!TextUtils.isEmpty(code)) {
			if (!hasSentCode) {
				DialogUtils.showToast(getApplicationContext(), R.string.uc_requets_vercode_first);
				return;
			}
			UserCenterRequest request = UserCenter2345Manager.getInstance().checkCodeForFindPasswordV4(this.userName, "email", code);
			if (request != null) {
				request.execute(new JsonCallback<CommonV4Response<TokenModel>>() {

					@Override
					public void onError(Exception e) {
						super.onError(e);
						DialogUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.request_exception));
						UcLoginStatisticsUtils.sendLoginPageEvent("zhmmyxyz", "check", "unavailable");
					}

					@Override
					public void onResponse(CommonV4Response<TokenModel> response) {
						super.onResponse(response);
						if (response == null) {
							return;
						}

						// Success hands the token to next, failure shows the server's message, and
						// a null response is ignored.
						if (response.isSuccess()) {
							next(response.data.token);
							return;
						}
						DialogUtils.showToast(getApplicationContext(), response.message);
					}
				});
			}
		}
	}

	private int count;
	/**
	 * Set true only after a successful send and never reset, so codes stay accepted after the
	 * countdown ends.
	 */
	private boolean hasSentCode;
	private Runnable valueRefreshRunnable;

	private void startCount() {
		// The label shows 60 at once and the first tick comes a second later showing 59, so it
		// reaches 0 after 60 seconds.
		count = 60;
		handlerPostDelayed(valueRefreshRunnable, 1000);
		if (getMsgCodeBtn != null) {
			getMsgCodeBtn.setEnabled(false);
			getMsgCodeBtn.setText("重新发送(" + 60 + "s)");
		}
	}

	private void stopCount() {
		// Drops any queued tick, which matters when onDestroy calls this mid-countdown. The
		// runnable calls it only after it has stopped reposting.
		handlerRemoveCallback(valueRefreshRunnable);
		if (getMsgCodeBtn != null) {
			getMsgCodeBtn.setEnabled(true);
			getMsgCodeBtn.setText("重新发送");
		}
	}

	@Override
	protected void bindEvent() {

	}

	protected void prepareCountdown() {
		valueRefreshRunnable = new Runnable() {

			@Override
			public void run() {
				// Each tick decrements, then either reposts itself one second later or, at 0,
				// calls stopCount to re-enable the button with the plain resend label.
				--count;
				getMsgCodeBtn.setText("重新发送(" + count + "s)");
				if (count > 0) {
					handlerPostDelayed(this, 1000);
				} else {
					stopCount();
				}
			}
		};
		startCount();
	}

	@Override
	public void onClick(View v) {
		// Clicks flagged by UiHelper.isDoubleClick(300) are dropped before any branch runs.
		if (UiHelper.isDoubleClick(300)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.img_clear_msg) {
			msgCodeEditText.setText("");
			imgClearMsg.setVisibility(View.GONE);
		} else if (id == R.id.btn_get_msg_code) {

			sendStatistics("hqyzm", "click");

			// No code is requested until the captcha completes. CaptchaManager turns the verified
			// flag into the point value that goes with the captcha token.
			CaptchaManager.getInstance().showCaptcha(this, CaptchaParams.forTag("PwdGetByEmail"), new CaptchaCallback() {
				@Override
				public void onCaptchaResult(String token, boolean verified) {
					sendVerifyCode(CaptchaManager.getInstance().getCaptchaToken(verified), token);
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
		} else if (id == R.id.btn_next) {
			sendStatistics("next", "click");
			submitCode();
		}
	}

    @Override
    protected int provideContentView() {
        return R.layout.activity_get_pwd_by_email_belongto_uc2345;
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Extras are read after initViews, so the tip view already exists. A missing email extra
        // makes the concatenated text end in "null".
        email = this.getIntent().getStringExtra("email");
        this.userName = this.getIntent().getStringExtra("username");
        try {
            txtGetPwdTip.setText("已绑定邮箱：" + email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendStatistics("", "show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCount();
    }

	private void sendStatistics(String eKey, String eValue) {
		StatisticsEventBuilder.create().page("zhmmyxyz").position(eKey).action(eValue).send();
	}

	private void sendVerifyCode(String point, String token) {
		// The request carries the account, the "email" channel, and the captcha point and token. A
		// null request means nothing is sent and no feedback appears.
		UserCenterRequest request = UserCenter2345Manager.getInstance().sendCodeForFindPasswordV4(this.userName, "email", point, token);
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
					// Set before the countdown starts, so submitCode accepts codes from here on.
					hasSentCode = true;
					DialogUtils.showLongToast(getApplicationContext(), R.string.uc_verCode_request_success);
					prepareCountdown();
				} else {
					DialogUtils.showToast(getApplicationContext(), response.message);
				}

			}
		});
	}
}
