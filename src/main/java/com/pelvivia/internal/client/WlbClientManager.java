/*
 * Lazily creates two process-wide clients, one describing the host app and one describing the SDK
 * itself, and hands back the same instance on every later call. Both getters use double-checked
 * locking on the class object with volatile fields, so only one WlbClient of each kind is ever
 * built. The values passed to each client are read once, at creation, so later changes to the
 * channel or version are not picked up.
 */
package com.pelvivia.internal.client;

import android.content.Context;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.client.ability.IClientImpl;
import com.pelvivia.util.WlbApkInfoUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

/**
 * 主客户端（宿主应用，项目信息取自 manifest 与 WlbConfigure）和自身客户端（SDK 自身事件）
 */
public class WlbClientManager {
    private static final String SELF_PROJECT_NAME = "wlbsdk";

    private static volatile IClientImpl sMainClient;
    private static volatile IClientImpl sSelfClient;

    public static IClientImpl getMainClient(Context context) {
        // A null context before the first creation returns null without building anything; once a
        // client is built, it is returned even for a null context.
        if (sMainClient == null && context != null) {
            synchronized (WlbClientManager.class) {
                if (sMainClient == null) {
                    sMainClient = new WlbClient(context,
                            WlbProjectInfoUtils.getProjectName(context, context.getPackageName()),
                            WlbProjectInfoUtils.getAppKey(context, ""),
                            WlbProjectInfoUtils.getCustomModule(""),
                            WlbApkInfoUtils.getAppVersionName(context, ""),
                            WlbApkInfoUtils.getAppVersionCode(context, 0),
                            WlbConfigure.getMainChannel());
                }
            }
        }
        return sMainClient;
    }

    public static IWlbClient getSelfClient(Context context) {
        if (sSelfClient == null && context != null) {
            synchronized (WlbClientManager.class) {
                if (sSelfClient == null) {
                    sSelfClient = new WlbClient(context, SELF_PROJECT_NAME, "", "", WlbClient.SDK_VERSION, 0, WlbConfigure.getMainChannel());
                }
            }
        }
        return sSelfClient;
    }
}
