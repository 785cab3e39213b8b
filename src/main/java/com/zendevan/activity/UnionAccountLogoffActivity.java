/*
 * Shows the union-account cancellation screen. Its description lists the prompt names from
 * UserCenterConfig and emphasises the third item. Confirming needs a stored login ticket and asks
 * the user center for a "union" logoff guide. Its logoffWay value picks a password, phone or
 * no-verification cancel screen, started with request code 5. A child result carrying data closes
 * this screen. Return and show events are sent under the page key "zhzx".
 */
package com.zendevan.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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

import java.util.List;

public class UnionAccountLogoffActivity extends BaseActivity {
    private TitleBarView titleBar;

    private void onLeftClick(View v) {
        trackEvent("return", "click");
        finish();
    }

    private void trackEvent(String eventName, String eventType) {
        StatisticsEventBuilder.create().setPage("zhzx").setPosition(eventName).setType(eventType).send();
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
                // "union" asks for the union-account variant of the guide; a null request ends the
                // click with no feedback.
                UserCenterRequest request = UserCenter2345Manager.getInstance().logoffGuide("union", ticket);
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
                        // Null data stops here. Otherwise logoffWay picks the cancel screen as in
                        // the single-account flow, with the model tagged "union" before it is
                        // passed as the "bean" extra; unknown values do nothing.
                        LoginGuideModel model = response.data;
                        if (model == null) {
                            return;
                        }
                        if ("pwd".equals(model.logoffWay)) {
                            model.logoffType = "union";
                            startActivityForResult(new Intent(UnionAccountLogoffActivity.this, PwdCancelActivity.class).putExtra("bean", model), 5);
                        } else if ("phone".equals(model.logoffWay)) {
                            model.logoffType = "union";
                            startActivityForResult(new Intent(UnionAccountLogoffActivity.this, PhoneCancelActivity.class).putExtra("bean", model), 5);
                        } else if ("noway".equals(model.logoffWay)) {
                            model.logoffType = "union";
                            startActivityForResult(new Intent(UnionAccountLogoffActivity.this, NowayCancelActivity.class)
                                    .putExtra("regTime", model.regTime).putExtra("bean", model), 5);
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
        trackEvent("", "show");
        UiHelper.applyButtonStyle(this, findViewById(R.id.btn_sure));
    }

    @Override
    protected void onViewInitialized() {
        // Inserts the joined prompt names into the text_union_account_logoff format string, then
        // bolds and enlarges the text from "3、" up to, but not including, "4、". For example, with
        // "3、" at index 40 and "4、" at index 70, characters 40–69 are styled. A missing marker, or
        // "4、" placed before "3、", leaves the text plain.
        TextView tv_logoff_desc = (TextView) findViewById(R.id.tv_union_logoff_desc);
        String result = joinPromptNames(UserCenterConfig.getPromptNameList());
        String content = String.format(getString(R.string.text_union_account_logoff), TextUtils.isEmpty(result) ? "" : result);
        try {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
            int start = content.indexOf("3、");
            int end = content.indexOf("4、");
            // Emphasise the third item when both markers are present
            if (start >= 0 && end > start) {
                spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new RelativeSizeSpan(1.1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_logoff_desc.setText(spanBuilder);

        } catch (Exception e) {
            tv_logoff_desc.setText(content);
        }
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_union_logoff_uc2345;
    }

    /**
     * Joins the non-empty names with "、" and skips empty entries. For example, ["A", "", "B"]
     * gives "A、B". A null or empty list, or one holding only empty strings, gives "".
     */
    private String joinPromptNames(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String text : list) {
            if (!TextUtils.isEmpty(text)) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(text);
            }
        }
        return sb.toString();
    }
}
