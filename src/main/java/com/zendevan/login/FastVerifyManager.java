/*
 * Coordinates the one-tap login flow as a lazily created singleton: startFastVerify builds one
 * AliAuthImpl, gives it a listener that maps each auth outcome to a screen change, and records
 * whether that setup failed. A token from onSuccess is sent to
 * UserCenterHttpHelper.fastVerifyLogin, and a failed user-info fetch or a parsed token failure
 * leads to a dialog asking whether to switch to another login method. The same instance owns the
 * loading dialog, which AliAuthImpl shows and dismisses through showLoadingSafely and
 * dismissLoadingDialog, and it tracks one such dialog at a time. Every dialog is hosted by
 * UserCenterSDK's current top activity.
 */
package com.zendevan.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dalrevex.account.UserCenterHttpHelper;
import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.fastverify.ali.AliAuthImpl;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.User;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.UcLog;
import com.zendevan.view.CommonDialog;

import java.lang.ref.WeakReference;

public class FastVerifyManager {

    /**
     * Held weakly so a dialog whose activity is gone can be collected; dismissLoadingDialog does
     * nothing once the reference has been cleared.
     */
    private WeakReference<Dialog> mLoadingDialogRef = null;

    private static volatile FastVerifyManager sInstance;

    private FastVerifyManager() {
    }


    /**
     * Double-checked locking on the volatile field: the outer test avoids the lock after creation,
     * and the inner one stops two racing threads from each building an instance.
     */
    public static FastVerifyManager getInstance() {
        if (sInstance == null) {
            synchronized (FastVerifyManager.class) {
                if (sInstance == null) {
                    sInstance = new FastVerifyManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set once by startFastVerify and never replaced, so later startFastVerify calls return early;
     * null before that, which every getAliAuth caller here checks for.
     */
    private AliAuthService mAliAuth;

    public AliAuthService getAliAuth() {
        return mAliAuth;
    }

    /**
     * If the switch dialog throws, the fallback skips asking and goes straight to the other login
     * page, then closes the auth page.
     */
    private void fallbackToOtherLogin() {
        try {
            this.showSwitchLoginDialog();
        } catch (Exception e) {
            e.printStackTrace();
            Activity activity = UserCenterSDK.getInstance().getTopActivity();
            UserCenterSDK.getInstance().enterOtherLoginPage(activity);

            AliAuthService authService = getInstance().getAliAuth();
            if (authService != null) {
                authService.dismissAuthPage();
            }

        }

    }

    /**
     * For callers that must go on even when no window can host the dialog; any exception from
     * showLoadingDialog is printed and swallowed.
     */
    public void showLoadingSafely() {
        try {
            this.showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        Activity activity = UserCenterSDK.getInstance().getTopActivity();
        // The dialog is built only when checkContext accepts the current top activity; otherwise
        // nothing is shown and the reference is left as it was.
        if (ContextUtils.checkContext(activity)) {
            Dialog loadingDialog = DialogUtils.createDialog(activity, UserCenterSDK.getInstance().getContext());
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                // Dismisses any earlier tracked dialog before remembering the new one, so
                // replacing the weak reference never leaves an older dialog showing untracked.
                this.dismissLoadingDialog();
                this.mLoadingDialogRef = new WeakReference<Dialog>(loadingDialog);
                loadingDialog.show();
            }
        }
    }

    /**
     * Only confirm navigates away and closes the auth page; cancel records a statistics event and
     * leaves the user where they are.
     */
    public void showSwitchLoginDialog () {
        final Activity activity = UserCenterSDK.getInstance().getTopActivity();
        final Context context = UserCenterSDK.getInstance().getContext();
        // Needs both a usable top activity and the SDK context for the button text; if either is
        // missing nothing is shown and no exception is raised, so fallbackToOtherLogin's catch
        // does not run.
        if (ContextUtils.checkContext(activity) && null != context) {
            CommonDialog.create(activity).setMessage("登录失败，是否为您切换至其他登录方式?")
                    .setContext(context).setCancelText(R.string.uc_dialog_cancel).setConfirmText(context.getString(R.string.uc_union_login_switch))
                    .setDialogListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            DialogUtils.dismissCommonDialog(dialog);
                            UserCenterSDK.getInstance().enterOtherLoginPage(activity);
                            AliAuthService authService = FastVerifyManager.getInstance().getAliAuth();
                            if (authService != null) {
                                authService.dismissAuthPage();
                            }
                            UcLoginStatisticsUtils.sendLoginPageEvent("dlfailed", "confirm", "click");
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                            UcLoginStatisticsUtils.sendLoginPageEvent("dlfailed", "cancel", "click");
                        }
                    }).show();
        }
    }

    //初始化阿里一键登录
    public void startFastVerify(final Context context) {
        try {
            // Once mAliAuth exists, later calls do nothing, and a null context is ignored without
            // recording an error.
            if (mAliAuth != null || context == null) return;
            // Only the failure path acts: it dismisses the loading dialog before offering the
            // switch dialog and counts the server's error code.
            final UserInfoRequestCallBack userInfoCallBack = new UserInfoRequestCallBack() {
                @Override
                public void onSuccess(User user) {
                }

                @Override
                public void onFail(int code, String message) {
                    UcLog.i("toLoginActivity fastVerify login userInfo fail code : " + code + " message : " + message);
                    FastVerifyManager.this.dismissLoadingDialog();
                    fallbackToOtherLogin();
                    UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "", "failed", String.valueOf(code), "");
                }
            };

            AliAuthListener listener = new AliAuthListener() {
                @Override
                public void onFailed(String code, String msg) {
                    UcLog.i("onFailed, ----> code = " + code + ", msg = " + msg);
                    fallbackToOtherLogin();
                    UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "", "failed", code, "");
                }

                @Override
                public void onEnterFailed() {
                    UcLog.i("onEnterFailed");
                    UserCenterSDK.getInstance().enterOtherLoginPage(context);
                    UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "", "failed", "", "");

                    ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                    if (loginCallBack != null) {
                        loginCallBack.toFinishHostActivity();
                    }
                }

                @Override
                public void onEnterSuccess() {
                    UcLog.i("onEnterSuccess");
                    ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                    if (loginCallBack != null) {
                        loginCallBack.toFinishHostActivity();
                    }
                }

                @Override
                public void onUnknownError() {
                    UcLog.i("onUnKnowError");
                    UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "", "failed", "", "");
                    UserCenterSDK.getInstance().enterOtherLoginPage(context);
                    AliAuthService authService = FastVerifyManager.getInstance().getAliAuth();
                    if (authService != null) {
                        authService.dismissAuthPage();
                    }

                    ILoginCallBack loginCallBack = UserCenterSDK.getInstance().getLoginCallBack();
                    if (loginCallBack != null) {
                        loginCallBack.toFinishHostActivity();
                    }
                }

                @Override
                public void onSuccess(String res) {
                    UcLog.i("onSuccess");
                    UserCenterHttpHelper.fastVerifyLogin(res, userInfoCallBack);
                }
            };

            // Assigned before the statistics and preference writes below, so if one of those
            // throws, mAliAuth stays set while the error flag is recorded as true.
            mAliAuth = new AliAuthImpl();
            mAliAuth.setListener(listener);

            UcLoginStatisticsUtils.sendLoginPageEvent("alicsh", "", "success");

            //错误统计
            UserCenterConfig.fastVerifyError = false;
            DataUtil.setBooleanToSharedPre(context, "initSyErrorv3", false);
        } catch (Throwable e) {
            UcLog.e("PhoneNumberAuthManager", "createAuthInterface error", e);
            UcLoginStatisticsUtils.sendLoginPageEvent("alicsh", "", "failed");
            //错误统计
            UserCenterConfig.fastVerifyError = true;
            DataUtil.setBooleanToSharedPre(context, "initSyErrorv3", true);
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown or the dialog has already been collected.
        if (mLoadingDialogRef != null) {
            Dialog dialog = mLoadingDialogRef.get();
            if (dialog != null) {
                DialogUtils.dismissDialog(dialog);
            }
        }
    }


}
