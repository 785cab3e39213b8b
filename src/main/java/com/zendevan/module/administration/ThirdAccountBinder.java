/*
 * Binds or unbinds a QQ or WeChat account for one row of the account page. bind creates a QQ or
 * WeChat third-party login and starts it. A successful authorization hands the type and code to
 * the presenter, whose result returns through the MvpView methods to the latest RequestCallback;
 * cancel and failure become CustomResponseExceptions on the same path. As a lifecycle observer, it
 * detaches the presenter, removes the third-party callback and drops the activity when the
 * activity is destroyed.
 */
package com.zendevan.module.administration;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.galdetix.login.qq.QqThirdPartLogin;
import com.galdetix.login.wechat.WeChatThirdPartLogin;
import com.zendevan.R;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.network.exception.CustomResponseException;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;

/**
 * QQ、微信账号：未绑定时先拉起第三方授权，再用授权码绑定；已绑定时解绑
 */
class ThirdAccountBinder implements AccountBinder, MvpView, LifecycleObserver {

    private final AccountType accountType;
    private FragmentActivity activity;
    private final ThirdAccountBindPresenter presenter = new ThirdAccountBindPresenter();
    /**
     * A new instance is created on every bind call. It is kept so activity results can be
     * forwarded to it and its callback removed on destroy.
     */
    private ThirdPartLoginInterface thirdLogin;
    /**
     * Only the latest callback is kept, so a bind or unbind started while another is pending
     * redirects the earlier result to the new callback.
     */
    private RequestCallback callback;
    /**
     * Holds the value setLoading last received; no other method in this class writes it.
     */
    private boolean bound;

    ThirdAccountBinder(FragmentActivity activity, AccountType type) {
        this.accountType = type;
        this.activity = activity;
        // The presenter is attached at construction, so results can arrive as soon as any request
        // starts.
        presenter.attachView(this);
        if (activity != null) {
            activity.getLifecycle().addObserver(this);
        }
    }

    /**
     * Runs when the host activity reaches ON_DESTROY. Clearing the activity reference keeps this
     * binder from holding a destroyed activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        presenter.detachView();
        if (thirdLogin != null) {
            thirdLogin.removeCallBack();
        }
        activity = null;
    }

    @Override
    public UcLoginType getLoginType() {
        return accountType.getLoginType();
    }

    @Override
    public String getName() {
        return accountType.getName();
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that arrive before any bind call are ignored, because thirdLogin is still null.
        if (thirdLogin != null) {
            thirdLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Writes the bound flag, so isBound returns the last value passed here.
        this.bound = loading;
    }

    @Override
    public String getResultText() {
        // Always returns the unbind label, whatever the bound state.
        return ResourceUtils.getString2(R.string.uc_admin_page_item_unbind);
    }

    @Override
    public void bind(RequestCallback callback) {
        this.callback = callback;
        // Authorization success does not finish the bind. The code goes to the presenter, and the
        // outcome arrives later through onBindSucceeded or onError.
        IThirdPartAuthCallback authCallback = new IThirdPartAuthCallback() {
            @Override
            public void onAuthSuccess(String type, String code) {
                presenter.bindAccount(type, code);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
                // Cancel and failure go through this class's own onError, so they reach the
                // callback the same way network errors do. errCode and isBindPhone are not passed
                // on.
                onError(new CustomResponseException(BaseNetException.AUTH_CANCEL, ResourceUtils.getString2(R.string.uc_auth_cancel)));
            }

            @Override
            public void onFailed(int errCode, boolean isBindPhone) {
                onError(new CustomResponseException(BaseNetException.AUTH_ERROR, ResourceUtils.getString2(R.string.uc_auth_failed)));
            }
        };
        // Any type other than QQ gets a WeChat login.
        thirdLogin = accountType == AccountType.QQ ? new QqThirdPartLogin(activity, authCallback)
                : new WeChatThirdPartLogin(activity, authCallback);
        thirdLogin.login(activity);
    }

    @Override
    public void unbind(RequestCallback callback) {
        this.callback = callback;
        // Unbinding needs no authorization: the type string, such as "qq" or "weixin", goes
        // straight to the presenter.
        presenter.unbindAccount(accountType.getType());
    }

    @Override
    public void onBindSucceeded() {
        // With a null callback, results are dropped; this happens if a presenter result arrives
        // before any bind or unbind.
        if (callback != null) {
            callback.onSuccess(ResourceUtils.getString2(R.string.bind_success));
        }
    }

    @Override
    public void onUnbindSucceeded() {
        if (callback != null) {
            callback.onSuccess(ResourceUtils.getString2(R.string.unbind_success));
        }
    }

    @Override
    public void onError(BaseNetException exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
