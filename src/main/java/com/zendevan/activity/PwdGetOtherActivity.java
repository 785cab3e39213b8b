/*
 * Lets the user choose how to recover a password. If neither a phone nor an email is known, it
 * shows a help section whose service number opens the dialer. Otherwise it shows both values, with
 * buttons that open PwdGetByPhone or PwdGetByEmail and pass along that value and the username.
 * start puts the three values into intent extras under "phone", "email" and "username".
 * onHandleArguments reads the same keys into fields, and initView, run from onViewInitialized,
 * uses them.
 */
package com.zendevan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.helper.TipSpanBuilder;
import com.zendevan.helper.TipTextManager;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.theme.ThemeManager;
import com.zendevan.ui.base.BaseActivity;

/**
 * 找回密码方式选择页
 * 有手机号或邮箱时展示手机号和邮箱；两者都没有时展示电话客服的帮助
 **/
public class PwdGetOtherActivity extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBar;

	/**
	 * These fields stay null when the bundle is null or lacks the key; if both phone and email end
	 * up empty, initView shows the help branch.
	 */
	private String phone;
	private String email;
	private String username;

	@Override
	protected int provideContentView() {
		return R.layout.activity_get_pwd_by_null_belongto_uc2345;
	}

	@Override
	protected void onHandleArguments(@NonNull Bundle savedInstanceState) {
		super.onHandleArguments(savedInstanceState);
		// The bundle is still null-checked despite the @NonNull annotation.
		if (savedInstanceState != null) {
			phone = savedInstanceState.getString("phone");
			email = savedInstanceState.getString("email");
			username = savedInstanceState.getString("username");
		}
	}

	/**
	 * A null context is ignored, and any exception from startActivity is caught and printed
	 * instead of propagating.
	 */
	public static void start(Context context, String phone, String email, String username) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, PwdGetOtherActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("email", email);
		intent.putExtra("username", username);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an
		// activity from it outside a task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送统计日志
	 *
	 * @param pageType 页面类型
	 * @param actionType 操作类型
	 * @param resultType 结果类型
	 */
	private void sendLoginEvent(String pageType, String actionType, String resultType) {
		StatisticsEventBuilder.create()
				.setPageType(pageType)
				.setActionType(actionType)
				.setResultType(resultType)
				.send();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void performDataRequest() {

	}

	@Override
	protected void onViewInitialized() {
		initView();
	}

	/**
	 * 初始化显示布局内容
	 */
	private void initView() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("找回密码");
		titleBar.setBtnRightVisibility(View.GONE);
		titleBar.getBtnLeft().setOnClickListener(this);

		LinearLayout secondLayout = (LinearLayout) findViewById(R.id.layout_second);
		LinearLayout thirdLayout = (LinearLayout) findViewById(R.id.layout_third);

		// Help shows only when both are empty; if just one is present, both rows still show, so a
		// missing email leaves its text empty while its button stays clickable.
		if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
			thirdLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			final TextView tipTextView = (TextView) findViewById(R.id.tv_found_nothing_tip);
			ClickableSpan clickSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// The service number is read when the link is tapped, and the dialer starts
					// only if some activity resolves the intent.
					intent.setData(Uri.parse("tel:" + UserCenterSDK.getInstance().getUiOption().getServicePhone()));
					PackageManager pm = getPackageManager();
					if (pm != null && intent.resolveActivity(pm) != null) {
						startActivity(intent);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.title_color_phone));
					ds.setUnderlineText(false);
				}
			};
			// Two spans are joined: the help text, in whichever of L_C011 or D_C011 ThemeManager
			// picks, followed by the service number in its own color with the click span attached.
			TipTextManager.create()
					.append(new TipSpanBuilder()
							.setText(ResourceUtils.getString2(R.string.uc_pwd_get_by_local_help_1))
							.setTextColor(ResourceUtils.getColor2(ThemeManager.getInstance().getColor(R.color.L_C011, R.color.D_C011))))
					.append(new TipSpanBuilder()
							.setText(UserCenterSDK.getInstance().getUiOption().getServicePhone())
							.setTextColor(ResourceUtils.getColor2(R.color.uc_color_ff5040))
							.setClickableSpan(clickSpan))
					.applyTo(tipTextView);
			// LinkMovementMethod makes the span clickable, and the transparent highlight hides its
			// press highlight.
			tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
			tipTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
			return;
		} else {
			thirdLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			TextView phoneNumTV = (TextView) findViewById(R.id.tv_choice_phone);
			TextView emailTV = (TextView) findViewById(R.id.tv_choice_email);

			phoneNumTV.setText(phone);
			emailTV.setText(email);
			TextView sendCodeBtnByPhone = (TextView) findViewById(R.id.sendCodeBtnByPhone);
			TextView sendCodeBtnByMail = (TextView) findViewById(R.id.sendCodeBtnByEmail);
			sendCodeBtnByPhone.setOnClickListener(this);
			sendCodeBtnByMail.setOnClickListener(this);
			UiHelper.applyButtonStyle(this, sendCodeBtnByPhone);
			UiHelper.applyButtonStyle(this, sendCodeBtnByMail);
		}
	}
	

	/**
	 * 跳转到找回密码选择邮箱界面
	 *
	 */
	private void goToEmailPassword() {
		Intent emailIntent = new Intent();
		emailIntent.setClass(this, PwdGetByEmail.class);
		emailIntent.putExtra("email", email);
		emailIntent.putExtra("username", username);
		startActivity(emailIntent);
	}

	/**
	 * 跳转到找回密码选择手机界面
	 *
	 */
	private void goToPhonePassword() {
		Intent phoneIntent = new Intent();
		phoneIntent.setClass(this, PwdGetByPhone.class);
		phoneIntent.putExtra("phone", phone);
		phoneIntent.putExtra("username", username);
		startActivity(phoneIntent);
	}

	@Override
	public void onClick(View v) {
		if(UiHelper.isDoubleClick(300)){
			return;
		}
		int id = v.getId();
		// Navigation runs before the statistic, and this activity is not finished, so back from
		// the chosen method returns here.
		if (id == R.id.sendCodeBtnByPhone) {
			goToPhonePassword();
			sendLoginEvent("zhmmfs", "phone", "click");
		} else if (id == R.id.sendCodeBtnByEmail) {
			goToEmailPassword();
			sendLoginEvent("zhmmfs", "email", "click");
		} else if (id == R.id.title_btn_left) {
			// Finishes after logging a "return" click under the "zhmmsr" page type.
			sendLoginEvent("zhmmsr", "return", "click");
			finish();
		}
	}

	@Override
	protected void bindEvent() {

	}

}
