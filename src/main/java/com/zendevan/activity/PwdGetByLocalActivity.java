/*
 * Starts password recovery by taking an account and checking it with the server after a captcha.
 * It then routes to a verification screen according to which contact methods the reply reports.
 * The account field controls the clear icon and the next button. Next opens the captcha, whose
 * result feeds requestFindPassword, and a loading indicator wraps that call. A successful reply
 * opens the email screen, the phone screen, or PwdGetOtherActivity, depending on whether email and
 * phone are present. This activity does not finish itself, so it stays beneath whichever screen it
 * starts.
 */
package com.zendevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.PhoneEmailData;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.ui.base.BaseActivity;

import java.io.IOException;

import okhttp3.Request;

/**
 * 找回密码界面
 *
 */
public class PwdGetByLocalActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleBarView mTitleBar;
	private EditText accountEdit;
	private ImageView clearAccountImg;
	private Button nextButton;
	private LinearLayout firstStepLayout;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Tracks whether the account field is non-empty; checkNext copies it onto the button.
	 */
	private boolean isNextEnable = false;
	private String userName;
	private PhoneEmailData phoneEmailData;

	/**
	 * The "username" extra is the userName field, which is the name from the server reply, not the
	 * typed account.
	 */
	private void next2Email(String email) {
		Intent intent = new Intent();
		intent.setClass(PwdGetByLocalActivity.this, PwdGetByEmail.class);
		intent.putExtra("email", email);
		intent.putExtra("username", userName);
		startActivity(intent);
	}

	private void next2Phone(String phone) {
		Intent intent = new Intent();
		intent.setClass(PwdGetByLocalActivity.this, PwdGetByPhone.class);
		intent.putExtra("phone", phone);
		intent.putExtra("username", userName);
		startActivity(intent);
	}

	private void checkNext() {
		nextButton.setEnabled(isNextEnable);
	}

	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_username);
		clearAccountImg = (ImageView) findViewById(R.id.iv_findpwd_clear_account);
		clearAccountImg.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
		mTitleBar.setTitle("找回密码");
		mTitleBar.setBtnRightVisibility(View.GONE);
		// The title bar's back button is routed through this activity's onClick.
		mTitleBar.getBtnLeft().setOnClickListener(this);
		firstStepLayout = (LinearLayout) findViewById(R.id.layout_first);
		firstStepLayout.setVisibility(View.VISIBLE);

		accountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the field both holds text and has focus. The
				// focus listener below applies the same rule when focus changes.
				if (!TextUtils.isEmpty(s) && accountEdit.hasFocus()) {
					clearAccountImg.setVisibility(View.VISIBLE);
				} else {
					clearAccountImg.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The next button is enabled exactly when the field holds at least one character.
				isNextEnable = !TextUtils.isEmpty(s);
				checkNext();
			}
		});

		accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus
						&& !TextUtils.isEmpty(accountEdit.getText().toString())) {
					clearAccountImg.setVisibility(View.VISIBLE);
				} else {
					clearAccountImg.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * A null context is ignored. Starting an activity from a non-Activity context requires
	 * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
	 */
	public static void launch(Context context) {
		if (context != null) {
			final Intent intent = new Intent(context,
					PwdGetByLocalActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			context.startActivity(intent);
		}
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	public void onClick(View v) {
		// Clicks flagged by UiHelper.isDoubleClick(300) are dropped before any branch runs.
		if (UiHelper.isDoubleClick(300)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.iv_findpwd_clear_account) {
			accountEdit.setText("");
			clearAccountImg.setVisibility(View.GONE);
		} else if (id == R.id.btn_next) {

			// The account is not sent until the captcha completes. onCaptchaResult converts the
			// verified flag into a point value and passes it with the captcha token.
			CaptchaManager.getInstance().showCaptcha(this, CaptchaParams.forTag("PwdGetByLocalActivity"), new CaptchaCallback() {
				@Override
				public void onCaptchaResult(String token, boolean verified) {
					requestFindPassword(CaptchaManager.getInstance().getCaptchaToken(verified), token);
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

		} else if (id == R.id.title_btn_left) {
			sendStatistics("zhmmsr", "return", "click");
			finish();
		}
	}

    @Override
    protected int provideContentView() {
        return R.layout.activity_get_pwd_by_local_belongto_uc2345;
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
        sendStatistics("zhmmsr", "", "show");
    }

	private void sendStatistics(String value, String eKey, String eValue) {
		StatisticsEventBuilder.create().page(value).position(eKey).action(eValue).send();
	}

	private void requestFindPassword(String point, String token) {
		// The account is read from the field when the captcha result arrives, and this value is
		// what goes to PwdGetOtherActivity.
		final String username = accountEdit.getText().toString();
		UserCenterRequest request = UserCenter2345Manager.getInstance().findPasswordV4(username, point, token);
		if (request == null) {
			return;
		}
		request.execute(new JsonCallback<CommonV4Response<PhoneEmailData>>() {
			@Override
			public void onBeforeRequest(Request request) {
				super.onBeforeRequest(request);
				// This pairs with hideLoading in onAfterRequest, which clears the loader whether
				// the call succeeds or fails.
				UiHelper.showLoading(PwdGetByLocalActivity.this, "正在请求服务器...");
			}

			@Override
			public void onAfterRequest() {
				super.onAfterRequest();
				UiHelper.hideLoading();
			}

			@Override
			public void onError(Exception e) {
				super.onError(e);
				UcLoginStatisticsUtils.sendLoginPageEvent("zhmmczmm", "", "unavailable");
				// On any error the captcha for this tag is closed. An IOException gets the network
				// message, and any other exception gets the generic request message.
				CaptchaManager.getInstance().finishCaptcha("PwdGetByLocalActivity");
				if (e instanceof IOException) {
					DialogUtils.showToast(getApplicationContext(), R.string.network_exception);
					return;
				}
				DialogUtils.showToast(getApplicationContext(), R.string.request_exception);
			}

            @Override
            public void onResponse(CommonV4Response<PhoneEmailData> response) {
				super.onResponse(response);
				if (response == null) {
					return;
				}
				// A server-side refusal also closes the captcha and shows the server's own
				// message.
				if (!response.isSuccess()) {
					CaptchaManager.getInstance().finishCaptcha("PwdGetByLocalActivity");
					DialogUtils.showToast(getApplicationContext(), response.message);
					return;
				}
				// A successful reply without data starts no screen and shows nothing.
				if (response.data != null) {
					phoneEmailData = (PhoneEmailData) response.data;

					String email = response.data.getEmail(); // 邮箱
					String phone = response.data.getPhone(); // 手机号
					// Set before routing, because next2Email and next2Phone read this field rather
					// than taking the name as a parameter.
					userName = response.data.getUsername(); // 用户名
					// Routing: both present goes to PwdGetOtherActivity with the typed account,
					// only email goes to PwdGetByEmail, and only phone goes to PwdGetByPhone. With
					// neither, PwdGetOtherActivity opens with empty contacts. For example, email
					// "a" with an empty phone reaches the second branch.
					if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
						sendStatistics("zhmmfs", "", "show");
						try {
							PwdGetOtherActivity.start(PwdGetByLocalActivity.this, phone, email, username);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
						next2Email(email);
					} else if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
						next2Phone(phone);
					} else {
						sendStatistics("zhmmwbd", "", "show");
						PwdGetOtherActivity.start(PwdGetByLocalActivity.this, "", "", username);
					}
				}
			}
		});
	}
}
