/*
 * Delivers the result of a tourist lookup: a TouristInfo, or an error code and message.
 */
package com.zendevan.callback;

import com.zendevan.library1.model.TouristInfo;

public interface TouristInfoRequestCallBack {
    void onSuccess(TouristInfo info);

    void onFail(int code, String message);
}
