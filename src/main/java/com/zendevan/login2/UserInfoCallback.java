/*
 * Final step of a login after the ticket is accepted: it receives the user and reports the result,
 * using the type, fp and syncCode kept by TicketCallback and the current UserCenterConfig.ticket.
 * For types 4 and 5, both success and failure go through the presenter's thirdCallback. For other
 * types it reports to the SDK and the view, saves the phone (type 2) or account (type 3), and may
 * close the page.
 */
package com.zendevan.login2;

import com.zendevan.UserCenterSDK;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.User;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;

class UserInfoCallback implements UserInfoRequestCallBack {
    final TicketCallback ticketCallback;
    final String cookie;

    UserInfoCallback(TicketCallback ticketCallback, String cookie) {
        this.ticketCallback = ticketCallback;
        this.cookie = cookie;
    }

    @Override
    public void onFail(int errorType, String message) {
        // errorType goes to thirdCallback as the code for types 4 and 5, and into statistics or
        // events for other types; the view itself always gets -1 and an empty message.
        TicketCallback callback = ticketCallback;
        if (callback.loginType == 5
                || callback.loginType == 4) {
            if (callback.presenter.thirdCallback != null) {
                callback.presenter.thirdCallback.onFailed(errorType, true);
            }
        } else {
            callback.presenter.dismissLoading();
            if (callback.presenter.loginView != null) {
                callback.presenter.loginView.onLoginFailed(-1, "");
                if (callback.loginType == 2) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", errorType + "", "");
                } else {
                    String type = callback.loginType == 3 ? "mm" : "phone";
                    // The event value here is errorType as text, not "failed".
                    callback.presenter.loginView.sendEvent(type, errorType + "");
                }
            }
        }
    }

    @Override
    public void onSuccess(User user) {
        TicketCallback callback = ticketCallback;
        if (callback.loginType == 5
                || callback.loginType == 4) {
            if (callback.presenter.thirdCallback != null) {
                // thirdCallback's onLoginSuccessV4 clears the loading flag and handles host
                // reporting and page closing for these types.
                callback.presenter.thirdCallback.onLoginSuccessV4(cookie, callback.fp, callback.syncCode,
                        UserCenterConfig.ticket, user, callback.loginType);
            }
        } else {
            // Reporting success, saving input and telling the view all depend on the host having a
            // login callback; the autoFinish block below does not.
            if (UserCenterSDK.getInstance().getLoginCallBack() != null) {
                String ticket = UserCenterConfig.ticket;
                UserCenterSDK.getInstance().loginSuccessV4(cookie, callback.fp, callback.syncCode, ticket, user, callback.loginType);
                if (callback.loginType == 2) {
                    callback.presenter.savePhone();
                } else if (callback.loginType == 3) {
                    callback.presenter.saveAccount();
                }

                if (callback.presenter.loginView != null) {
                    callback.presenter.loginView.onLoginSuccess();
                    if (callback.loginType == 2) {
                        UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "success", "", "");
                    } else {
                        String type = callback.loginType == 3 ? "mm" : "phone";
                        callback.presenter.loginView.sendEvent(type, "success");
                    }
                }
            }

            // With autoFinish set, the spinner is closed and the page finished even when no host
            // callback was registered.
            if (UserCenterConfig.autoFinish && callback.presenter.loginView != null) {
                callback.presenter.dismissLoading();
                callback.presenter.loginView.finishPage();
            }
        }
    }
}
