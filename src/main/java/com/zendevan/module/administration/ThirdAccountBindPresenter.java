/*
 * Runs third-party account bind and unbind requests and reports their outcomes to the attached
 * MvpView. Both paths first check connectivity and that a request could be built, reporting
 * NotNetworkException or RequestException otherwise. Only bind shows a loading dialog, placed over
 * the SDK's top activity. Results go through onBindSucceeded, onUnbindSucceeded or onRequestError.
 * Each of these dismisses the tracked dialog first and then notifies the view only if one is
 * attached.
 */
package com.zendevan.module.administration;

import android.app.Activity;
import android.app.Dialog;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ResourceUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.BindModel;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.network.exception.CustomResponseException;
import com.zendevan.library1.network.exception.NotNetworkException;
import com.zendevan.library1.network.exception.RequestException;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.ui.base.BaseMvpPresenter;

import java.lang.ref.WeakReference;

class ThirdAccountBindPresenter extends BaseMvpPresenter<MvpView> {

    /**
     * Weak so a tracked dialog does not keep its activity alive; null when no loading dialog is
     * tracked.
     */
    private WeakReference<Dialog> dialogRef = null;

    void bindAccount(String type, String token) {
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            onRequestError(new NotNetworkException());
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().bindThirdAccountV4(type, token);
        if (request == null) {
            onRequestError(new RequestException());
            return;
        }
        showLoading(ResourceUtils.getString2(R.string.bind_loading));
        request.execute(new JsonCallback<CommonV4Response<BindModel>>() {
            @Override
            public void onResponse(CommonV4Response<BindModel> response) {
                super.onResponse(response);
                // A null body counts as a failure and is reported through onBindFailed with code
                // 10008. A non-success body keeps the server's own code and message.
                if (response == null) {
                    onBindFailed();
                    return;
                }
                if (response.isSuccess()) {
                    onBindSucceeded();
                } else {
                    onRequestError(new CustomResponseException(response.code, response.message));
                }

            }

            @Override
            public void onResultFailed(CommonV4Response<BindModel> response) {
                // Only a non-null response is reported; with a null response this override sends
                // nothing to the view.
                super.onResultFailed(response);
                if (response != null) {
                    onRequestError(new CustomResponseException(response.code, response.message));
                }
            }

            @Override
            public void onError(Exception e) {
                // Any exception is reported with onBindFailed's fixed code and text rather than
                // the exception's own details.
                onBindFailed();
            }
        });
    }

    void unbindAccount(String type) {
        requestUnbind(type);
    }

    private void onBindFailed() {
        onRequestError(new CustomResponseException(10008L, ResourceUtils.getString2(R.string.bind_fail)));
    }

    private void onBindSucceeded() {
        dismissDialog();
        if (getMvpView() != null) {
            getMvpView().onBindSucceeded();
        }
    }

    private void onRequestError(BaseNetException exception) {
        dismissDialog();
        if (getMvpView() != null) {
            getMvpView().onError(exception);
        }
    }

    private void onUnbindSucceeded() {
        dismissDialog();
        if (getMvpView() != null) {
            getMvpView().onUnbindSucceeded();
        }
    }

    /**
     * No loading dialog is shown for unbind, yet each outcome still calls dismissDialog, which
     * closes a bind dialog if one is still tracked.
     */
    private void requestUnbind(String type) {
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            onRequestError(new NotNetworkException());
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().unbindThirdAccountV4(type);
        if (request == null) {
            onRequestError(new RequestException());
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<String>>() {
            @Override
            public void onError(Exception e) {
                // Exceptions and null responses share code 10007 with the unbind-failed text; only
                // a non-success body carries the server's code and message.
                onRequestError(new CustomResponseException(10007L,
                        ResourceUtils.getString2(R.string.unbind_fail)));
            }

            @Override
            public void onResponse(CommonV4Response<String> response) {
                super.onResponse(response);
                if (response == null) {
                    onRequestError(new CustomResponseException(10007L,
                            ResourceUtils.getString2(R.string.unbind_fail)));
                    return;
                }
                if (response.isSuccess()) {
                    onUnbindSucceeded();
                } else {
                    onRequestError(new CustomResponseException(response.code, response.message));
                }
            }
        });
    }

    /**
     * Shows a dialog only when the top activity passes checkContext and the created dialog exists
     * and is not already showing. Otherwise nothing happens, and the dialog tracked before is not
     * dismissed.
     */
    public void showLoading(String message) {
        Activity activity = UserCenterSDK.getInstance().getTopActivity();
        if (ContextUtils.checkContext(activity)) {
            Dialog dialog = DialogUtils.createDialog(activity, message);
            if (dialog == null || dialog.isShowing()) {
                return;
            }
            // Closes the dialog from an earlier request before tracking the new one, so at most
            // one loading dialog is tracked at a time.
            dismissDialog();
            dialogRef = new WeakReference<>(dialog);
            dialog.show();
        }
    }

    /**
     * If the dialog has already been collected, dialogRef stays non-null with an empty reference,
     * and later calls find get() null and do nothing.
     */
    public void dismissDialog() {
        if (dialogRef != null) {
            Dialog dialog = dialogRef.get();
            if (dialog != null) {
                DialogUtils.dismissDialog(dialog);
                dialogRef = null;
            }
        }
    }
}
