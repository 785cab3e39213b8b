/*
 * Handles the ticket response for LoginPresenter.requestTicket and keeps loginType, fp and
 * syncCode for the user-info step. On code 200 it passes the token and ticket statuses to
 * UserCenterSDK.handleTicket; if that returns true, it requests user info with a UserInfoCallback
 * and the encoded cookie. Failures go to the presenter's thirdCallback for types 4 and 5, and to
 * the login view for other types.
 */
package com.zendevan.login2;

import com.zendevan.UserCenterSDK;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TicketModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.library1.util.UcLog;
import com.zendevan.helper.CookieEncoder;
import com.zendevan.helper.DialogUtils;

class TicketCallback extends JsonCallback<CommonV4Response<TicketModelV4>> {
    final LoginPresenter presenter;
    final int loginType;
    /**
     * Package-visible so UserInfoCallback can pass them to loginSuccessV4.
     */
    final String fp, syncCode;

    TicketCallback(LoginPresenter presenter, int loginType, String fp, String syncCode) {
        this.presenter = presenter;
        this.loginType = loginType;
        this.fp = fp;
        this.syncCode = syncCode;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        UcLog.i("login getUserInfo onError----> " + (e == null ? "" : e.getMessage()));
        // Types 4 and 5 report through thirdCallback with shouldThrowError true, which also closes
        // the spinner and shows the generic message. Other types close the spinner here and send
        // "yzm" statistics for type 2, or a view event for the rest.
        if (loginType == 5
                || loginType == 4) {
            if (presenter.thirdCallback != null) {
                presenter.thirdCallback.onFailed(-1, true);
            }
        } else {
            presenter.dismissLoading();
            if (presenter.loginView != null) {
                presenter.loginView.onLoginFailed(-1, "");
                if (loginType == 2) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", "", "");
                } else {
                    String type = loginType == 3 ? "mm" : "phone";
                    presenter.loginView.sendEvent(type, "failed");
                }
            }
        }
    }

    @Override
    public void onResponse(CommonV4Response<TicketModelV4> ticketModelV4CommonV4Response) {
        super.onResponse(ticketModelV4CommonV4Response);
        // The spinner is closed for every response, including success before the user-info
        // request.
        presenter.dismissLoading();
        if (ticketModelV4CommonV4Response != null) {
            if (ticketModelV4CommonV4Response.code == 200) {
                if (presenter.loginView != null) {
                    TicketModelV4 modelV4 = ticketModelV4CommonV4Response.data;
                    String tokenStatus = modelV4.tokenStatus;
                    String ticketStatus = modelV4.ticketStatus;
                    // When handleTicket returns false, only a toast asking for a new login is
                    // shown; no failure event is sent.
                    boolean flag = UserCenterSDK.getInstance().handleTicket(tokenStatus, ticketStatus, ticketModelV4CommonV4Response.data.ticket);
                    if (flag) {
                        String cookie = ticketModelV4CommonV4Response.data.i;
                        // Takes the cookie from data.i, or UserCenterConfig.cookie when that is
                        // empty, then encodes it; UserInfoCallback passes this value on as the
                        // login cookie.
                        final String mCookieInSP = CookieEncoder.encode(StringUtils.isEmpty(cookie) ? UserCenterConfig.cookie : cookie);
                        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoCallback(this, mCookieInSP));
                    } else {
                        DialogUtils.showToast(presenter.loginView.getActivity(), "身份验证失效，请重新登录！");
                    }
                }
            } else {
                // For types 4 and 5, thirdCallback gets shouldThrowError false because the view is
                // given the server's code and message right after; both calls run for those types.
                if ((loginType == 5 || loginType == 4) && presenter.thirdCallback != null) {
                    presenter.thirdCallback.onFailed(ticketModelV4CommonV4Response.code, false);
                }
                if (presenter.loginView != null) {
                    presenter.loginView.onLoginFailed(ticketModelV4CommonV4Response.code, ticketModelV4CommonV4Response.message);
                }
            }
        } else {
            if (presenter.loginView != null) {
                // A null response sends only the "hqyzm" failed event.
                presenter.loginView.sendEvent("hqyzm", "failed");
            }
        }

    }
}
