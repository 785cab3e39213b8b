/*
 * UserCenterSDK stores it in init and returns it from getInitCallBack; it may be null.
 */
package com.zendevan;

import com.zendevan.library1.model.TouristInfo;

/**
 * SDK 初始化回调：游客信息就绪
 */
public interface UcInitCallBack {
    void initTouristInfo(TouristInfo info);
}
