/*
 * Row binder that the administration page uses for the phone, email and password rows. isBound
 * always returns false, so a tap always calls bind, which launches the screen for its account type
 * from the hosting activity. In the constructor it observes that activity's lifecycle and
 * registers a user-info callback. On ON_DESTROY it clears the activity and unregisters that
 * callback.
 */
package com.zendevan.module.administration;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.model.UcLoginType;

class SelfAccountBinder implements AccountBinder, LifecycleObserver {

    private AccountType accountType;

    private Activity activity;

    private UserInfoChangedCallback userInfoChangedCallback;

    /**
     * The lifecycle observation added here is what makes onDestroy below run; a null activity
     * skips it.
     */
    SelfAccountBinder(FragmentActivity activity, AccountType type) {
        this.accountType = type;
        new ThirdAccountBindPresenter();
        this.activity = activity;
        if(activity != null) {
            activity.getLifecycle().addObserver(this);
        }
        // One of the SDK's inner callbacks, so the host's own callback stays in place.
        userInfoChangedCallback = new UserInfoChangedCallback() {
            @Override
            public void onPhoneChanged(String newPhone) {

            }

            @Override
            public void onNicknameChanged(String newNickname) {

            }

            @Override
            public void onAvatarChanged() {

            }

            @Override
            public void onEmailChanged(String newEmail) {

            }

            @Override
            public void onPasswordChanged() {

            }
        };
        UserCenterSDK.getInstance().addInnerUserInfoChangedCallback(userInfoChangedCallback);
    }

    /**
     * Called through the lifecycle annotation when the host activity reaches ON_DESTROY; it
     * removes the same callback instance registered in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        this.activity = null;
        UserCenterSDK.getInstance().removeInnerUserInfoChangedCallback(userInfoChangedCallback);
    }

    @Override
    public UcLoginType getLoginType() {
        // A null accountType gives null, which matches no row in updateBindStatus.
        if (accountType != null) {
            return accountType.getLoginType();
        }
        return null;
    }

    @Override
    public String getName() {
        if (accountType != null) {
            return accountType.getName();
        }
        return "";
    }

    @Override
    public boolean isBound() {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public String getResultText() {
        // The password row shows the password-set text; every other type shows the unbound text.
        if (UcLoginType.PASSWORD.equals(accountType.getLoginType())) {
            return ResourceUtils.getString2(R.string.uc_admin_page_item_bind_password_result);
        }
        return ResourceUtils.getString2(R.string.uc_admin_page_item_unbind);
    }

    @Override
    public void bind(RequestCallback callback) {
        if(accountType != null) {
            accountType.launch(activity);
        }
    }

    @Override
    public void unbind(RequestCallback callback) {

    }
}
