/*
 * Reports this device's push registration IDs to a remote endpoint and records the outcome. submit
 * builds a JSON body from each client in the PushManager proxy, plus any platform token held by
 * StatisticStateManager, encodes it with XorCodec and posts it asynchronously through
 * HttpManager2. buildRequestData fills statisticParams, jpushRegId and getuiCid as side effects,
 * and the HTTP callbacks read them later. A failure increments repeatCount and, while the
 * first-install preference is still true, calls submit again.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MStatisticResult;
import com.galdetix.push.common.http.HttpCallback;
import com.galdetix.push.common.http.HttpManager2;
import com.galdetix.push.common.interfaces.IPushApi;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.PushLogger;
import app.logging.PushPreferences;
import app.logging.XorCodec;
import app.statistics.StatisticUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from create(), and each one keeps its own retry count and collected params.
 */
public class StatisticSubmitter {
    private static final String LOG_TAG = "PushStatisticSubmit_";
    private static final String REPORT_URL = "https://report.example/spider-bind/middleplatform/sdk/report";

    /**
     * Together with the repeatCount > maxRetry check in submit, this allows at most three posts
     * per instance: at counts 0, 1 and 2, with a count of 3 refused.
     */
    private final int maxRetry = 2;
    private String jpushRegId;
    private String getuiCid;
    private int repeatCount = 0;
    /**
     * Preference keys mapped to the IDs and token found in the last build. They are passed to
     * StatisticStateManager.saveSubmitterState on both success and failure.
     */
    private HashMap<String, String> statisticParams = null;
    private String submitData = null;
    private StatisticSubmitter() {
        statisticParams = new HashMap<>();
    }

    /**
     * Returns null without an Application, and "" when no client has a registration ID and there
     * is no platform token. Otherwise it returns the request JSON as a string. If a JSON call
     * throws partway, the exception is swallowed and the partly filled object is still returned.
     */
    private String buildRequestData() {

        Application application = PushManager.getInstance().getApplication();
        if (application == null) {
            return null;
        }

        // Cleared on each build so that a retry saves only what the current attempt found, not IDs
        // from an earlier one.
        statisticParams.clear();

        JSONObject requestJson = new JSONObject();
        try {
            JSONArray channelInfoJsonArr = new JSONArray();
            List<IPushApi> apiList = PushManager.getInstance().getClientProxy().getClients();
            if (apiList != null && apiList.size() > 0) {
                String wlbUid = WlbInfoUtils.getWlbUid(application, "");
                statisticParams.put("push_sdk_sp_key_wlb_uid", wlbUid);
                for (IPushApi iPushApi : apiList) {
                    if (iPushApi != null) {
                        String registerId = iPushApi.getRegistrationID(application);
                        // Clients with an empty registration ID get no channelInfo entry; for
                        // example, JPush with ID "a" and GeTui with no ID yield one entry. Types
                        // other than JPUSH and GETUI still get an entry, but nothing in
                        // statisticParams or the ID fields.
                        if (!TextUtils.isEmpty(registerId)) {

                            //保存regId
                            if (iPushApi.getPushClientType() == PushClientType.JPUSH) {
                                statisticParams.put("push_sdk_sp_key_jpush_register_id", registerId);
                                //保存jpush regId
                                jpushRegId = registerId;
                                PushLogger.debug(LOG_TAG + "buildRequestData iPushApi jiguang getRegistrationID " + registerId);
                            } else if (iPushApi.getPushClientType() == PushClientType.GETUI) {
                                statisticParams.put("push_sdk_sp_key_getui_register_id", registerId);
                                //保存getui cid regId
                                getuiCid = registerId;
                                PushLogger.debug(LOG_TAG + "buildRequestData iPushApi getui   getRegistrationID " + registerId);
                            }

                            //获取当前client有效时，上传信息
                            JSONObject client = new JSONObject();
                            client.put("regId", registerId);
                            client.put("pushPlatform", iPushApi.getPushClientType().getValue());
                            channelInfoJsonArr.put(client);
                        }
                    }
                }

                //单独处理平台token
                PushClientType stateClientType = StatisticStateManager.getClientType();
                String platformToken = StatisticStateManager.getPlatformToken();
                if (stateClientType != null && !TextUtils.isEmpty(platformToken)) {
                    statisticParams.put("push_sdk_sp_key_platform_token", platformToken);
                    JSONObject client = new JSONObject();
                    client.put("regId", platformToken);
                    client.put("pushPlatform", stateClientType.getValue());
                    channelInfoJsonArr.put(client);
                }

            }

            // An empty array leads to no post, because buildSubmitBody treats "" as nothing to
            // send.
            if (channelInfoJsonArr.length() == 0) {
                return "";
            }

            requestJson.put("channelInfo", channelInfoJsonArr);

            //productCode
            requestJson.put("productCode", WlbProjectInfoUtils.getProjectName(application, ""));

            //packageName
            requestJson.put("packageName", PushManager.getInstance().getApplication().getPackageName());

            //passid
            requestJson.put("passId", PushManager.getInstance().getAlias());

            //useid
            requestJson.put("uid", WlbInfoUtils.getWlbUid(application, ""));

            //平台，Android - 1
            requestJson.put("platform", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        PushLogger.debug(LOG_TAG + requestJson.toString());

        return requestJson.toString();
    }

    /**
     * Wraps the encoded request under a single "data" key. A null return tells submit not to post.
     */
    private String buildSubmitBody() {
        if (PushManager.getInstance().getApplication() == null) {
            return null;
        }

        String bodyDataJson = buildRequestData();
        if (TextUtils.isEmpty(bodyDataJson)) {
            return null;
        }

        JSONObject submitJson = new JSONObject();
        String encryptStr = XorCodec.encodeWithEmptyKey(bodyDataJson);
        if (!TextUtils.isEmpty(encryptStr)) {
            try {
                submitJson.put("data", encryptStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PushLogger.debug(LOG_TAG + submitJson.toString());
        return submitJson.toString();
    }

    public static StatisticSubmitter create() {
        return new StatisticSubmitter();
    }

    public void submit(boolean isFirstInstall) {
        //isAlreadySubmit()统计状态判断
        if (StatisticStateManager.isStatisticStateValid() || repeatCount > maxRetry) {
            PushLogger.debug(LOG_TAG + "PushStatisticSubmit isAlreadySubmit or repeatCount > 2 " + StatisticStateManager.isStatisticStateValid());
            return;
        }

        String submitBody = buildSubmitBody();
        if (TextUtils.isEmpty(submitBody)) {
            return;
        }

        PushLogger.debug(LOG_TAG + "PushStatisticSubmit submit");
        // On success, the callback saves a successful state together with statisticParams. It then
        // sends a regid or cid event only for providers enabled in PushManager that have a
        // non-empty ID, and clears the first-install flag.
        HttpManager2.postAsync(REPORT_URL, submitBody, new HttpCallback() {
            @Override
            public void onSuccess(MStatisticResult statisticResult) {
                //submit成功，保存状态
                StatisticStateManager.saveSubmitterState(true, statisticParams);

                //打点
                if (PushManager.getInstance().isJpushEnabled() && !TextUtils.isEmpty(jpushRegId)) {
                    PushLogger.debug(LOG_TAG + "StatisticUtils_onNewProEvent jiguang regid");
                    Map<String, String> map = new HashMap<>();
                    map.put("regid", jpushRegId);
                    StatisticUtils.reportNewPropEvent(PushManager.getInstance().getApplication(), "report_regid", "", "", "open", map);
                }

                if (PushManager.getInstance().isGtEnabled() && !TextUtils.isEmpty(getuiCid)) {
                    PushLogger.debug(LOG_TAG + "StatisticUtils_onNewProEvent getui cid");
                    Map<String, String> map = new HashMap<>();
                    map.put("cid", getuiCid);
                    StatisticUtils.reportNewPropEvent(PushManager.getInstance().getApplication(), "report_cid", "", "", "open", map);
                }

                //安装打点isFirsrInstall
                PushPreferences.putBoolean("push_sdk_sp_key_first_install", false);

                PushLogger.debug(LOG_TAG + "PushStatisticSubmit submit onBaseSuccess");
            }

            @Override
            public void onFailure(int status, String msg) {
                PushLogger.debug(LOG_TAG + "PushStatisticSubmit submit onError code:" + status + "  meg: " + msg);
                //submit失败，保存状态
                StatisticStateManager.saveSubmitterState(false, statisticParams);

                //如果onError，尝试重新发送
                repeatCount++;
                PushLogger.debug(LOG_TAG + "PushStatisticSubmit submit onError repeatCount:" + repeatCount);
                // Retries only while the first-install preference, which defaults to true, is set.
                // submit(true) runs before the limit check, so at repeatCount 2 one more post goes
                // out and the flag is then cleared. If that post fails, repeatCount becomes 3 and
                // no further retry follows.
                if (PushPreferences.getBoolean("push_sdk_sp_key_first_install", true)) {
                    PushLogger.debug(LOG_TAG + "PushStatisticSubmit submit onError is first install, retry");
                    submit(true);
                    if (repeatCount == maxRetry) {
                        //submit失败次数达到上限，就改变这个标志
                        PushPreferences.putBoolean("push_sdk_sp_key_first_install", false);
                    }
                }

            }
        });
    }

}
