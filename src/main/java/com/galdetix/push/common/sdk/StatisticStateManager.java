/*
 * Decides whether statistics saved today still match the current identity data, and stores what
 * was sent. saveSubmitterState takes a success flag and a key/value map and writes today's date
 * and each non-empty entry to preferences. isStatisticStateValid later compares that date, the
 * stored JPush and GeTui registration IDs, the WlbUid and the platform token against current
 * values. isRegisterIdAllExist tells PushManager's submit timer whether every enabled vendor has a
 * registration ID.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import app.logging.PushLogger;
import app.logging.PushPreferences;
import app.logging.TimeUtils;
import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.pelvivia.WlbInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class StatisticStateManager {

    private static final String TAG = "PushStatisticState";
    private static PushClientType clientType;
    /**
     * Stays empty until setPlatformInfo is called, and while empty isPlatformTokenChanged reports
     * no change.
     */
    private static String platformToken = "";

    public static void setPlatformInfo(PushClientType clientType, String platformToken) {
        StatisticStateManager.clientType = clientType;
        StatisticStateManager.platformToken = platformToken;
    }

    public static String getPlatformToken() {
        return platformToken;
    }

    public static PushClientType getClientType() {
        return clientType;
    }


    /**
     * 当天已保存过状态，且注册ID、WlbUid、平台token均未变化时为true
     */
    static boolean isStatisticStateValid() {
        // Valid only when the date saved by saveSubmitterState equals today's formatted date, and
        // then only if no tracked value changed.
        String currTime = TimeUtils.formatCurrentTime();
        String spTime = PushPreferences.getString("push_sdk_sp_key_statistic_state_date", "");
        if (!TextUtils.equals(currTime, spTime)) {
            return false;
        }
        return !isRegisterIdChanged() && !isWlbUidChanged() && !isPlatformTokenChanged();
    }

    private static boolean isPlatformTokenChanged() {
        // An unset token counts as unchanged. A set token that differs from the stored one counts
        // as changed, including when no token was stored.
        if (!TextUtils.isEmpty(platformToken)) {
            String spToken = PushPreferences.getString("push_sdk_sp_key_platform_token", "");
            if (!TextUtils.equals(spToken, platformToken)) {
                PushLogger.debug("platform token changed, new token\uFF1A" + platformToken);
                return true;
            }
        }
        return false;
    }

    private static boolean isRegisterIdChanged() {
        Application application = PushManager.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        List<IPushApi> clients = PushManager.getInstance().getClientProxy().getClients();
        if (clients == null || clients.size() <= 0) {
            return false;
        }
        for (IPushApi client : clients) {
            if (client != null) {
                if (client.getPushClientType() == PushClientType.JPUSH) {
                    String spRegId = PushPreferences.getString("push_sdk_sp_key_jpush_register_id", "");
                    String regId = client.getRegistrationID(application);
                    PushLogger.debug("isRegisterIdChange spRegId：" + spRegId + ",regId：" + regId);
                    // Counts as a change only when both the stored and current IDs are non-empty
                    // and differ. The first ID ever obtained therefore never invalidates the day's
                    // state.
                    if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId)
                            && !TextUtils.equals(spRegId, regId)) {
                        return true;
                    }
                } else {
                    // Clients of types other than JPUSH and GETUI are not compared.
                    if (client.getPushClientType() == PushClientType.GETUI) {
                        String spRegId = PushPreferences.getString("push_sdk_sp_key_getui_register_id", "");
                        String regId = client.getRegistrationID(application);
                        PushLogger.debug("isRegisterIdChange spRegId：" + spRegId + ",regId：" + regId);
                        if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId)
                                && !TextUtils.equals(spRegId, regId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isRegisterIdAllExist() {
        Application application = PushManager.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        List<IPushApi> clients = PushManager.getInstance().getClientProxy().getClients();
        boolean isJgRegisterIdExist = false;
        boolean isGtRegisterIdExist = false;
        if (clients != null && clients.size() > 0) {
            for (IPushApi client : clients) {
                if (client != null) {
                    if (client.getPushClientType() == PushClientType.JPUSH) {
                        // Each JPUSH client overwrites its flag and every non-JPUSH client feeds
                        // the GeTui flag, so when there are several clients the last one in the
                        // list decides.
                        isJgRegisterIdExist = !TextUtils.isEmpty(client.getRegistrationID(application));
                    } else {
                        isGtRegisterIdExist = !TextUtils.isEmpty(client.getRegistrationID(application));
                    }
                }
            }
        }
        // A disabled vendor counts as present. For example, if GeTui creation failed and JPush has
        // an ID, the result is true.
        if (!PushManager.getInstance().isGtEnabled()) {
            isGtRegisterIdExist = true;
        }
        if (!PushManager.getInstance().isJpushEnabled()) {
            isJgRegisterIdExist = true;
        }
        PushLogger.debug(
                "PushStatisticState" + "isRegisterIdAllExist isJgRegisterIdExist：" + isJgRegisterIdExist
                        + "," + "isGtRegisterIdExist：" + isGtRegisterIdExist);
        return isJgRegisterIdExist && isGtRegisterIdExist;
    }

    private static boolean isWlbUidChanged() {
        Application application = PushManager.getInstance().getApplication();
        if (application == null) {
            return false;
        }
        String spUId = PushPreferences.getString("push_sdk_sp_key_wlb_uid", "");
        String uId = WlbInfoUtils.getWlbUid(application, "");
        PushLogger.debug("spUId：" + spUId + ",uId：" + uId);
        // Unlike the registration ID check, any difference counts here, including going from empty
        // to non-empty.
        return !TextUtils.equals(spUId, uId);
    }

    static void saveSubmitterState(boolean isSuccess, HashMap<String, String> stateMap) {
        // A failed submit or a null map leaves all earlier state untouched.
        if (isSuccess && stateMap != null) {
            PushPreferences.putString("push_sdk_sp_key_statistic_state_date", TimeUtils.formatCurrentTime());
            Set<String> keys = stateMap.keySet();
            if (keys != null) {
                // Each entry is stored under its own key as given, so keys such as
                // push_sdk_sp_key_wlb_uid are what the change checks above read back.
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        String value = stateMap.get(key);
                        // Empty values are skipped, so the stored value for that key keeps its
                        // previous content.
                        if (!TextUtils.isEmpty(value)) {
                            PushLogger.debug("saveMSubmitterState key:" + key + ",value:" + value);
                            PushPreferences.putString(key, value);
                        }
                    }
                }
            }
            // Empties the caller's map after saving.
            stateMap.clear();
        }
    }
}
