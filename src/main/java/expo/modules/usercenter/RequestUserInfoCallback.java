/*
 * Callback pair for a user-info request: the data on success, the NetResponse on failure.
 */
package expo.modules.usercenter;

import expo.modules.usercenter.data.UserConfigData;

/**
 * 获取用户信息的结果：成功时带 userId 与 nickName
 */
public interface RequestUserInfoCallback {
    void success(UserConfigData userConfigData);

    void onGetUserInfoFailure(NetResponse netResponse);
}
