package com.pelvivia;

import org.json.JSONObject;

/**
 * 一个项目的统计客户端：事件先入队，由 send 批量或 sendNow 立即上报
 */
public interface IWlbClient {

    void onEvent(String eventId);

    WlbPropEvent newPropEvent(String eventId);

    void onCustomEvent(JSONObject payload);

    void onSdkLaunch();

    void reportError(String tag, String message);

    void reportError(String tag, Throwable throwable);

    void flushAndSendNow();

    void setTourist(boolean isTourist);

    void setPassId(String passId);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    /**
     * 公共头信息：设备标识、项目、渠道、版本等
     */
    JSONObject getCommonMsg();
}
