/*
 * Runs the set-a-new-password screen. It reads userName and token from the launching intent and
 * lets the user type the password twice, with a clear button and a show/hide eye for each field.
 * Text watchers keep two flags that enable the next button only while both fields are non-empty.
 * On next, submitPasswordReset first checks that the entries match and that their length is 6–16,
 * then sends modifyPasswordV4. On success it finishes every stacked activity and opens the
 * password login page. All statistics events are sent under the page key "zhmmczmm".
 */
package com.zendevan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.helper.ActivityStack;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TokenModel;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.StatisticsEventBuilder;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.ui.base.BaseActivity;
import com.zendevan.view.DialogBuilder;

public class PwdResetActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    private Button nextButton;
    private FrameLayout clearPasswordLayout;
    private FrameLayout clearConfirmLayout;
    private ImageView passwordEyeIcon;
    private ImageView confirmEyeIcon;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    /**
     * userName and token come from the launching intent's extras and are passed unchanged to the
     * reset request; either is null if its extra was not supplied.
     */
    private String userName;
    private String token;
    /**
     * passwordVisible and confirmVisible hold the current show/hide state of each field, so each
     * eye click flips it; both start hidden.
     */
    private boolean passwordVisible = false;
    private boolean confirmVisible = false;
    /**
     * hasNewPassword and hasConfirmPassword are set only by the text watchers in afterTextChanged
     * and are the only inputs to updateNextButton.
     */
    private boolean hasNewPassword = false;
    private boolean hasConfirmPassword = false;

    /**
     * A null or empty message falls back to a fixed failure text, so a resource lookup that yields
     * nothing still shows a readable dialog.
     */
    private void showErrorDialog(String message) {
        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        dialogBuilder.setContent(TextUtils.isEmpty(message) ? "修改失败，请重试" : message);
        dialogBuilder.show();
    }

    private void updateNextButton() {
        // Only requires both fields to hold at least one character; matching and length are
        // checked later in submitPasswordReset.
        nextButton.setEnabled(hasNewPassword && hasConfirmPassword);
    }

    /**
     * Hidden to visible swaps in the open-eye icon and the visible-password input type; visible to
     * hidden restores the text-class password type and the closed-eye icon.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            passwordEyeIcon.setImageResource(R.drawable.uc_login_password_display);
            passwordVisible = true;
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEyeIcon.setImageResource(R.drawable.uc_login_password_hide);
            passwordVisible = false;
        }
        // Changing the input type can move the caret, so it is put back at the end of the current
        // text.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * Same toggle as for the new password, applied to the confirm field with its own flag and
     * icon.
     */
    private void toggleConfirmVisibility() {
        if (!confirmVisible) {
            confirmEyeIcon.setImageResource(R.drawable.uc_login_password_display);
            confirmVisible = true;
            confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmEyeIcon.setImageResource(R.drawable.uc_login_password_hide);
            confirmVisible = false;
        }
        confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
    }

    /**
     * If either field is empty, nothing happens. Mismatched entries are rejected before length is
     * checked. For example, "abc123" against "abc124" fails the match check, while "abc12" typed
     * twice fails the length check because 5 is below 6. Only input that passes both checks builds
     * a request.
     */
    private void submitPasswordReset() {
        String newPassword = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                showErrorDialog(ResourceUtils.getString2(R.string.modify_password_length_not_same));
                return;
            } else if (newPassword.length() < 6 || newPassword.length() > 16 ||
                    confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                showErrorDialog(ResourceUtils.getString2(R.string.modify_password_length_not_match));
                return;
            }
            // modifyPasswordV4 may return null; then no request is sent and no message is shown.
            UserCenterRequest request = UserCenter2345Manager.getInstance()
                    .modifyPasswordV4(userName, newPassword, token);
            if (request != null) {
                request.execute(new JsonCallback<CommonV4Response<TokenModel>>() {
                    @Override
                    public void onResponse(CommonV4Response<TokenModel> response) {
                        super.onResponse(response);
                        // A null response gives no feedback. A failed one shows the server's
                        // message in a toast built on the application context.
                        if (response != null) {
                            if (!response.isSuccess()) {
                                DialogUtils.showToast(PwdResetActivity.this.getApplicationContext(), "重置密码失败:" + response.message);
                            } else if (ContextUtils.checkContext(PwdResetActivity.this)) {
                                DialogUtils.showLongToast(PwdResetActivity.this, "重置密码成功");
                                ActivityStack.getInstance().finishAll();
                                UserCenterSDK.getInstance().enterOtherLoginPage(PwdResetActivity.this, UcLoginType.PASSWORD.getTypeName());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void onClick(View view) {
        // Clicks that UiHelper.isDoubleClick reports for its 300 ms window are dropped, so a quick
        // second tap on next does not submit twice.
        if (!UiHelper.isDoubleClick(300L)) {
            int id = view.getId();
            // Setting empty text fires the field's watcher, which clears the matching flag and
            // disables next; the clear button is also hidden directly.
            if (id == R.id.iv_restpwd_clear_account_layout) {
                passwordEdit.setText("");
                clearPasswordLayout.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_reset_eye) {
                togglePasswordVisibility();
            } else if (id == R.id.iv_restpwd_clear_account_layout2) {
                confirmPasswordEdit.setText("");
                clearConfirmLayout.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_reset_eye2) {
                toggleConfirmVisibility();
            } else if (id == R.id.btn_next) {
                trackEvent("next", "click");
                submitPasswordReset();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before any view is set up and are not checked for presence here.
        userName = getIntent().getStringExtra("userName");
        token = getIntent().getStringExtra("token");
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("重设密码");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("return", "click");
                finish();
            }
        });
        passwordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.etPwd2);
        clearPasswordLayout = (FrameLayout) findViewById(R.id.iv_restpwd_clear_account_layout);
        clearPasswordLayout.setOnClickListener(PwdResetActivity.this);
        clearConfirmLayout = (FrameLayout) findViewById(R.id.iv_restpwd_clear_account_layout2);
        clearConfirmLayout.setOnClickListener(PwdResetActivity.this);
        passwordEyeIcon = (ImageView) findViewById(R.id.iv_pwd_reset_eye);
        confirmEyeIcon = (ImageView) findViewById(R.id.iv_pwd_reset_eye2);
        passwordEyeIcon.setOnClickListener(PwdResetActivity.this);
        confirmEyeIcon.setOnClickListener(PwdResetActivity.this);
        // onTextChanged shows the clear button only while the field has both text and focus.
        // afterTextChanged records whether the field is non-empty and re-evaluates the next
        // button.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence) && passwordEdit.hasFocus()) {
                    clearPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hasNewPassword = !TextUtils.isEmpty(editable);
                updateNextButton();
            }
        });
        // Mirrors the watcher above for the confirm field, driving hasConfirmPassword and the
        // second clear button.
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence) && confirmPasswordEdit.hasFocus()) {
                    clearConfirmLayout.setVisibility(View.VISIBLE);
                } else {
                    clearConfirmLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hasConfirmPassword = !TextUtils.isEmpty(editable);
                updateNextButton();
            }
        });
        // Focus also drives the clear button, so it hides when the user moves to the other field
        // and returns when focus comes back to a non-empty field.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(passwordEdit.getText())) {
                    clearPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordLayout.setVisibility(View.GONE);
                }
            }
        });
        // Same focus rule for the confirm field and its clear button.
        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(confirmPasswordEdit.getText())) {
                    clearConfirmLayout.setVisibility(View.VISIBLE);
                } else {
                    clearConfirmLayout.setVisibility(View.GONE);
                }
            }
        });
        // updateNextButton runs only after a text change, so until the first keystroke the button
        // keeps whatever enabled state the layout and applyButtonStyle give it.
        nextButton = (Button) findViewById(R.id.btn_next);
        UiHelper.applyButtonStyle(this, nextButton);
        nextButton.setOnClickListener(PwdResetActivity.this);
        // The empty position marks this as the page-shown event rather than a control click.
        trackEvent("", "show");
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_pwd_reset_belongto_uc2345;
    }

    /**
     * Every event from this screen shares one page key, with position naming the control and type
     * naming the action.
     */
    private void trackEvent(String eventName, String eventType) {
        StatisticsEventBuilder.create().setPage("zhmmczmm").setPosition(eventName).setType(eventType).send();
    }
}
