/*
 * Handles the reply to the ticket request sent by UserCenterHttpHelper.getUseInfo after a
 * fast-verify login. It keeps that login's fp, syncCode and login type, and passes the returned
 * token status, ticket status and ticket to UserCenterSDK.handleTicket. If they are accepted, it
 * requests the user info with a UserInfoCallback that reads these fields back. Failures go to the
 * static callback that fastVerifyLogin stored in UserCenterHttpHelper.
 */
package com.dalrevex.account;

import com.zendevan.UserCenterSDK;
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.TicketModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.util.UcLog;

class TicketRequestCallback extends JsonCallback<CommonV4Response<TicketModelV4>> {
    /**
     * These three values are only read later by UserInfoCallback, which hands them to
     * loginSuccessV4.
     */
    final String fp;
    final String syncCode;
    final int loginType;

    TicketRequestCallback(String fp,String syncCode, int loginType){
        this.fp = fp;
        this.syncCode =syncCode;
        this.loginType = loginType;
    }
    @Override
    public void onError(Exception e) {
        super.onError(e);
        UcLog.i("userInfo request onError----> " + (e == null?"":e.getMessage()));
        // Any transport error becomes code 404 on the shared callback, so fastVerifyLogin must
        // have set that callback first.
        UserCenterHttpHelper.userInfoRequestCallBack.onFail(404, "网络请求异常，请稍后重试!");
    }

    @Override
    public void onResponse(CommonV4Response<TicketModelV4> response) {
        super.onResponse(response);
        // A null response ends the chain here without telling any callback.
        if (response == null) {
            return;
        }
        if (response.code == 200) {
            String status = response.data.tokenStatus;
            String ticketStatus = response.data.ticketStatus;
            // If handleTicket rejects the statuses, only a toast on the auth activity is shown and
            // the shared callback is not called.
            if (UserCenterSDK.getInstance().handleTicket(status, ticketStatus, response.data.ticket)) {
                // The whole response is passed on so that UserInfoCallback can read its ticket
                // data.
                UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoCallback(this,response));
            } else {
                DialogUtils.showToast(AliPhoneNumberAuthActivity.getActivity(), "身份验证失效，请重新登录！");
            }
        } else {
            UserCenterHttpHelper.userInfoRequestCallBack.onFail(404, "网络请求异常，请稍后重试!");
        }
    }

}
