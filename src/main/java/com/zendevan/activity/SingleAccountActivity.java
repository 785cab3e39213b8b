/*
 * Shows the single-account cancellation screen: a numbered warning text with its third item
 * emphasised, and a confirm button. Confirming needs a stored login ticket and asks the user
 * center for a "single" logoff guide. Its logoffWay value picks a password, phone or
 * no-verification cancel screen, started with request code 5. When that screen returns data, this
 * one closes too. Return and show events are sent under the page key "zhzx".
 */
package com.zendevan.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginGuideModel;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.ui.base.BaseActivity;

public class SingleAccountActivity extends BaseActivity {
    private TitleBarView titleBar;
    /**
     * Looked up inside showCancelHint rather than in onCreate with the title bar.
     */
    private TextView cancelHintView;

    private void onLeftClick(View v) {
        trackEvent("return", "click");
        finish();
    }

    private void trackEvent(String eventName, String eventType) {
        StatisticsEventBuilder.create().setPage("zhzx").setPosition(eventName).setType(eventType).send();
    }

    /**
     * The span range 47–76 is a fixed pair of character offsets into the literal below. Any edit
     * to the text before or inside the third item must move them. An out-of-range offset makes
     * setSpan throw; the catch then only logs the stack trace and leaves the view without the
     * text.
     */
    private void showCancelHint() {
        try {

            this.cancelHintView = (TextView) findViewById(R.id.tv_cancel_account_hint);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
                    "1、当前应用账号信息、第三方授权信息将清空且无法恢复" +
                            "\n2、当前产品的使用信息将清空且无法恢复" +
                            "\n3、账号内的充值记录，优惠券，会员权益等将清空且无法恢复" +
                            "\n4、账号所绑定的手机号将会在一定时间内限制再次注册该应用账号");
            // Emphasise the third item
            spanBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    47, 76,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new RelativeSizeSpan(1.1f),
                    47, 76,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.cancelHintView.setText(spanBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        // Without a non-empty login ticket in UserCenterConfig, a toast asks the user to log in
        // and no request is made.
        this.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ticket = UserCenterConfig.ticket;
                if (StringUtils.isEmpty(ticket)) {
                    ToastUtils.showLongToast("请先登录");
                    return;
                }
                // "single" asks for the single-account variant of the guide; a null request ends
                // the click with no feedback.
                UserCenterRequest request = UserCenter2345Manager.getInstance().logoffGuide("single", ticket);
                if (request == null) {
                    return;
                }
                request.execute(new JsonCallback<CommonV4Response<LoginGuideModel>>() {

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onResultFailed(CommonV4Response<LoginGuideModel> response) {
                        super.onResultFailed(response);
                    }

                    @Override
                    public void onResponse(CommonV4Response<LoginGuideModel> response) {
                        super.onResponse(response);
                        // Null data stops here. Otherwise "pwd", "phone" or "noway" choose the
                        // next screen, and any other logoffWay does nothing. logoffType is written
                        // onto the model before it is passed as the "bean" extra. The "noway" case
                        // also passes regTime as a separate extra.
                        LoginGuideModel model = response.data;
                        if (model == null) {
                            return;
                        }
                        if ("pwd".equals(model.logoffWay)) {
                            model.logoffType = "single";
                            startActivityForResult(new Intent(SingleAccountActivity.this, PwdCancelActivity.class).putExtra("bean", model), 5);
                        } else if ("phone".equals(model.logoffWay)) {
                            model.logoffType = "single";
                            startActivityForResult(new Intent(SingleAccountActivity.this, PhoneCancelActivity.class).putExtra("bean", model), 5);
                        } else if ("noway".equals(model.logoffWay)) {
                            model.logoffType = "single";
                            startActivityForResult(new Intent(SingleAccountActivity.this, NowayCancelActivity.class).putExtra("regTime", model.regTime).putExtra("bean", model), 5);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 5) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar = (TitleBarView) findViewById(R.id.title_bar);
        this.titleBar.setTitle("账号注销");
        this.titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(this::onLeftClick);
        // The empty position marks the page-shown event rather than a control click.
        trackEvent("", "show");
        UiHelper.applyButtonStyle(this, findViewById(R.id.btn_sure));
        // The hint text is set up last in onCreate, after the title bar and confirm button are
        // styled.
        this.showCancelHint();
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_single_uc2345;
    }
}
