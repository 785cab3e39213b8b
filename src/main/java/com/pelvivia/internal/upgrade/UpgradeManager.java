/*
 * Brings the SDK's stored data up to internal version 5, whose number is kept in the global prefs.
 * The stored version is read, with -1 when none was ever written. Each step needed for an older
 * version runs in order, and 5 is written at the end so later calls return at once. The constants
 * map release names to these internal numbers, 1 through 5.
 */
package com.pelvivia.internal.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbProjectInfoUtils;
import com.pelvivia.util.encrypt.WlbAESUtil;
import com.pelvivia.util.sp.IPrefAccessor;

public class UpgradeManager {
    private static String KEY_OLD_CHANNEL = "local_main_channel";
    private static String KEY_SDK_LOCAL_VERSION = "sdk_local_internal_version";
    private static final int SDK_NEWEST_VERSION = 5;
    private static final int SDK_VERSION_5_0_10 = 2;
    private static final int SDK_VERSION_5_0_5 = 1;
    private static final int SDK_VERSION_5_1_0 = 3;
    private static final int SDK_VERSION_5_1_1_1 = 4;
    private static final int SDK_VERSION_5_1_5 = 5;
    private static final String TAG = "UpgradeManager";

    /**
     * The plain key is always removed, even when empty. A value is encrypted and written under the
     * new key only when it is non-empty, so empty values simply disappear.
     */
    private static void changeSp2Enc(String plainKey, String encKey, IPrefAccessor accessor) {
        String value = accessor.getString(plainKey, null);
        accessor.remove(plainKey);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        accessor.putString(encKey, WlbAESUtil.encodeStr("PLACEHOLDER_KEY0", value));
    }

    public static void upgradeAndMigrageIfNeed(Context context) {
        if (context == null) {
            return;
        }
        String tag = TAG;
        WlbLogger.t(tag).d("upgradeAndMigrageIfNeed");
        IPrefAccessor globalPref = SdkUsages.getGlobalPref(context);
        int localVersion = globalPref.getInt(KEY_SDK_LOCAL_VERSION, -1);
        if (localVersion == 5) {
            WlbLogger.t(tag).d("is newest version");
            return;
        }
        // These are separate ifs, not else-if, so steps add up. For example, -1 runs upgradeNewly,
        // upgradeV5_1_0 and upgradeV5_1_5; 1 runs upgradeV5_0_5, upgradeV5_1_0 and upgradeV5_1_5;
        // and 4 runs only upgradeV5_1_5.
        if (localVersion == -1) {
            upgradeNewly(context);
        }
        if (localVersion == 1) {
            upgradeV5_0_5(context);
        }
        if (localVersion <= 3) {
            upgradeV5_1_0(context);
        }
        // A stored value above 5 skips this step but is still overwritten with 5 below.
        if (localVersion <= 5) {
            upgradeV5_1_5(globalPref);
        }
        // The version is written only after every step returns, so a step that throws leaves the
        // old version, and the steps run again on the next call.
        globalPref.putInt(KEY_SDK_LOCAL_VERSION, 5);
    }

    private static void upgradeNewly(Context context) {
        WlbLogger.t(TAG).d("upgradeNewly");
        if (context == null) {
            return;
        }
        RefactorMigrate.migrateIfNeed(context);
    }

    private static void upgradeV5_0_5(Context context) {
        WlbLogger.t(TAG).d("upgradeV5_0_5");
        String oldChannel;
        if (context == null || TextUtils.isEmpty((oldChannel = SdkUsages.getGlobalPref(context).getString(KEY_OLD_CHANNEL, null)))) {
            return;
        }
        WlbProjectInfoUtils.setFirstInstallChannel(context, oldChannel);
    }

    private static void upgradeV5_1_0(Context context) {
        WlbLogger.t(TAG).d("upgradeV5_1_0");
        // No null check is needed here, because the only caller has already rejected a null
        // context.
        String oldChannel = SdkUsages.getGlobalPref(context).getString(KEY_OLD_CHANNEL, null);
        if (TextUtils.isEmpty(oldChannel)) {
            return;
        }
        WlbProjectInfoUtils.setFirstInstallChannel(context, oldChannel);
    }

    private static void upgradeV5_1_5(IPrefAccessor accessor) {
        WlbLogger.t(TAG).d("upgradeV5_1_5");
        changeSp2Enc("local_phone", "local_phone_enc", accessor);
        changeSp2Enc("system_imei", "system_imei_enc", accessor);
        changeSp2Enc("system_mac", "system_mac_enc", accessor);
    }
}
