/*
 * Creates the WeChat API handle, passes every incoming intent to WeChatLoginResponseHandler with
 * itself as the event handler, and closes at once, so it never stays on screen.
 */
package com.rentenia.wpcz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdetix.login.wechat.WeChatLoginResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendevan.library1.UserCenterConfig;

/**
 * 微信回调页：WeChat opens {package}.wxapi.WXEntryActivity with its reply, which goes to
 * WeChatLoginResponseHandler.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and reused by onNewIntent, which relies on it being set.
        api = WXAPIFactory.createWXAPI(this, UserCenterConfig.WECHAT_APP_ID, false);
        WeChatLoginResponseHandler.handleIntent(getIntent(), this, api);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent so later reads see this newer intent rather than the launch one.
        setIntent(intent);
        WeChatLoginResponseHandler.handleIntent(intent, this, api);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored; only replies are forwarded.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatLoginResponseHandler.handleOnResp(resp);
    }
}
