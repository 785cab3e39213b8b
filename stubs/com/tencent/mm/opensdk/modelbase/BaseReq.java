// Stand-in for the WeChat open SDK's BaseReq (WeChat sign-in is a sign-in service, not rebuilt).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
