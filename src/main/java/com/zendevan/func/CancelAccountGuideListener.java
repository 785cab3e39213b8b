/*
 * Routes a cancel-account guide to password, phone or another mode, or reports failure.
 */
package com.zendevan.func;

import com.zendevan.library1.model.LoginGuideModel;

public interface CancelAccountGuideListener {
    void pwdCancelAccount(LoginGuideModel model);

    void phoneCancelAccount(LoginGuideModel model);

    void otherCancelAccount(LoginGuideModel model);

    void onResultFailed(int code, String message);
}
