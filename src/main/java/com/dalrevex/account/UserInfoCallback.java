/*
 * Final step of the fast-verify login: receives the user info requested by TicketRequestCallback
 * and closes the loading dialog. When a login callback is registered, it reports success through
 * loginSuccessV4 with the encoded cookie, the ticket, and the fp, syncCode and loginType kept by
 * TicketRequestCallback. Failures pass unchanged to UserCenterHttpHelper's shared callback.
 */
package com.dalrevex.account;

import com.zendevan.UserCenterSDK;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity;
import com.zendevan.helper.CookieEncoder;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TicketModelV4;
import com.zendevan.library1.model.User;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.login.FastVerifyManager;

class UserInfoCallback implements UserInfoRequestCallBack {
    final TicketRequestCallback ticketCallback;
    /**
     * Raw-typed ticket response; onSuccess casts its data to TicketModelV4.
     */
    final CommonV4Response response;

    UserInfoCallback(TicketRequestCallback ticketCallback, CommonV4Response response){
        this.ticketCallback = ticketCallback;
        this.response = response;
    }
    @Override
    public void onFail(int code, String message) {
        UserCenterHttpHelper.userInfoRequestCallBack.onFail(code, message);

    }

    @Override
    public void onSuccess(User userModel) {
        FastVerifyManager.getInstance().dismissLoadingDialog();
        if (UserCenterSDK.getInstance().getLoginCallBack() != null) {
            // Takes the i value of the ticket data, falling back to UserCenterConfig.cookie when
            // it is empty. Either value goes through CookieEncoder before use.
            String cookie = ((TicketModelV4) response.data).i;
            if (StringUtils.isEmpty(cookie)) {
                cookie = UserCenterConfig.cookie;
            }
            String ticket = UserCenterConfig.ticket;

            cookie = CookieEncoder.encode(cookie);
            UserCenterSDK.getInstance().loginSuccessV4(cookie, ticketCallback.fp, ticketCallback.syncCode, ticket, userModel,ticketCallback.loginType);
        }

        // The auth activity is finished only when autoFinish is set and the activity still exists.
        // The success event below is sent whether or not a login callback was registered.
        if (UserCenterConfig.autoFinish && AliPhoneNumberAuthActivity.getActivity() != null) {
            AliPhoneNumberAuthActivity.finishActivity();
        }
        UcLoginStatisticsUtils.sendLoginPageEvent("alilogin","","success","","");
    }
}
