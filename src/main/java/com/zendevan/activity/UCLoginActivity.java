/*
 * Runs the login screen, which offers phone-code, account/password and the WX and QQ third-party
 * types in one layout and shows only the section for the active type. Setup runs in a fixed order:
 * onCreate reads the bottom-layout option, onHandleArguments stores the "PHONE_FIRST" extra, and
 * onViewInitialized creates the presenter, puts that extra at the head of the type list, then
 * builds views, applies the first type and wires the phone listeners. The other types appear as
 * icons; tapping PHONE or PASSWORD switches loginType and rebuilds the page, while WX and QQ start
 * login at once. The LoginPresenter performs the actual login and calls back through the LoginView
 * methods here for loading, errors, input checks and the protocol consent check. The current
 * loginType is also the statistics page name for every event sent.
 */
package com.zendevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendevan.AccountMasker;
import com.zendevan.PressBackTwiceCallback;
import com.zendevan.R;
import com.zendevan.UiHelper;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.callback.UiOptionActionCallBack;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.LoginFlags;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.helper.SpanItem;
import com.zendevan.helper.SpanTextBuilder;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.library1.util.UcLog;
import com.zendevan.listener.UcClickFastListener;
import com.zendevan.listener.UcClickFastSpan;
import com.zendevan.listener.UcOnLimitClickHelper;
import com.zendevan.listener.UcOnLimitClickListener;
import com.zendevan.login2.LoginContract;
import com.zendevan.login2.LoginDispatcher;
import com.zendevan.login2.LoginPresenter;
import com.zendevan.manager.LoginPageManager;
import com.zendevan.theme.ThemeManager;
import com.zendevan.ui.base.BaseActivity;
import com.zendevan.view.CommonDialog;
import com.zendevan.view.DialogBuilder;
import com.zendevan.view.LoginPageContract;
import com.zendevan.view.MessageDialogs;
import com.zendevan.view.PhoneEditText;
import com.zendevan.view.ProtocolDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the LoginView for LoginPresenter, so the presenter reads inputs through getAccount,
 * getPassword and getPhone and drives the UI through showLoading, onSendCodeSuccess, checkProtocol
 * and similar callbacks.
 */
public class UCLoginActivity extends BaseActivity implements LoginPageContract.LoginView, UiOptionActionCallBack {
    /**
     * Null until onViewInitialized creates it once; callers check for null before use, and
     * onDestroy releases it with removeCallBack.
     */
    private LoginContract loginPresenter;
    /**
     * Ordered login type names; the first entry becomes loginType in initPage and the rest become
     * icons, and getLoginTypes substitutes a PHONE-only list while this is null.
     */
    private List<String> loginTypes;
    // 手机号输入框
    private PhoneEditText phoneEditText;
    private View phoneLoginLayout;
    private Button bindButton;
    private ImageView clearPhoneImage, logoImage;
    // 登录图标父容器
    private LinearLayout otherLoginIconLayout;



    private EditText accountEditText;
    private EditText passwordEditText;
    private TextView loginButton, forgetPwdText, protocolText, weChatLoginText, qqLoginText;
    private View wechatLoginButton, protocolLayout, qqLoginButton;
    private ImageView clearPasswordImage, passwordStateImage, clearAccountImage;
    private CheckBox checkBox;
    private View checkBoxLayout;
    private View normalLoginDivider, thirdLoginDivider;

    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;
    /**
     * 协议需要是否需要点击才生效
     */
    private boolean protocolCheckRequired = true;
    /**
     * Kept so showLoading can reuse a dialog that is already showing, and so dismissLoading and
     * onDestroy can close it.
     */
    private Dialog loadingDialog;

    // 默认的登录方式
    private String loginType;

    // 登录方式的父容器
    private View otherLoginWayLayout;
    /**
     * Raw value of the "PHONE_FIRST" extra; when non-empty, onViewInitialized moves it to the
     * front of loginTypes, so it becomes the initial loginType.
     */
    @Nullable
    private String presetPhone;

    /**
     * Created when the activity is constructed, so its queue belongs to that thread's looper; it
     * only carries the delayed reset of codeCountingDown.
     */
    private Handler handler = new Handler();
    /**
     * Set by onSendCodeSuccess and cleared 5000 ms later by resetCodeTask; while true the bind
     * button only shows a frequency toast.
     */
    private boolean codeCountingDown = false;
    private void resetCodeState() {
        codeCountingDown = false;
    }
    /**
     * Held in a field so the same Runnable instance can be passed to removeCallbacks before each
     * new post and in onDestroy.
     */
    private Runnable resetCodeTask = this::resetCodeState;

    /**
     * Flips the checkbox and writes the new state to LoginFlags, so a later PHONE or PASSWORD
     * switch restores the same state from there; does nothing before the checkbox is bound.
     */
    private void toggleProtocolCheck() {
        if (checkBox == null) {
            return;
        }
        boolean newChecked = !checkBox.isChecked();
        checkBox.setChecked(newChecked);
        LoginFlags.setProtocolChecked(newChecked);
    }

    /**
     * The code-request button is enabled exactly when the current phone text passed
     * AccountMasker.isPhoneNumber.
     */
    private void updateBindButton() {
        bindButton.setEnabled(!phoneInvalid);
    }

    private void bindPhoneListeners() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty Editable goes to the outer else, and text made only of spaces
                // goes to the inner else; both mark the phone invalid and hide the clear icon.
                if (!TextUtils.isEmpty(s)) {
                    // Spaces are removed before validation, so an entry shown as "138 0013 8000"
                    // is checked as "13800138000".
                    String number = s.toString().replaceAll(" ", "");
                    if (!TextUtils.isEmpty(number)) {
                        phoneInvalid = !AccountMasker.isPhoneNumber(number.toString());
                        clearPhoneImage.setVisibility(View.VISIBLE);
                    } else {
                        phoneInvalid = true;
                        clearPhoneImage.setVisibility(View.GONE);
                    }
                } else {
                    phoneInvalid = true;
                    clearPhoneImage.setVisibility(View.GONE);
                }
                // Runs after every edit, so the button state always follows the last validation
                // result.
                updateBindButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        clearPhoneImage.setOnClickListener(new UcClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Setting empty text fires the watcher above, which marks the phone invalid, hides
                // this icon and disables the button.
                phoneEditText.setText("");
            }
        });
        bindButton.setOnClickListener(new UcClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Blocks a repeat request during the 5000 ms window that onSendCodeSuccess opens.
                if (codeCountingDown) {
                    DialogUtils.showToast(UCLoginActivity.this, R.string.uc_verityCode_frequency);
                    return;
                }
                if (null != loginPresenter && null != phoneEditText) {
                    // getPhoneText is read here rather than getText; a null or empty value is sent
                    // as an empty string.
                    CharSequence text = phoneEditText.getPhoneText();
                    String phone = TextUtils.isEmpty(text) ? "" : text.toString();
                    // The phone is the only non-empty argument; the three trailing arguments are
                    // passed as empty strings.
                    loginPresenter.requestVerifyCode(UCLoginActivity.this, phone, "","", "");
                }
            }
        });
        // Routes focus changes to onPhoneFocusChange, which shows or hides the phone clear icon.
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChange(view,hasFocus));
    }

    /**
     * Shared by every view that bindViews and addLoginIcon wrap in UcOnLimitClickHelper; fixed
     * buttons are matched by reference, and login icons by the itemIconLayout id plus their tag.
     */
    private UcOnLimitClickListener clickListener = new UcOnLimitClickListener() {
        @Override
        public void onClick(View v) {
            if (null == v) {
                return;
            }
            if (v == loginButton) {
                // 登录
                if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                    DialogUtils.showNetworkError(UCLoginActivity.this);
                    return;
                }
                if (null != loginPresenter) {
                    // The presenter decides whether a captcha step is needed and reads the account
                    // and password back through getAccount and getPassword.
                    loginPresenter.loginByPasswordCaptcha(getHostActivity(), 200);
                }
            } else if (v == forgetPwdText) {
                // 通过本地找回密码页面
              PwdGetByLocalActivity.launch(UCLoginActivity.this);
                sendEvent("wjmm", "click");
            } else if (v == wechatLoginButton) {
                // 微信登录
                if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                    DialogUtils.showNetworkError(UCLoginActivity.this);
                    return;
                }
                if (null != loginPresenter) {
                    // Login starts before the protocol state is read; checkProtocol(false, null)
                    // only reports the checkbox and never opens the consent dialog, so the "login"
                    // click event is sent only when it is already checked.
                    loginPresenter.loginWeixin(getHostActivity());
                    // 添加登录点击事件的统计
                    sendEvent("", "transfer");
                    if (checkProtocol(false, null)) {
                        sendEvent("login", "click");
                    }
                }

            } else if (v == qqLoginButton) {
                // QQ登录
                if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                    DialogUtils.showNetworkError(UCLoginActivity.this);
                    return;
                }
                if (null != loginPresenter) {
                    loginPresenter.loginQq(getHostActivity());
                    // 添加登录点击事件的统计
                    sendEvent("", "transfer");
                    if (checkProtocol(false, null)) {
                        sendEvent("login", "click");
                    }
                }
            } else if (v == clearPasswordImage) {
                // 清空密码显示
                passwordEditText.setText("");
            } else if (v == passwordStateImage) {
                // 控制密码是否可见
                if (passwordVisible) {
                    // 变成密码不可见状态
                    passwordVisible = false;
                    // Restores the masked password input type; the icon switches to the hidden
                    // state to match.
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordStateImage.setImageResource(R.drawable.uc_login_password_hide);
                } else {
                    // 变成密码可见状态
                    passwordVisible = true;
                    passwordEditText.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordStateImage.setImageResource(R.drawable.uc_login_password_display);
                }
                // Runs after either branch so the caret sits after the last character; it is
                // skipped when the field is empty.
                moveCursorToEnd();
            } else if (v.getId() == R.id.itemIconLayout) {
                // 点击登录图标
                onLoginIconClick(v.getTag());
            }
        }
    };

    /**
     * 手机号是否无效
     */
    private boolean phoneInvalid = true;


    @Override
    protected void onResume() {
        super.onResume();
        if (null != loginPresenter) {
            // Called on every resume, including the return from the verification-code page or a
            // third-party login.
            loginPresenter.checkLoading();
        }
    }

    @Override
    public void hideLoadingDlg() {
        // Skips dismissal once the activity context is no longer usable.
        if (ContextUtils.checkContext(this)) {
            dismissLoading();
        }
    }

    private void showLoginError(String text) {
        if (!ContextUtils.checkContext(this)) {
            return;
        }
        DialogBuilder builder = DialogBuilder.create(this);
        // A null or empty message falls back to the generic uc_login_failed text.
        if (TextUtils.isEmpty(text)) {
            builder.setContent(getString(R.string.uc_login_failed));
        } else {
            builder.setContent(text);
        }
        builder.show();
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void finishPage() {
        finish();
    }

    /**
     * Assigned before super.onCreate; initViews reads it to choose the bottom_ protocol views, and
     * adjustProtocolMargin reads it to choose between margins and dividers.
     */
    private boolean bottomLayoutEnabled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        bottomLayoutEnabled = UserCenterSDK.getInstance().getUiOption().getSetUpBottom();
        super.onCreate(savedInstanceState);
        // 发送页面展示的统计
        UcLoginStatisticsUtils.sendLoginPageEvent("dlbg", "all", "show");
        UcLoginStatisticsUtils.sendLoginPageEvent("dlbg", "ym", "show");
    }

    @Override
    protected void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        // Read before onViewInitialized, which needs it to reorder the login types.
        presetPhone = bundle.getString("PHONE_FIRST");
    }

    @Override
    protected void onViewInitialized() {
        // The presenter and type list are built only once; later calls rebuild views but keep the
        // existing order and presenter.
        if (null == loginPresenter) {
            loginPresenter = new LoginPresenter(this);
            loginTypes = loginPresenter.getLoginTypes();
            if (!TextUtils.isEmpty(presetPhone)) {
                // Example: types [PASSWORD, PHONE, WX] and extra "PHONE" give [PHONE, PASSWORD,
                // WX], so the page opens on PHONE.
                loginTypes = prependLoginType(loginTypes, presetPhone);
            }
        }
        // The order matters: initViews binds the protocol views that initPage's margin code uses,
        // and initPage binds phoneEditText, clearPhoneImage and bindButton before
        // bindPhoneListeners uses them.
        initViews();
        initPage();
        bindPhoneListeners();
        // Paired with unregister in onDestroy.
        LoginPageManager.getInstance().register(this);
    }

    /**
     * WX and QQ share one configured string; an empty string hides the label but keeps its space,
     * and other type names change nothing.
     */
    private void updateLoginSpan(String loginTypeName){
        UcDefaultConfig.UiOption uiOption = UserCenterSDK.getInstance().getUiOption();
        if (uiOption != null){
            if (TextUtils.equals(loginTypeName, UcLoginType.WX.getTypeName())){
                if (TextUtils.isEmpty(uiOption.getLoginSpanStr())){
                    weChatLoginText.setVisibility(View.INVISIBLE);
                }else {
                    weChatLoginText.setText(uiOption.getLoginSpanStr());
                    weChatLoginText.setVisibility(View.VISIBLE);
                }
            }else if (TextUtils.equals(loginTypeName, UcLoginType.QQ.getTypeName())){
                if (TextUtils.isEmpty(uiOption.getLoginSpanStr())){
                    qqLoginText.setVisibility(View.INVISIBLE);
                }else {
                    qqLoginText.setText(uiOption.getLoginSpanStr());
                    qqLoginText.setVisibility(View.VISIBLE);
                }
            }
        }else {
            qqLoginText.setVisibility(View.INVISIBLE);
            weChatLoginText.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        UcDefaultConfig.UiOption uiOption = UserCenterSDK.getInstance().getUiOption();
        // 控制是否显示返回关闭按钮
        View backView = findViewById(R.id.backView);
        if (backView != null) {
            // The back view is INVISIBLE rather than GONE when disabled, so its layout space
            // stays.
            backView.setVisibility(uiOption.isNeedLoginBackIcon() ? View.VISIBLE : View.INVISIBLE);
            backView.setOnClickListener(this::onCloseClicked);
        }
        logoImage = (ImageView) findViewById(R.id.ivLogo);
        // The protocol text, checkbox and layouts come either from the default block or from the
        // bottom_ block, chosen by bottomLayoutEnabled; all later protocol code uses whichever set
        // is bound here.
        if (!bottomLayoutEnabled){
            protocolText = (TextView) findViewById(R.id.tvProtocol);
            checkBox = (CheckBox) findViewById(R.id.checkBox);
            checkBoxLayout = findViewById(R.id.checkBoxLayout);
            protocolLayout = findViewById(R.id.protocolLayout);
        }else {
            protocolText = (TextView) findViewById(R.id.bottom_tvProtocol);
            checkBox = (CheckBox) findViewById(R.id.bottom_checkBox);
            checkBoxLayout = findViewById(R.id.bottom_checkBoxLayout);
            protocolLayout = findViewById(R.id.bottom_protocolLayout);
        }
        normalLoginDivider = findViewById(R.id.normal_login_divider);
        thirdLoginDivider = findViewById(R.id.third_login_divider);

        logoImage.setImageResource(uiOption.getIconResId());
        // The protocol block is always shown; initProtocolText then fills its text and checkbox.
        protocolLayout.setVisibility(View.VISIBLE);
        initProtocolText();
    }

    private void onCloseClicked(View v) {
        // The page finishes first, then the close event is sent under the current loginType, then
        // the host callback is told.
        finishPage();
        sendEvent("close", "click");
        final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
        if (null != loginCallBack) {
            loginCallBack.onCloseLoginPage();
        }
    }

    /**
     * 初始化页面相关信息
     */
    private void initPage() {
        List<String> loginTypes = getLoginTypes();
        UcLog.i("LoginActivity loginType list : " + JsonUtils.toJson(loginTypes));
        // The first type in the list becomes the active one.
        loginType = loginTypes.get(0);
        otherLoginWayLayout = findViewById(R.id.otherLoginWayLayout);
        otherLoginIconLayout = (LinearLayout) findViewById(R.id.otherLoginIconLayout);
        accountLoginLayout = findViewById(R.id.accountLoginLayout);
        weChatLoginLayout = findViewById(R.id.weChatLoginLayout);
        qqLoginLayout = findViewById(R.id.qqLoginLayout);
        phoneLoginLayout = findViewById(R.id.phoneLoginLayout);
        weChatLoginText = (TextView) findViewById(R.id.weChatLoginText);
        qqLoginText = (TextView) findViewById(R.id.qqLoginText);
        forgetPwdText = findViewById(R.id.forgetPwdBtn);

        // Must run before applyLoginType, which sets the visibility of loginButton and the
        // third-party buttons bound there.
        bindViews();
        //绑定手机页面
        initPhoneViews();
        applyLoginType();
    }

    /**
     * Each branch sets the background, shows one of the four sections and its action control, and
     * hides the rest; an unrecognised type name falls back to the phone section. Example: with
     * types [PHONE, PASSWORD, WX] and loginType PHONE, the phone section and bind button are shown
     * and PASSWORD and WX appear as icons.
     */
    private void applyLoginType() {
        UcLog.i("LoginActivity default loginType : " + loginType);
        // A null type leaves every view as laid out and sends no show event.
        if (loginType == null) {
            return;
        }
        // Sent on every call, so each switch to another type reports a show under the new page
        // name.
        sendEvent("", "show");
        // Account and phone sections use this margin; WX and QQ use the third-party margin below.
        int topMargin = getResources().
                getDimensionPixelOffset(R.dimen.top_margin_protocol_login);
        int topMarginThird = getResources().
                getDimensionPixelOffset(R.dimen.top_margin_protocol_login_third_party);
        if (TextUtils.equals(loginType, UcLoginType.PASSWORD.getTypeName())) {
            UiHelper.setLoginBackground(findViewById(R.id.login_root_view), UserCenterSDK.getInstance()
                    .getUiOption().getBackgroundConfig().getAccountBgRes());
            // 用户名密码登录
            accountLoginLayout.setVisibility(View.VISIBLE);
            forgetPwdText.setVisibility(View.VISIBLE);
            weChatLoginLayout.setVisibility(View.GONE);
            qqLoginLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.GONE);
            // 登录按钮的展示
            loginButton.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.GONE);
            //qq登录和微信登录
            qqLoginButton.setVisibility(View.GONE);
            wechatLoginButton.setVisibility(View.GONE);

            adjustProtocolMargin(topMargin, false);
        } else if (TextUtils.equals(loginType, UcLoginType.WX.getTypeName())) {
            UiHelper.setLoginBackground(findViewById(R.id.login_root_view), UserCenterSDK.getInstance()
                    .getUiOption().getBackgroundConfig().getWxBgRes());
            // 微信登录
            accountLoginLayout.setVisibility(View.GONE);
            forgetPwdText.setVisibility(View.GONE);
            weChatLoginLayout.setVisibility(View.VISIBLE);
            qqLoginLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.GONE);
            // 登录按钮的展示
            loginButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
            //qq登录和微信登录
            qqLoginButton.setVisibility(View.GONE);
            wechatLoginButton.setVisibility(View.VISIBLE);
            updateLoginSpan(UcLoginType.WX.getTypeName());
            adjustProtocolMargin(topMarginThird, true);
        } else if (TextUtils.equals(loginType, UcLoginType.QQ.getTypeName())) {
            UiHelper.setLoginBackground(findViewById(R.id.login_root_view), UserCenterSDK.getInstance()
                    .getUiOption().getBackgroundConfig().getQqBgRes());
            // QQ登录
            accountLoginLayout.setVisibility(View.GONE);
            forgetPwdText.setVisibility(View.GONE);
            weChatLoginLayout.setVisibility(View.GONE);
            qqLoginLayout.setVisibility(View.VISIBLE);
            phoneLoginLayout.setVisibility(View.GONE);
            // 登录按钮的展示
            loginButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
            //qq登录和微信登录
            qqLoginButton.setVisibility(View.VISIBLE);
            wechatLoginButton.setVisibility(View.GONE);
            updateLoginSpan(UcLoginType.QQ.getTypeName());
            adjustProtocolMargin(topMarginThird, true);
        } else if (TextUtils.equals(loginType, UcLoginType.PHONE.getTypeName())) {
            //手机登录
            UiHelper.setLoginBackground(findViewById(R.id.login_root_view), UserCenterSDK.getInstance()
                    .getUiOption().getBackgroundConfig().getPhoneBgRes());
            accountLoginLayout.setVisibility(View.GONE);
            forgetPwdText.setVisibility(View.GONE);
            weChatLoginLayout.setVisibility(View.GONE);
            qqLoginLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.VISIBLE);
            // 登录按钮的展示
            loginButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);
            //qq登录和微信登录
            qqLoginButton.setVisibility(View.GONE);
            wechatLoginButton.setVisibility(View.GONE);
            adjustProtocolMargin(topMargin, false);
        }else {
            //默认手机登录
            UiHelper.setLoginBackground(findViewById(R.id.login_root_view), UserCenterSDK.getInstance()
                    .getUiOption().getBackgroundConfig().getPhoneBgRes());
            accountLoginLayout.setVisibility(View.GONE);
            forgetPwdText.setVisibility(View.GONE);
            weChatLoginLayout.setVisibility(View.GONE);
            qqLoginLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.VISIBLE);
            // 登录按钮的展示
            loginButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);
            //qq登录和微信登录
            qqLoginButton.setVisibility(View.GONE);
            wechatLoginButton.setVisibility(View.GONE);
            adjustProtocolMargin(topMargin, false);
        }
        // The list includes the active type, so a single entry leaves nothing to offer and the
        // whole other-way section is hidden.
        if (getLoginTypes().size() > 1) {
            // 第三方登录的状态
            otherLoginWayLayout.setVisibility(View.VISIBLE);
            refreshLoginIcons();
        } else {
            otherLoginWayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In the default layout only the protocol block's top margin changes; in the bottom layout the
     * margin is ignored and one of the two dividers is shown, the third-party one when thirdParty
     * is true.
     */
    private void adjustProtocolMargin(int topMargin, boolean thirdParty) {
        if (!bottomLayoutEnabled){
            if (null != protocolLayout) {
                ViewGroup.LayoutParams params = protocolLayout.getLayoutParams();
                // Only parents whose params carry margins can take the new top margin; otherwise
                // the change is only logged.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
                    p.topMargin = topMargin;
                    protocolLayout.setLayoutParams(p);
                } else {
                    UcLog.i("protocol layout params is null or cannot cast to MarginLayoutParams");
                }
            }
        }else {
            if (null != thirdLoginDivider) {
                thirdLoginDivider.setVisibility(thirdParty ? View.VISIBLE : View.GONE);
            }
            if (null != normalLoginDivider) {
                normalLoginDivider.setVisibility(thirdParty ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * WX and QQ icons start login at once with this activity as host; PHONE and PASSWORD icons
     * switch the page instead. Any other name is ignored.
     */
    private void onLoginIconClick(Object tag) {
        if (!(tag instanceof String)) {
            return;
        }
        String type = (String) tag;
        if (TextUtils.equals(type, UcLoginType.QQ.getTypeName())) {
            // QQ登录
            if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                DialogUtils.showNetworkError(this);
                return;
            }
            if (null != loginPresenter) {
                loginPresenter.loginQq(this);
                // 添加登录点击事件的统计
                if (checkProtocol(false, null)) {
                    sendEvent("qq", "click");
                }
            }
        } else if (TextUtils.equals(type, UcLoginType.WX.getTypeName())) {
            // 微信登录
            if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                DialogUtils.showNetworkError(this);
                return;
            }
            if (null != loginPresenter) {
                loginPresenter.loginWeixin(this);
                // 添加登录点击事件的统计
                if (checkProtocol(false, null)) {
                    sendEvent("wx", "click");
                }
            }
        } else if (TextUtils.equals(type, UcLoginType.PHONE.getTypeName())) {
            // 手机号登录
            checkBox.setChecked(LoginFlags.isProtocolChecked());
            loginType = type;
            // applyLoginType also rebuilds the icon row, so the old type gets an icon and the new
            // one loses its own.
            applyLoginType();
            sendEvent("sjh", "click");
        }  else if (TextUtils.equals(type, UcLoginType.PASSWORD.getTypeName())) {
            checkBox.setChecked(LoginFlags.isProtocolChecked());
            sendEvent("mm", "click");
            loginType = type;
            applyLoginType();
        }
    }

    /**
     * Never returns null; a missing list is replaced by a PHONE-only list, which is also stored.
     */
    public List<String> getLoginTypes() {
        if (null == loginTypes) {
            loginTypes = new ArrayList<>();
            loginTypes.add(UcLoginType.PHONE.getTypeName());
        }
        return loginTypes;
    }

    /**
     * Removes every copy of targetType and adds it at index 0. Example: [WX, PHONE] with "PHONE"
     * gives [PHONE, WX]; a target not in the list is still added first, and a null or empty list
     * returns [PHONE] without the target.
     */
    private List<String> prependLoginType(List<String> types, String targetType) {
        List<String> newList = new ArrayList<>();
        if (types == null || types.size() == 0) {
            newList = new ArrayList<>();
            newList.add(UcLoginType.PHONE.getTypeName());
            return newList;
        } else {
            for (String type : types) {
                if (!TextUtils.equals(type, targetType)) {
                    newList.add(type);
                }
            }
        }
        newList.add(0, targetType);
        return newList;
    }

    private void refreshLoginIcons() {
        if (!ContextUtils.checkContext(this)) {
            return;
        }
        if (null == otherLoginIconLayout) {
            return;
        }
        // The row is cleared first so repeated calls after type switches do not stack duplicate
        // icons.
        otherLoginIconLayout.removeAllViews();
        List<String> types = getLoginTypes();
        for (String type : types) {
            if (!TextUtils.equals(type, loginType)) {
                addLoginIcon(type);
            }
        }
    }

    private void addLoginIcon(String type) {
        if (!ContextUtils.checkContext(this)) {
            return;
        }
        if (null == otherLoginIconLayout) {
            return;
        }
        // Each icon is inflated from its own layout and added only after its type matches one of
        // the four known names.
        View iconView = View.inflate(this, R.layout.uc_login_item_icon, null);
        // Both the inner itemIconLayout view and the root get the limited listener; the root
        // carries the type tag.
        iconView.findViewById(R.id.itemIconLayout).setOnClickListener(new UcOnLimitClickHelper(clickListener));
        ImageView icon = (ImageView) iconView.findViewById(R.id.itemIconView);
        TextView iconText = (TextView) iconView.findViewById(R.id.itemIconText);
        iconView.setTag(type);
        iconView.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        if (TextUtils.equals(type, UcLoginType.PASSWORD.getTypeName())) {
            // 用户名密码登录
            icon.setImageResource(R.drawable.uc_login_ic_password);
            iconText.setText(R.string.login_icon_account);
            otherLoginIconLayout.addView(iconView);
        } else if (TextUtils.equals(type, UcLoginType.QQ.getTypeName())) {
            // QQ登录
            icon.setImageResource(R.drawable.uc_login_ic_qq);
            iconText.setText(R.string.login_icon_qq);
            otherLoginIconLayout.addView(iconView);
        } else if (TextUtils.equals(type, UcLoginType.WX.getTypeName())) {
            // 微信登录
            icon.setImageResource(R.drawable.uc_login_ic_weixin);
            iconText.setText(R.string.login_icon_wechat);
            otherLoginIconLayout.addView(iconView);
        } else if (TextUtils.equals(type, UcLoginType.PHONE.getTypeName())) {
            // 手机号登录
            icon.setImageResource(R.drawable.uc_login_ic_code);
            iconText.setText(R.string.login_icon_phone);
            otherLoginIconLayout.addView(iconView);
        }
    }

    /**
     * Bound in initPage and shown or hidden by applyLoginType.
     */
    private View qqLoginLayout, weChatLoginLayout;
    private View accountLoginLayout;
    private void bindViews() {
        wechatLoginButton = findViewById(R.id.btnWeChatLogin);
        qqLoginButton = findViewById(R.id.btnQQLogin);
        accountEditText = (EditText) findViewById(R.id.accountEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
    loginButton = (TextView) findViewById(R.id.loginBtn);
        clearPasswordImage = (ImageView) findViewById(R.id.clearPasswordImage);
        passwordStateImage = (ImageView) findViewById(R.id.passwordStateImage);
        clearAccountImage = (ImageView) findViewById(R.id.clearAccountImage);
        // 依据状态设置初始状态（密码不可见）
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordStateImage.setImageResource(R.drawable.uc_login_password_hide);
        // Disabled until checkPasswordInput sees both fields non-empty.
        loginButton.setEnabled(false);
        clearPasswordImage.setVisibility(View.INVISIBLE);
        //重置按钮的样式
        UiHelper.applyButtonStyle(this, loginButton);


        // 登录账户的还原
        final String phoneLogin = DataUtil.getString(this, "KEY_LOGIN_ACCOUNTv3");
        if (!TextUtils.isEmpty(phoneLogin)) {
            accountEditText.setText(phoneLogin);
        }
        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button needs both fields filled; the account clear icon needs focus
                // and text, otherwise it is GONE.
                loginButton.setEnabled(checkPasswordInput());
                if (accountEditText.hasFocus() && !TextUtils.isEmpty(accountEditText.getText())) {
                    clearAccountImage.setVisibility(View.VISIBLE);
                }else {
                    clearAccountImage.setVisibility(View.GONE);
                }

            }
        });

        accountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(accountEditText.getText())) {
                    clearAccountImage.setVisibility(View.VISIBLE);
                }else {
                    clearAccountImage.setVisibility(View.GONE);
                }
            }
        });


        // This icon uses a plain listener, unlike the others, which go through clickListener.
        clearAccountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除用户的账号信息
                accountEditText.setText("");
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(checkPasswordInput());
                // The password clear icon uses INVISIBLE rather than GONE, so the field width does
                // not change as it toggles.
                clearPasswordImage.setVisibility(passwordEditText.hasFocus() && !TextUtils.isEmpty(passwordEditText.getText()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                clearPasswordImage.setVisibility(hasFocus && !TextUtils.isEmpty(passwordEditText.getText()) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // These controls all route through clickListener, each with its own UcOnLimitClickHelper.
        loginButton.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        clearPasswordImage.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        passwordStateImage.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        wechatLoginButton.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        qqLoginButton.setOnClickListener(new UcOnLimitClickHelper(clickListener));
        forgetPwdText.setOnClickListener(new UcOnLimitClickHelper(clickListener));

    }

    private void initPhoneViews() {
        phoneEditText = (PhoneEditText)findViewById(R.id.etPhone);
        bindButton = (Button)findViewById(R.id.btnBinding);
        //重置按钮的样式
        UiHelper.applyButtonStyle(this, bindButton);
        clearPhoneImage = (ImageView)findViewById(R.id.imgClearPhone);
        // The saved phone is restored before bindPhoneListeners attaches the watcher, so validity
        // and the button state are computed here directly.
        String loginPhone = DataUtil.getString(UCLoginActivity.this, "KEY_LOGIN_PHONEv3");
        if (!TextUtils.isEmpty(loginPhone)) {
            phoneEditText.setText(loginPhone);
            phoneInvalid = !AccountMasker.isPhoneNumber(loginPhone);
            updateBindButton();
        }
    }

    private void initProtocolText() {
        UcClickFastSpan loginProtocolSpan;
        // Each span forwards the click to the host ILoginCallBack with a label string; the
        // statistics event is sent only when a callback exists.
        loginProtocolSpan = new UcClickFastSpan() {
            @Override
            public void onFastClick(View view) {
                final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                if (null != loginCallBack) {
                    loginCallBack.onProtocolClick(UserCenterSDK.getInstance().getContext()
                            .getString(R.string.uc_login_protocol_str));
                    sendEvent("fwxy", "click");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (null != ds) {
                    // Removes the default link underline; the colour comes from the SpanItem.
                    ds.setUnderlineText(false);
                }
            }
        };
        UcClickFastSpan privacySpan = new UcClickFastSpan() {
            @Override
            public void onFastClick(View view) {
                final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                if (loginCallBack != null) {
                    loginCallBack.onPrivacyClick(UserCenterSDK.getInstance().getContext()
                            .getString(R.string.uc_login_privacy_str));
                    sendEvent("yszc", "click");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };
        // Chooses the light or dark theme colour for plain text; linked items use the fixed blue
        // resource.
        int color1 = ResourceUtils.getColor3(this,
                ThemeManager.getInstance().getColor(R.color.L_C021, R.color.D_C021));
        int color2 = ResourceUtils.getColor3(this, R.color.color_text_protocol_blue);
        SpanTextBuilder builder = SpanTextBuilder.create()
                .append(new SpanItem().setText(ResourceUtils.getString2(R.string.uc_login_page_protocol_1)).setColor(color1))
                .append(new SpanItem().setText(ResourceUtils.getString2(R.string.uc_login_page_protocol_2)).setColor(color2).setClickSpan(loginProtocolSpan))
                .append(new SpanItem().setText(" ").setColor(color1))
                .append(new SpanItem().setText(ResourceUtils.getString2(R.string.uc_login_page_protocol_4)).setColor(color2).setClickSpan(privacySpan));
        // The promotion letter link is appended only when this flag is on, after a space.
        if (UserCenterConfig.supportPromotionCommitmentLetter) {
            UcClickFastSpan promotionLetterSpan = new UcClickFastSpan() {
                @Override
                public void onFastClick(View view) {
                    final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                    if (loginCallBack != null) {
                        loginCallBack.onPromotionCommitmentLetterClick(UserCenterSDK.getInstance().getContext()
                                .getString(R.string.uc_login_promotion_commitment_letter_str));
                        sendEvent("tgcnh", "click");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }
                }
            };
            builder.append(new SpanItem().setText(" ").setColor(color1))
                    .append(new SpanItem().setText(ResourceUtils.getString2(R.string.uc_login_page_protocol_5)).setColor(color2)
                            .setClickSpan(promotionLetterSpan));
        }
        // The teenager letter link starts on a new line because its text begins with a newline.
        if (UserCenterConfig.supportTeenagerLetter) {
            UcClickFastSpan teenagerLetterSpan = new UcClickFastSpan() {
                @Override
                public void onFastClick(View view) {
                    final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                    if (loginCallBack != null) {
                        loginCallBack.onTeenagerLetterClick(UserCenterSDK.getInstance().getContext()
                                .getString(R.string.uc_login_promotion_teenager_letter_str));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (ds != null) {
                        ds.setUnderlineText(false);
                    }
                }
            };
            builder.append(new SpanItem().setText(" ").setColor(color1))
                    .append(new SpanItem().setText("\n" + ResourceUtils.getString2(R.string.uc_login_page_protocol_6))
                            .setColor(color2).setClickSpan(teenagerLetterSpan));
        }
        builder.applyTo(protocolText);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight removes the pressed background.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocolCheckRequired = true;
        // Tapping anywhere in the checkbox layout flips the box through toggleProtocolCheck.
        checkBoxLayout.setOnClickListener(this::onCheckBoxLayoutClick);
        checkBox.setChecked(LoginFlags.isProtocolChecked());
    }

    private void moveCursorToEnd() {
        if (passwordEditText != null && passwordEditText.getText() != null
                && !TextUtils.isEmpty(passwordEditText.getText().toString())) {
            // The caret is placed at the text length; an empty field is left untouched.
            passwordEditText.setSelection(passwordEditText.getText().toString().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open so it does not outlive the activity.
        DialogUtils.dismissDialog(loadingDialog);
        LoginPageManager.getInstance().unregister(this);
        if (null != loginPresenter) {
            loginPresenter.removeCallBack();
        }
        // 移除短信验证页面的重置发送按钮的可用状态
        handler.removeCallbacks(resetCodeTask);
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Only presence is checked; any non-empty account and password pass.
     */
    @Override
    public boolean checkPasswordInput() {
        if (null == accountEditText || null == passwordEditText) {
            return false;
        }
        Editable account = accountEditText.getText();
        Editable password = passwordEditText.getText();
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    @Override
    public String getAccount() {
        // A null view and empty text both give an empty string, never null.
        return accountEditText == null ? "" : (TextUtils.isEmpty(accountEditText
                .getText()) ? "" : accountEditText.getText().toString());
    }

    @Override
    public String getPassword() {
        return passwordEditText == null ? "" : (TextUtils.isEmpty(passwordEditText
                .getText()) ? "" : passwordEditText.getText().toString());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        // A new dialog is created only when none exists or the old one is not showing; while one
        // is showing, msg is not applied.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.createDialog(this, msg);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void enterNextPage() {
        // Hides the loading dialog and does nothing else; finishing the page is left to
        // finishPage.
        hideLoadingDlg();
    }

    @Override
    public void showErrorTip(String remindText) {
        if (ContextUtils.checkContext(this)) {
            CommonDialog dialog = CommonDialog.create(this);
            if (TextUtils.isEmpty(remindText)) {
                dialog.setMessage(R.string.uc_login_failed);
            } else {
                dialog.setMessage(remindText);
            }
            // The cancel button is labelled find-password and opens the local password recovery
            // page; confirm only closes the dialog.
            dialog.setCancelText(R.string.uc_dialog_findPassword);
            dialog.setConfirmText(R.string.uc_dialog_ensure);
            dialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onCancel(CommonDialog dialog) {
                    dialog.dismiss();
                    // 找回密码
                    PwdGetByLocalActivity.launch(UCLoginActivity.this);
                }

                @Override
                public void onConfirm(CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void sendEvent(String itemName, String actionType, String loginResult) {
        // The page name comes from the current loginType, so one item is reported under different
        // pages after a type switch.
        UcLoginStatisticsUtils.sendLoginPageEvent(UcLoginStatisticsUtils.getLoginPageName(loginType),itemName, actionType, loginResult, "");
    }

    @Override
    public void sendEvent(String itemName, String actionType) {
        UcLoginStatisticsUtils.sendLoginPageEvent(UcLoginStatisticsUtils.getLoginPageName(loginType),itemName, actionType, "", "");
    }

    /**
     * 协议选择框是否选中
     */
    @Override
    public boolean checkProtocol(boolean needBottomDialog, LoginDispatcher temLoginDispatcher) {
        // When consent is not required, login proceeds without looking at the checkbox.
        if (!protocolCheckRequired) {
            // 无需协议选择
            return true;
        }
        // 协议选择框未选择
        if (null == checkBox) {
            return false;
        }
        boolean checked = checkBox.isChecked();
        // With needBottomDialog the consent dialog is shown, yet the method still returns false;
        // the login then continues only through the dialog's confirm button, which calls
        // dispatchLogin.
        if (!checked && needBottomDialog) {
            showProtocolDialog(temLoginDispatcher);
        }
        return checked;
    }

    /**
     * 显示协议确认弹窗
     * @param temLoginDispatcher
     */
    private void showProtocolDialog(LoginDispatcher temLoginDispatcher) {
        if (!ContextUtils.checkContext(this)) {
            return;
        }
        // The body text depends on the two flags: neither gives protocol_content, promotion only
        // gives _2, teenager only gives _3 with span 30..44, and both give _all with span 38..52.
        String protocolStr = getString(R.string.protocol_content);
        if (UserCenterConfig.supportPromotionCommitmentLetter) {
            protocolStr = getString(R.string.protocol_content_2);
        }
        if (UserCenterConfig.supportTeenagerLetter) {
            protocolStr = getString(R.string.protocol_content_3);
            protocolSpanStart = 30;
            protocolSpanEnd = 44;

            if (UserCenterConfig.supportPromotionCommitmentLetter) {
                protocolSpanStart = 38;
                protocolSpanEnd = 52;
                protocolStr = getString(R.string.protocol_content_all);
            }
        }
        // The span ranges below are fixed character offsets into the chosen string resource, so
        // any change to that text must move these numbers with it.
        SpannableStringBuilder style = new SpannableStringBuilder(protocolStr);
        style.setSpan(new UcClickFastSpan() {
                          @Override
                          public void onFastClick(@NonNull View widget) {
                              if (temLoginDispatcher != null) {
                                  // Span clicks go to the dispatcher with the document title and
                                  // do not close the dialog.
                                  temLoginDispatcher.onAccountLogin(getString(R.string.login_user_protocol_title),"");
                              }
                          }

                          @Override
                          public void updateDrawState(@NonNull TextPaint paint) {
                              paint.setUnderlineText(false);
                              paint.setColor(getResources().getColor(R.color.login_private_protocol_title_color));
                          }
                      }, 16, 22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new UcClickFastSpan() {
                          @Override
                          public void onFastClick(@NonNull View widget) {
                              if (temLoginDispatcher != null) {
                                  temLoginDispatcher.onAccountLogin(getString(R.string.login_private_protocol_title),"");
                              }
                          }

                          @Override
                          public void updateDrawState(@NonNull TextPaint paint) {
                              paint.setUnderlineText(false);
                              paint.setColor(getResources().getColor(R.color.login_private_protocol_title_color));
                          }
                      }, 23, 29,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span range is added only for the promotion letter text.
        if (UserCenterConfig.supportPromotionCommitmentLetter) {
            style.setSpan(new UcClickFastSpan() {
                @Override
                public void onFastClick(@NonNull View widget) {
                    if (temLoginDispatcher != null) {
                        temLoginDispatcher.onAccountLogin(getString(R.string.uc_login_page_protocol_5),"");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setUnderlineText(false);
                    paint.setColor(getResources().getColor(R.color.login_private_protocol_title_color));
                }
            }, 30, 37,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Uses the static range set above; it is only assigned when the teenager flag is on, and
        // otherwise keeps its last value.
        if (UserCenterConfig.supportTeenagerLetter) {
            style.setSpan(new UcClickFastSpan() {
                @Override
                public void onFastClick(@NonNull View widget) {
                    if (temLoginDispatcher != null) {
                        temLoginDispatcher.onAccountLogin(getString(R.string.uc_login_page_protocol_6),"");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setUnderlineText(false);
                    paint.setColor(getResources().getColor(R.color.login_private_protocol_title_color));
                }
            }, protocolSpanStart, protocolSpanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ProtocolDialog commonDialog = ProtocolDialog.newInstance(this);
        // Neither an outside touch nor back closes the dialog, so it ends through one of its two
        // buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setTitle(getString(R.string.protocol_title))
                .setTitleColor(getResources().getColor(R.color.bt_code_enable_textColor))
                .setBody(style)
                .setBodyTextSize(16)
                .setCancelTextColor(getResources().getColor(R.color.bt_code_enable_textColor))
                .setCancelText(getString(R.string.protocol_cancel))
                .setBodyColor(getResources().getColor(R.color.bt_code_enable_textColor))
                .setConfirmText(getString(R.string.protocol_agree))
                .setConfirmTextColor(getResources().getColor(R.color.login_private_protocol_title_color))
                .setOnButtonClickListener(new ProtocolDialog.OnButtonClickListener() {
            @Override
            public void onCancel(ProtocolDialog dialog) {
                // 当服务条款的统计
                UcLoginStatisticsUtils.sendLoginPageEvent("yyxy",
                        "cancel", "click", "", "");
                if (temLoginDispatcher != null) {
                    // Cancel ends the pending login through the dispatcher and leaves the checkbox
                    // unchecked.
                    temLoginDispatcher.onLoginFinish();
                }
            }

            @Override
            public void onConfirm(ProtocolDialog dialog) {
                //  当服务条款的统计
                UcLoginStatisticsUtils.sendLoginPageEvent("yyxy",
                        "confirm", "click","", "");
                if (temLoginDispatcher != null) {
                    // The dialog is only shown while the box is unchecked, so this toggle checks
                    // it and stores the consent before the login is dispatched again.
                    toggleProtocolCheck();
                    temLoginDispatcher.dispatchLogin();
                }
            }
        }).show();
        // 协议弹窗展示的统计
        UcLoginStatisticsUtils.sendLoginPageEvent("yyxy", "", "show","", "");

    }

    public void onPageReady() {
    }

    /**
     * 协议弹窗中文字的起始位置
     */
    private static int protocolSpanStart = 30;
    /**
     * 协议弹窗中文字的结束位置
     */
    private static int protocolSpanEnd = 44;

    /**
     * Starts at 0, so the first back press is always more than 3000 ms later and only shows the
     * tip.
     */
    private long lastBackPressTime = 0L;

    public boolean isAutoLoginPage() {
        return false;
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void clearEditText() {
        // 清空手机号
        if (null != phoneEditText) {
            // Each setText runs that field's watcher, which disables its button and hides its
            // clear icon.
            phoneEditText.setText("");
        }
        // 清空账号密码
        if (null != accountEditText) {
            accountEditText.setText("");
        }
        if (null != passwordEditText) {
            passwordEditText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != loginPresenter) {
            // The presenter sees every result first, then request codes 100 and 105 with data get
            // extra handling below.
            loginPresenter.onActivityResult(requestCode, resultCode, data);
        }
        if ((requestCode == 105 || requestCode == 100) && data != null) {
            LoginModelV4 loginModel = (LoginModelV4) data.getSerializableExtra("loginmodelv4");
            // Only a result flagged canSkip is passed on, with processData cleared and the
            // loginType extra defaulting to 0.
            if (data.getBooleanExtra("canSkip", false)) {
                loginModel.processData = null;
                loginPresenter.handleLoginResult(loginModel, data.getIntExtra("loginType", 0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a press-twice callback the page closes only on a second press within 3000 ms and
        // onCloseLoginPage is not called; without one, back closes at once and the close callback
        // runs.
        PressBackTwiceCallback pressBackTwiceCallback = UserCenterSDK.getInstance().getPressBackTwiceCallback();
        if (pressBackTwiceCallback != null) {
            // 3秒内再按一次才退出
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the tip; a press at 12500 ms (2500 ms later)
            // exits; one at 14000 ms (4000 ms later) shows the tip again and resets the time.
            if (now - lastBackPressTime >= 3000L) {
                MessageDialogs.makeShortTip(this, getString(R.string.login_back_press_twice), 0).show();
                lastBackPressTime = now;
                return;
            }
            pressBackTwiceCallback.onPressBackTwice();
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
        final ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
        if (null != loginCallBack) {
            loginCallBack.onCloseLoginPage();
        }
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {
        // The error code is not used; only the message reaches the dialog.
        showLoginError(errorMsg);
    }

    @Override
    public void onSendCodeSuccess() {
        if (ContextUtils.checkContext(this)) {
            if (null != phoneEditText && null != loginPresenter) {
                CharSequence text = phoneEditText.getPhoneText();
                // Code entry happens on LoginVerifyCodeActivity, which receives the phone as
                // returned by getPhoneText.
                LoginVerifyCodeActivity.launch(this, TextUtils.isEmpty(text) ? "" : text.toString());
                // 5秒内不允许重复发送验证码
                codeCountingDown = true;
                // Removing first keeps a single pending reset, so the 5000 ms window restarts from
                // the latest successful send.
                handler.removeCallbacks(resetCodeTask);
                handler.postDelayed(resetCodeTask, 5000L);
            }
        }
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_layout_login;
    }

    @Override
    public boolean checkPhoneInput() {
        if (ContextUtils.checkContext(this)) {
            if (null != phoneEditText) {
                // Empty input gets a short tip; a non-empty invalid number gets the error dialog;
                // both return false, as does an unusable context or missing field.
                if (TextUtils.isEmpty(phoneEditText.getPhoneText())) {
                    MessageDialogs.makeShortTip(UserCenterSDK.getInstance().getContext(), getString(R.string.uc_login_phone_fail), null)
                            .show();
                    return false;
                }
                if (phoneEditText.getPhoneText() != null
                        && AccountMasker.isPhoneNumber(phoneEditText.getPhoneText().toString())) {
                    return AccountMasker.isPhoneNumber(phoneEditText.getPhoneText().toString());
                }
                showLoginError("\u624b\u673a\u53f7\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        }
        return false;
    }

    /**
     * 这个页面没有验证码输入，验证码在 LoginVerifyCodeActivity 里输入
     */
    @Override
    public boolean checkPhoneCodeInput() {
        // Always false here.
        return false;
    }

    @Override
    public void onLoginSuccess() {
        enterNextPage();
    }

    @Override
    public String getPhone() {
        // Returns the getPhoneText value, or an empty string when the field is missing or empty.
        if (null != phoneEditText) {
            CharSequence text = phoneEditText.getPhoneText();
            if (!TextUtils.isEmpty(text)) {
                return text.toString();
            }
        }
        return "";
    }

    public static boolean launch(Context context, String presetPhone) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, UCLoginActivity.class);
                intent.putExtra("PHONE_FIRST", presetPhone);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    private void onPhoneFocusChange(View view, boolean hasFocus) {
        // The icon is changed only when there is text; with empty text the watcher has already
        // hidden it.
        if (!TextUtils.isEmpty(phoneEditText.getPhoneText())) {
            if (null != clearPhoneImage) {
                clearPhoneImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void onCheckBoxLayoutClick(View view) {
        toggleProtocolCheck();
    }
}
