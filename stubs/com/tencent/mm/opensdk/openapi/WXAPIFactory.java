// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat counts as installed when its package is;
// sendReq hands the request to WeChat as an intent to its package, and WeChat's reply comes back
// through handleIntent as a SendAuth.Resp (code, state, errCode in the extras).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored; the SDK uses it to verify WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                // Ignores id; in the SDK this id is the one registered, while here the appId given
                // at creation is sent.
                registered = true;
                return true;
            }

            @Override
            public void unregisterApp() {
                registered = false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only SendAuth.Req goes out; the SDK also sends share, pay and other requests.
                if (!registered || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Req auth = (SendAuth.Req) req;
                Intent intent = new Intent("com.tencent.mm.opensdk.SEND_AUTH").setPackage(WECHAT_PACKAGE)
                        .putExtra("appId", appId).putExtra("scope", auth.scope).putExtra("state", auth.state)
                        .putExtra("callerPackage", context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("_wxapi_sendauth_resp_token")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
