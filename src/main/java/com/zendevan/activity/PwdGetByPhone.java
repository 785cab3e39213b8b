/*
 * Guides a phone-bound account through password recovery: it reads the phone and username from the
 * launching intent, shows the bound phone, and shows a tip whose service number opens the dialer.
 * Tapping send shows a captcha, and its result goes to requestVerifyCode. A successful send sets
 * codeSent and starts a 60-second countdown that keeps the send button disabled. Tapping next runs
 * checkVerifyCode, which needs codeSent and a non-empty code; on success it hands the returned
 * token to PwdResetActivity and finishes. The handler, countdownTask and countdownSeconds are
 * shared by initCountdown, startCountdown and stopCountdown, and onDestroy stops any pending tick.
 */
package com.zendevan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.CommonEntity;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TokenModel;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.ui.base.BaseActivity;

/**
 * 手机找回密码 - 输入验证码
 */
public class PwdGetByPhone extends BaseActivity implements View.OnClickListener{

	/** header */
	private TitleBarView titleBar;

	/** 已绑定手机提示 */
	private TextView tipView;

	/** 提示电话客服 */
	private TextView tipTextView;

	/**输入框 */
	private EditText codeEdit;

	/** 清空文本按钮 */
	private ImageView clearButton;

	/** 发送验证码按钮 */
	private Button sendCodeButton;

	/** 下一步按钮 */
	private Button nextButton;

	/** 待找回密码的手机 */
	private String phone;

	/** 待找回密码的用户名 */
	private String username;

	/** 倒计时消息Handler */
	private Handler handler;
	/**
	 * Built anew in initCountdown, it re-posts itself on handler every second while seconds
	 * remain; stopCountdown removes it through this reference.
	 */
	private Runnable countdownTask;

	/** 倒计时剩余秒数，从60s开始 */
	private int countdownSeconds;

	/** 验证码已发送标记，未发送时不允许校验 */
	private boolean codeSent;

	@Override
	protected int provideContentView() {
		return R.layout.activity_get_pwd_by_phone_belongto_uc2345;
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created before any countdown can be posted; startCountdown and
		// stopCountdown still null-check it.
		handler = new Handler();
		initViews();
		// Both extras come from the launcher (PwdGetOtherActivity puts "phone" and "username");
		// the username is sent with both the send-code and the check-code requests.
		phone = getIntent().getStringExtra("phone");
		username = getIntent().getStringExtra("username");

		try {
			if (!TextUtils.isEmpty(phone)) {
				tipView.setText("已绑定手机：" + phone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The number is final so the span's click handler can capture it, and the same value is
		// used to locate the span range below.
		final String servicePhone = UserCenterSDK.getInstance().getUiOption().getServicePhone();
		String tips = ResourceUtils.formatString(this, R.string.pwd_get_by_phone_tips, servicePhone);
		SpannableString ss = new SpannableString(tips);
		ClickableSpan span = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + servicePhone));
				PackageManager pm = getPackageManager();
				// Starting the dial intent only when an activity resolves it avoids an
				// ActivityNotFoundException on devices without a dialer.
				if (pm != null && intent.resolveActivity(pm) != null) {
					startActivity(intent);
				}
			}

			// Recolors the linked number and removes the default link underline.
			public void updateDrawState(TextPaint tp) {
				super.updateDrawState(tp);
				tp.setColor(getResources().getColor(com.zendevan.R.color.use_protocol));
				tp.setUnderlineText(false);
			}
		};
		// The span covers servicePhone where it appears in the formatted tip. If it is empty or
		// not found, no span is set.
		int spanStart = TextUtils.isEmpty(servicePhone) ? -1 : tips.indexOf(servicePhone);
		if (spanStart >= 0) {
			ss.setSpan(span, spanStart, spanStart + servicePhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tipTextView.setText(ss);
		tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight hides the press highlight that LinkMovementMethod draws on a
		// tapped span.
		tipTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));

		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Next is enabled only while the field holds text; clearing the field through the
				// clear icon fires this watcher and disables it again.
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}

			}
		});
		// Page-show event, logged under the same "zhmmsjyz" page type that sendStatistic always
		// uses.
		sendStatistic("", "show");
	}

	@Override
	protected void performDataRequest() {

	}

	@Override
	protected void onViewInitialized() {

	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("手机验证");
		titleBar.setBtnRightVisibility(View.GONE);
		titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendStatistic("return", "click");
				finish();
			}
		});
		tipView = (TextView) findViewById(R.id.txt_get_pwd_tip);
		tipTextView = (TextView) findViewById(R.id.txt_tip);
		codeEdit = (EditText) findViewById(R.id.et_msg_code);
		clearButton = (ImageView) findViewById(R.id.img_clear_msg);
		sendCodeButton = (Button) findViewById(R.id.btn_get_msg_code);

		nextButton = (Button) findViewById(R.id.btn_next);
		UiHelper.applyButtonStyle(this, nextButton);

		clearButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Trace: startCountdown sets 60 and shows "(60s)"; the first tick one second later decrements
	 * to 59. The tick that takes 1 to 0 shows "(0s)" and calls stopCountdown, which re-enables the
	 * button.
	 */
	protected void initCountdown() {
		countdownTask = new Runnable() {
			@Override
			public void run() {
				countdownSeconds--;
				sendCodeButton.setText("重新发送(" + countdownSeconds +"s)");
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
	public void onClick(View v) {
		// Clicks that UiHelper.isDoubleClick(300) flags are dropped, so a fast double tap does not
		// open two captchas or send two checks.
		if(UiHelper.isDoubleClick(300)){
			return;
		}
		int id = v.getId();
		//清除图标
		if(id == R.id.img_clear_msg){
			codeEdit.setText("");
			clearButton.setVisibility(View.GONE);
		} else if(id == R.id.btn_get_msg_code){
			//请求获取短信验证码
			sendStatistic("hqyzm", "click");
			// The "PwdGetByPhone" tag passed here is the same one requestVerifyCode passes to
			// finishCaptcha on both its error and response paths.
			CaptchaManager.getInstance().showCaptcha(this, CaptchaParams.forTag("PwdGetByPhone"),
					new CaptchaCallback() {
				@Override
				public void onCaptchaResult(String code,
						boolean clientValidate) {
					// The token from getCaptchaToken(clientValidate) becomes captchaResult and the
					// user's captcha code becomes captchaValue.
					requestVerifyCode(CaptchaManager.getInstance().getCaptchaToken(clientValidate),
							code);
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
		//下一步
		else if(id == R.id.btn_next){
			sendStatistic("next", "click");
			checkVerifyCode();
		}
	}

	/**
	 * 校验验证码，成功后获取重置密码的token
	 *
	 */
	private void checkVerifyCode() {
		String code = codeEdit.getText().toString();
		// An empty code returns silently; a non-empty code before any successful send only shows a
		// toast asking the user to request a code first.
		if (!TextUtils.isEmpty(code)) {
			if (!codeSent) {
				DialogUtils.showToast(getApplicationContext(), R.string.uc_requets_vercode_first);
				return;
			}
			// The request is built with the "phone" method; if the manager returns null, nothing
			// is sent and the user sees nothing.
			UserCenterRequest request = UserCenter2345Manager.getInstance().checkCodeForFindPasswordV4(username, "phone",
					code);
			if (request != null) {
				request.execute(new JsonCallback<CommonV4Response<TokenModel>>() {

					@Override
					public void onError(Exception e) {
						super.onError(e);
						// 检查验证码失败
						DialogUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.request_exception));
						UcLoginStatisticsUtils.sendLoginPageEvent("zhmmsjyz", "check", "unavailable");
					}

					@Override
					public void onResponse(CommonV4Response<TokenModel> response) {
						super.onResponse(response);
						// A null response is ignored without any message.
						if (response == null) {
							return;
						}
						if (response.isSuccess()) {
							// A missing data body yields a null token, which goToResetPassword
							// treats as empty and ignores, so the user stays on this page.
							goToResetPassword(response.data != null ? response.data.token : null);
						} else {
							DialogUtils.showToast(getApplicationContext(), response.message);
						}
					}
				});
			}
		}

	}

	/**
	 * 跳转到重置密码界面
	 */
	private void goToResetPassword(String token) {
		// Without a token the reset screen cannot be opened, so the method does nothing.
		if (StringUtils.isEmpty(token)) {
			return;
		}
		Intent intent = new Intent(this, PwdResetActivity.class);
		intent.putExtra("userName", username);
		intent.putExtra("token", token);
		startActivity(intent);
		// Finishing here means back from the reset screen skips this verification step.
		finish();
	}

	/**发送验证码成功后，启动倒计时*/
	private void startCountdown() {
		// The counter restarts at 60 for every successful send; the button text is set to 60
		// directly because the first decrement only happens after 1000 ms.
		countdownSeconds = 60;
		if (handler != null) {
			handler.postDelayed(countdownTask, 1000);
		}
		if (sendCodeButton != null) {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText("重新发送" + "(" + 60 + "s)");
		}
	}

	/**关闭倒计时*/
	private void stopCountdown() {
		if (handler != null) {
			// Removing the callback cancels any pending tick before the button is re-enabled.
			handler.removeCallbacks(countdownTask);
		}
		if (sendCodeButton != null) {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("重新发送");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping on destroy keeps a pending tick from updating the button after the activity is
		// gone.
		stopCountdown();
	}

	/**
	 * 发送统计
	 *
	 */
	private void sendStatistic(String step, String act){
		StatisticsEventBuilder.create()
				.setPageType("zhmmsjyz")
				.setActionType(step)
				.setResultType(act)
				.send();
	}

	/**
	 * 发送验证码
	 */
	private void requestVerifyCode(String captchaResult, String captchaValue) {
		// A null request from the manager means no send happens, the captcha is never finished,
		// and the user sees no message.
		UserCenterRequest request = UserCenter2345Manager.getInstance().sendCodeForFindPasswordV4(username, "phone", captchaResult, captchaValue);
		if (request == null) {
			return;
		}
		request.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {
			@Override
			public void onError(Exception e) {
				super.onError(e);
				sendStatistic("hqyzm", "unavailable");
				CaptchaManager.getInstance().finishCaptcha("PwdGetByPhone");
				DialogUtils.showToast(getApplicationContext(), R.string.uc_verCode_request_failed);
			}

			@Override
			public void onResponse(CommonV4Response<CommonEntity> data) {
				super.onResponse(data);
				// The captcha is finished before the result is checked, so it closes whether the
				// send succeeded or failed.
				CaptchaManager.getInstance().finishCaptcha("PwdGetByPhone");
				if (data == null) {
					DialogUtils.showToast(getApplicationContext(), R.string.uc_verCode_request_failed);
					return;
				}
				if (data.isSuccess()) {
					DialogUtils.showLongToast(getApplicationContext(), R.string.uc_verCode_request_success);
					// codeSent is set before the countdown starts, so checkVerifyCode accepts
					// codes from this point on.
					codeSent = true;
					initCountdown();
				} else {
					// The server message is shown only if ContextUtils.checkContext accepts this
					// activity; the success and null-data toasts are not guarded this way.
					if (ContextUtils.checkContext(PwdGetByPhone.this)) {
						DialogUtils.showToast(getApplicationContext(), data.message);
					}
				}
			}
		});
	}
}
