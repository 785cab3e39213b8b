/*
 * Performs ticket-based automatic login: loginByTicket sends the ticket request and lets
 * UserCenterSDK apply the returned token and ticket status. It then requests user info and reports
 * the outcome to the SDK's auto-login callback. A network error or non-200 response reports 2, a
 * result rejected by the SDK reports 1, a failed user-info request reports 3, and success reports
 * 0.
 */
package com.zendevan;

import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.helper.CookieEncoder;
import com.zendevan.helper.LoginFlags;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TicketModelV4;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.util.UcLog;

/**
 * 处理ticket自动登录逻辑
 */
public class AutoLoginHelper {
    /**
     * Reports a failure only when an auto-login callback is registered; otherwise the result is
     * dropped.
     */
    private static void notifyAutoLoginFailed(String account, int errorType) {
        if (UserCenterSDK.getInstance().getAutoLoginCallback() != null) {
            UserCenterSDK.getInstance().getAutoLoginCallback().autoLoginFailResult(errorType, account);
        }
    }

    public static void loginByTicket(final String account, final String sNumber, final String deviceToken, final String ticket) {

        UserCenterRequest autoLoginRequest = UserCenter2345Manager.getInstance().getTicketAutoLogin(account, sNumber, deviceToken, ticket);
        // When no request is built, nothing is reported to the callback.
        if (autoLoginRequest == null) {
            UcLog.d("autoLoginRequest is null");
            return;
        }
        autoLoginRequest.execute(new JsonCallback<CommonV4Response<TicketModelV4>>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                notifyAutoLoginFailed(account, 2);
            }

            @Override
            public void onResponse(CommonV4Response<TicketModelV4> response) {
                // A null response ends the flow without notifying the callback.
                if (response == null) {
                    return;
                }

                if (response.code == 200) {
                    final String tokenStatus = response.data.tokenStatus;
                    final String ticketStatus = response.data.ticketStatus;
                    // The requested ticket is stored before handleTicketAutoLogin runs, and the
                    // success report later reads it back from UserCenterConfig.
                    UserCenterConfig.ticket = ticket;

                    // The early return needs both a rejected result and a registered callback;
                    // otherwise the flow goes on to the user-info request.
                    if (!UserCenterSDK.getInstance().handleTicketAutoLogin(
                            account, sNumber, deviceToken, tokenStatus, ticketStatus, response.data.ticket, response.data.syncCode, response.data.fp, response.data.i)
                            && UserCenterSDK.getInstance().getAutoLoginCallback() != null) {
                        UserCenterSDK.getInstance().getAutoLoginCallback().
                                autoLoginFailResult(1,account);
                        return;
                    }

                    UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
                        @Override
                        public void onFail(int code, String msg) {
                            notifyAutoLoginFailed(account, 3);
                        }

                        @Override
                        public void onSuccess(User userInfo) {
                            AutoLoginCallback autoLoginCallback = UserCenterSDK.getInstance().getAutoLoginCallback();
                            if (autoLoginCallback != null) {
                                LoginFlags.setLoggedIn(true);
                                // Marks the user as logged in, then passes the encoded cookie and
                                // the stored syncCode, fp and ticket to the callback; with no
                                // callback neither happens.
                                autoLoginCallback.autoLoginResultSuccess(0, CookieEncoder.encode(UserCenterConfig.cookie), UserCenterConfig.syncCode, UserCenterConfig.fp, UserCenterConfig.ticket, userInfo);
                            }
                        }
                    });
                } else {
                    notifyAutoLoginFailed(account, 2);
                }

            }
        });


    }
}
