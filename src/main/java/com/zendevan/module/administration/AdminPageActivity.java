/*
 * Account administration screen that shows one row per account binder (phone, email, optional QQ
 * and WX, and password) and fills each row's status from the server. onViewInitialized builds the
 * binders and inflates a row for each, storing the binder as the row's view tag. updateBindStatus
 * later finds a row through that tag by its login type and refreshes it. performDataRequest loads
 * the profile and the third-party nicknames, and row taps go to onClick, which binds or unbinds
 * through the tagged binder and reloads nicknames on success. A user-info callback registered in
 * bindEvent and removed in onDestroy keeps the nickname, phone and email rows current.
 */
package com.zendevan.module.administration;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendevan.AccountMasker;
import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.helper.DensityUtils;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.image.AvatarLoader;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.ThirdNickName;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.util.UcLog;
import com.zendevan.ui.base.BaseActivity;
import com.zendevan.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class AdminPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 页面View显示内容绑定对象列表
     */
    private final List<AccountBinder> binders = new ArrayList<>();

    /**
     * 绑定显示展示layout
     */
    LinearLayout accountBinderContainer;

    /**
     * Kept so onDestroy can remove exactly the instance that was registered.
     */
    private UserInfoChangedCallback userInfoCallback;

    /**
     * The row binder whose login type is QQ, captured in onViewInitialized; it is the only binder
     * that receives onActivityResult, and it stays null when QQ is not a configured login type.
     */
    private AccountBinder qqBinder;

    private TextView nickNameView;
    private ImageView avatarView;

    /**
     * Pushes third-party nicknames into the QQ and WX rows. A null or invalid result, or a type
     * that is not bound, passes null, which resets that row to its binder's default text instead
     * of leaving an old nickname in place.
     */
    private void loadThirdNickName() {
        UserCenterSDK.getInstance().getThirdNickName(new ThirdNickNameCallback() {
            @Override
            public void onThirdNickName(ThirdNickName nickName) {
                UcLog.d("AdminPageActivity", "nickname:" + (nickName != null ? nickName.toString() : ""));
                String qq = null;
                String wx = null;
                // Example: QQ bound with nickname "Tom" and WX unbound gives updateBindStatus(QQ,
                // "Tom") and updateBindStatus(WX, null).
                if(nickName != null && nickName.isValid()) {
                    qq = nickName.qqBind() ? nickName.qq.nickname : null;
                    wx = nickName.wxBind() ? nickName.weixin.nickname : null;
                }
                updateBindStatus(UcLoginType.QQ, qq);
                updateBindStatus(UcLoginType.WX, wx);
            }
        });
    }

    @Override
    protected void bindEvent() {
        userInfoCallback = new UserInfoChangedCallback() {
            @Override
            public void onAvatarChanged() {

            }

            @Override
            public void onNicknameChanged(String nickname) {
                if (nickNameView != null) {
                    nickNameView.setText(nickname);
                }
            }

            @Override
            public void onPasswordChanged() {

            }

            @Override
            public void onPhoneChanged(String phone) {
                // Uses the same row update as the initial profile load, so a phone or email change
                // reported through the SDK shows up without reloading the page.
                updateBindStatus(UcLoginType.PHONE, AccountMasker.maskAccount(phone));
            }

            @Override
            public void onEmailChanged(String email) {
                updateBindStatus(UcLoginType.EMAIL, AccountMasker.maskAccount(email));
            }
        };
        UserCenterSDK.getInstance().addInnerUserInfoChangedCallback(userInfoCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers pages without a QQ row and calls that arrive after onDestroy has
        // cleared the field.
        if(qqBinder != null) {
            qqBinder.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only rows built in onViewInitialized carry an AccountBinder tag; taps on anything else
        // are ignored.
        Object view = v.getTag();
        if (!(view instanceof AccountBinder)) {
            return;
        }
        final AccountBinder binder = (AccountBinder) view;
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onError(BaseNetException netException) {
                // Only this one code opens the dialog; every other failure falls through to a
                // short toast with the exception's message.
                if (BaseNetException.equalCode(netException, 400L)) {
                    // 不能解绑与手机有绑定关系的第三方账户提示
                    showUnbindDialog(binder);
                } else {
                    DialogUtils.showToast(getApplicationContext(), netException.getMessage());
                }
            }

            @Override
            public void onSuccess(String message) {
                DialogUtils.showLongToast(getApplicationContext(), message);
                // The QQ and WX row texts come from the nickname query, so it is rerun after any
                // successful bind or unbind.
                loadThirdNickName();
            }
        };
        // SelfAccountBinder.isBound always returns false, so the phone, email and password rows
        // always take the bind path.
        if (binder.isBound()) {
            binder.unbind(callback);
        } else {
            binder.bind(callback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the QQ binder and unregisters the callback so the SDK singleton no longer reaches
        // this destroyed activity.
        qqBinder = null;
        UserCenterSDK.getInstance().removeInnerUserInfoChangedCallback(userInfoCallback);
        userInfoCallback = null;
    }

    @Override
    protected void onViewInitialized() {
        //初始化标题
        TitleBarView titleBarView = findViewById(R.id.title_bar);
        titleBarView.setTitle(getResources().getString(R.string.uc_admin_page));
        titleBarView.setBtnRightVisibility(View.GONE);
        titleBarView.getBtnLeft().setOnClickListener(this::onBackClick);

        nickNameView = findViewById(R.id.tv_admin_page_nick_name);
        avatarView = findViewById(R.id.iv_admin_page_user_photo);

        //显示绑定view内容
        List<Enum<UcLoginType>> loginTypeList = UserCenterConfig.getLoginType();
        // 绑定手机号
        binders.add(new SelfAccountBinder(this, AccountType.PHONE));
        // 绑定邮箱
        binders.add(new SelfAccountBinder(this, AccountType.EMAIL));
        // 绑定QQ
        if(loginTypeList.contains(UcLoginType.QQ)) {
            binders.add(new ThirdAccountBinder(this, AccountType.QQ));
        }
        // 绑定微信
        if(loginTypeList.contains(UcLoginType.WX)) {
            binders.add(new ThirdAccountBinder(this, AccountType.WX));
        }

        // 设置密码
        binders.add(new SelfAccountBinder(this, AccountType.PASSWORD));

        LayoutInflater inflater = LayoutInflater.from(this);
        // Each row is full width (-1 is MATCH_PARENT) and 50 dp tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dpToPx(this, 50.0));
        accountBinderContainer = findViewById(R.id.account_binder_container);
        for (AccountBinder binder : binders) {
            if(binder == null) {
                continue;
            }
            // QQ绑定需要接收onActivityResult回调
            if(UcLoginType.QQ.equals(binder.getLoginType())) {
                qqBinder = binder;
            }
            // Inflated without a parent, so addView applies layoutParams; the tag set on the next
            // lines is what onClick and updateBindStatus read back later.
            AdminPageItemView itemView = (AdminPageItemView) inflater.inflate(R.layout.layout_admin_page_item, null);
            itemView.bindBinder(binder);
            itemView.setTag(binder);
            itemView.setOnClickListener(this);
            accountBinderContainer.addView(itemView, layoutParams);
        }
    }

    @Override
    protected void performDataRequest() {
        // On success, fills the phone and email rows with masked values and sets the avatar and
        // the username; a null user changes nothing.
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                if(user != null) {
                    updateBindStatus(UcLoginType.PHONE, AccountMasker.maskAccount(user.getPhone()));
                    updateBindStatus(UcLoginType.EMAIL, AccountMasker.maskAccount(user.getEmail()));
                    AvatarLoader.load(avatarView, user.getAvatar());
                    if (nickNameView != null) {
                        nickNameView.setText(user.getUsername());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
        loadThirdNickName();
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_admin_page;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 找到对应的绑定View并刷新数据
     *
     * @param loginType {@link UcLoginType}
     * @param result    如果为null，显示未绑定信息
     */
    private void updateBindStatus(UcLoginType loginType, String result) {
        if (loginType == null || accountBinderContainer == null) {
            return;
        }
        // Linear scan that stops at the first row whose binder has the given login type, so a call
        // for PHONE touches only the phone row.
        int childCount = accountBinderContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = accountBinderContainer.getChildAt(index);
            if (!(childAt instanceof AdminPageItemView)) {
                continue;
            }
            AdminPageItemView itemView = (AdminPageItemView) childAt;
            Object tag = itemView.getTag();
            if (!(tag instanceof AccountBinder)) {
                continue;
            }
            AccountBinder binder = (AccountBinder) tag;
            if (loginType.equals(binder.getLoginType())) {
                // Null restores the binder's own result text through bindBinder. A non-null value
                // is written straight into the row, but setResultText ignores an empty string, so
                // passing "" leaves the previous text showing.
                if (result == null) {
                    binder.setLoading(false);
                    itemView.bindBinder(binder);
                } else {
                    binder.setLoading(true);
                    itemView.setResultText(result);
                }
                itemView.setTag(binder);
                break;
            }
        }
    }

    /**
     * The message names the binder's account type through a formatted string resource; confirming
     * dismisses the dialog and then opens the SDK's bind-phone screen.
     */
    private void showUnbindDialog(final AccountBinder binder) {
        CommonDialog dialog = CommonDialog.create(this);
        dialog.setMessage(ResourceUtils.formatString(this, R.string.uc_unbind_third_account_before_bind_phone_tips,
                binder.getName()));
        dialog.setConfirmText(R.string.uc_to_bind_phone);
        dialog.setCancelText(R.string.uc_dialog_cancel);
        dialog.setDialogListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                UserCenterSDK.getInstance().toBindPhoneActivity(AdminPageActivity.this);
            }

            @Override
            public void onCancel(CommonDialog dialog) {

            }
        });
        dialog.show();
    }

}
