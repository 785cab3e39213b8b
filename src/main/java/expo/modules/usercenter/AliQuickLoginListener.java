/*
 * Abstract pair of hooks, success and failure, each receiving a NetResponse.
 */
package expo.modules.usercenter;

/**
 * 一键登录环境检查结果
 */
public abstract class AliQuickLoginListener {
    public abstract void onResponse(NetResponse netResponse);

    public abstract void onFailure(NetResponse netResponse);
}
