/*
 * Creates and keeps three device identifiers. uid and quid come from the first usable value among
 * OAID, IMEI, MAC and Android ID, falling back to a random number; uuid is an AES encoding of
 * IMEI, Android ID and MAC joined. Each getter checks a static field, then the global preferences,
 * then a system-property store reached through WlbSystemProp, copying a found value into the
 * nearer layers. Saves write the preferences and the property store, and the uid and quid saves
 * also set the static field. uid and uuid are served only after PrivacyUtils reports the user's
 * grant, while quid is not gated. setup and setUpQUidIfNotReady create values only when the
 * getters find none.
 */
package com.pelvivia.internal.identify;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.internal.reporter.SelfReporter;
import com.pelvivia.util.PrivacyUtils;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbPermissionUtils;
import com.pelvivia.util.WlbSystemProp;
import com.pelvivia.util.WlbTextUtils;
import com.pelvivia.util.WlbUtilities;
import com.pelvivia.util.encrypt.WlbAESUtil;
import com.pelvivia.util.sp.IPrefAccessor;

import java.util.Random;

/**
 * 设备标识 uid、uuid、quid 的生成、读取与保存
 */
public class WlbIdentifier {

    private static final String TAG = "WlbIdentifier";

    /**
     * Preference keys; the matching property-store names are prop_uuid, prop_uid and prop_quid.
     */
    private static final String KEY_UUID = "global_uuid";
    private static final String KEY_UID = "global_uid";
    private static final String KEY_QUID = "global_quid";
    /**
     * Every Android ID branch rejects this exact value as if it were unusable.
     */
    private static final String DUPLICATE_ANDROID_ID = "9774d56d682e549c";

    /**
     * In-memory copies filled by the getters and by the uid and quid saves; sUUID is set only by
     * getUUID, never by saveUUid.
     */
    private static String sUUID;
    private static String sUID;
    private static String sQUID;


    /**
     * 根据imei、android id、mac地址、使用aes算法进行加密得到的
     */
    private static String createUUID(Context context) {
        if (context == null) {
            return "";
        } else {
            String i = WlbInfoUtils.getIMEI(context, "");
            String a = WlbInfoUtils.getAndroidID(context, "");
            String m = WlbInfoUtils.getMAC(context, "");
            // Parts are joined without a separator; with no IMEI readable, the "" default makes
            // the input just Android ID plus MAC.
            return WlbAESUtil.encodeStr("PLACEHOLDER_KEY1", i + a + m);
        }
    }


    /**
     * 获取用户标识id
     */
    private static String createUID(Context context) {
        if (context == null) {
            return "";
        } else {
            //android10及以上使用单独的规则
            if (WlbUtilities.ATLEAST_API_29) {
                return createUIDAfterQ(context);
            } else {
                String uId;
                String source;
                //android10以下
                uId = WlbDeviceUtils.getIMEIUseCache(context, "");
                // A candidate is accepted only when WlbTextUtils.getDiffCharNumber gives more than
                // 2; otherwise the next source is tried.
                if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
                    source = "uid_by_imei";
                    WlbLogger.t(TAG).d("创建uid使用imei: %s", uId);
                } else {
                    // imei不行使用Mac
                    uId = WlbDeviceUtils.getMACUseCache(context, "");
                    if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
                        source = "uid_by_mac";
                        WlbLogger.t(TAG).d("创建uid使用mac: %s", uId);
                    } else {
                        // mac不行使用androidId
                        uId = WlbDeviceUtils.getAndroidIDUseCache(context, "");
                        if (WlbTextUtils.getDiffCharNumber(uId) > 2 && !DUPLICATE_ANDROID_ID.equals(uId)) {
                            source = "uid_by_androidId";
                            WlbLogger.t(TAG).d("创建uid使用androidId: %s", uId);
                        } else {
                            // androidId不行使用随机数
                            uId = '#' + getRandomNumStr(14);
                            source = "uid_by_random";
                            WlbLogger.t(TAG).d("创建uid使用随机数： %s", uId);
                        }
                    }
                }
                // Every pre-Android-10 branch ends here, so exactly one event naming the winning
                // source is reported.
                SelfReporter.reportEvent(context, source);
                return uId;
            }
        }
    }

    /**
     * Android 10 and later try OAID first, then Android ID, IMEI, MAC and finally a random id.
     * Each early return reports its own source, and the MAC, random and OAID cases share the
     * report at the end.
     */
    private static String createUIDAfterQ(Context context) {
        String uId;
        String source;
        uId = WlbOAIDUtils.getOaid();
        if (WlbTextUtils.getDiffCharNumber(uId) <= 2) {
            // oaid不行使用androidId
            uId = WlbDeviceUtils.getAndroidIDUseCache(context, "");
            if (WlbTextUtils.getDiffCharNumber(uId) > 2 && !DUPLICATE_ANDROID_ID.equals(uId)) {
                source = "uid_by_androidId";
                WlbLogger.t(TAG).d("创建uid使用androidId: %s", uId);
                SelfReporter.reportEvent(context, source);
                return uId;
            }
            // androidId不行使用imei
            uId = WlbDeviceUtils.getIMEIUseCache(context, "");
            if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
                source = "uid_by_imei";
                WlbLogger.t(TAG).d("创建uid使用imei: %s", uId);
                SelfReporter.reportEvent(context, source);
                return uId;
            }
            // imei不行使用mac
            uId = WlbDeviceUtils.getMACUseCache(context, "");
            if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
                source = "uid_by_mac";
                WlbLogger.t(TAG).d("创建uid使用mac: %s", uId);
            } else {
                // mac不行使用随机数
                uId = '#' + getRandomNumStr(14);
                source = "uid_by_random";
                WlbLogger.t(TAG).d("创建uid使用随机数： %s", uId);
            }
        } else {
            source = "uid_by_OAID";
            WlbLogger.t(TAG).d("创建uid使用OAID: %s", uId);
        }
        SelfReporter.reportEvent(context, source);
        return uId;
    }


    /**
     * 获取生成的uid
     */
    public static String getOrCreateUID(Context context, String defValue) {
        // Without a context or the privacy grant, the default is returned without reading or
        // creating anything.
        if (context == null || !PrivacyUtils.getUserPrivacyGrant()) {
            return defValue;
        }
        String uId = getUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
            return uId;
        }
        // Creating a uid also requires READ_PHONE_STATE; without it a missing uid stays missing
        // and defValue is returned.
        if (PrivacyUtils.getUserPrivacyGrant()
                && WlbPermissionUtils.hasPermissions(context, "android.permission.READ_PHONE_STATE")
        ) {
            setup(context);
            uId = getUID(context, null);
        }
        // >= 3 is the same test as the > 2 used everywhere else.
        return WlbTextUtils.getDiffCharNumber(uId) >= 3 ? uId : defValue;
    }

    //依次尝试 OAID、imei、mac、androidId，最后使用随机数
    private static String createQUID(Context context) {
        if (context == null) {
            return "";
        }
        // Unlike uid, no source event is reported for quid, and the Android ID is tried after IMEI
        // and MAC on every API level.
        String uId;
        if (WlbUtilities.ATLEAST_API_29) {
            uId = WlbOAIDUtils.getOaid();
            if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
                WlbLogger.t(TAG).d("创建quid使用OAID: %s", uId);
                return uId;
            }
        }
        uId = WlbDeviceUtils.getIMEIUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
            WlbLogger.t(TAG).d("创建qUid使用imei: %s", uId);
            return uId;
        }

        uId = WlbDeviceUtils.getMACUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uId) > 2) {
            WlbLogger.t(TAG).d("创建qUid使用mac: %s", uId);
            return uId;
        }
        uId = WlbDeviceUtils.getAndroidIDUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uId) > 2 && !DUPLICATE_ANDROID_ID.equals(uId)) {
            WlbLogger.t(TAG).d("创建qUid使用androidId: %s", uId);
            return uId;
        }
        uId = '#' + getRandomNumStr(14);
        WlbLogger.t(TAG).d("创建qUid使用随机数： %s", uId);
        return uId;
    }

    /**
     * 获取生成的quid，没有时先生成
     */
    public static String getOrCreateQUID(Context context, String defValue) {
        // Needs neither the privacy grant nor a permission; a missing quid is created through
        // setUpQUidIfNotReady and then read back.
        if (context == null) {
            return defValue;
        }
        String qUId = getQUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(qUId) > 2) {
            return qUId;
        }
        setUpQUidIfNotReady(context);
        qUId = getQUID(context, null);
        return WlbTextUtils.getDiffCharNumber(qUId) >= 3 ? qUId : defValue;
    }

    public static String getUUID(Context context, String defVal) {
        if (context == null || !PrivacyUtils.getUserPrivacyGrant()) {
            return defVal;
        }
        // 1. 内存缓存
        if (!TextUtils.isEmpty(sUUID)) {
            return sUUID;
        }
        IPrefAccessor pref = SdkUsages.getGlobalPref(context);

        // 2. sp缓存
        String uUID = pref.getString(KEY_UUID, null);
        if (!TextUtils.isEmpty(uUID)) {
            sUUID = uUID;
            return uUID;
        }

        // 3. 系统属性
        uUID = WlbSystemProp.getString(context, "prop_uuid", "");
        if (!TextUtils.isEmpty(uUID)) {
            pref.putString(KEY_UUID, uUID);
            sUUID = uUID;
            return uUID;
        }
        return defVal;
    }

    public static String getUID(Context context, String defValue) {
        if (context == null || !PrivacyUtils.getUserPrivacyGrant()) {
            return defValue;
        }
        // Memory and preferences are checked first through getSelfUID, and the property store only
        // when both lack a usable value.
        String uid = getSelfUID(context, defValue);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sUID = uid;
            return uid;
        }
        IPrefAccessor pref = SdkUsages.getGlobalPref(context);
        // 1. 系统属性
        String preUid = WlbSystemProp.getString(context, "prop_uid", "");
        // A uid recovered from the property store is written back to the preferences and reported
        // as uid_by_sdcard.
        if (WlbTextUtils.getDiffCharNumber(preUid) > 2) {
            pref.putString(KEY_UID, preUid);
            SelfReporter.reportEvent(context, "uid_by_sdcard");
            sUID = preUid;
            return preUid;
        }
        return defValue;
    }

    /**
     * Same layering as getUID, but without the privacy gate or an event.
     */
    public static String getQUID(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        String qid = getSelfQUID(context, defValue);
        if (WlbTextUtils.getDiffCharNumber(qid) > 2) {
            sQUID = qid;
            return qid;
        }
        IPrefAccessor pref = SdkUsages.getGlobalPref(context);
        // 1. 系统属性
        String preUid = WlbSystemProp.getString(context, "prop_quid", "");
        if (WlbTextUtils.getDiffCharNumber(preUid) > 2) {
            pref.putString(KEY_QUID, preUid);
            sQUID = preUid;
            return preUid;
        }

        return defValue;
    }

    /**
     * Never consults the property store, so it answers only from this app's memory and
     * preferences.
     */
    private static String getSelfUID(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        // 1. 内存缓存
        if (WlbTextUtils.getDiffCharNumber(sUID) > 2) {
            return sUID;
        }
        IPrefAccessor pref = SdkUsages.getGlobalPref(context);
        // 2. sp缓存
        String uid = pref.getString(KEY_UID, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sUID = uid;
            return uid;
        }

        return defValue;
    }

    private static String getSelfQUID(Context context, String defValue) {
        if (context == null) {
            return defValue;
        }
        // 1. 内存缓存
        if (WlbTextUtils.getDiffCharNumber(sQUID) > 2) {
            return sQUID;
        }
        IPrefAccessor pref = SdkUsages.getGlobalPref(context);
        // 2. sp缓存
        String quid = pref.getString(KEY_QUID, null);
        if (WlbTextUtils.getDiffCharNumber(quid) > 2) {
            sQUID = quid;
            return quid;
        }
        return defValue;
    }


    /**
     * True only when both uid and uuid are non-empty; quid is ignored. Without the privacy grant
     * both getters return "", so the result is false.
     */
    public static boolean isReady(Context context) {
        if (context == null) {
            return false;
        }
        return !WlbTextUtils.isAnyEmpty(getUID(context, ""), getUUID(context, ""));
    }

    public static void setUpQUidIfNotReady(Context context) {
        if (context == null) {
            return;
        }
        if (WlbTextUtils.isAnyEmpty(getQUID(context, ""))) {
            WlbLogger.t(TAG).d("setUpQUid identifier");
            try {
                if (WlbTextUtils.getDiffCharNumber(getQUID(context, "")) < 3) {
                    // force=true writes the new quid even if a store already holds an unusable
                    // value.
                    saveQUid(context, createQUID(context), true);
                }
            } catch (Throwable e) {
                WlbLogger.t(TAG).e(e, "setUpQUid error");
            }
        }


    }


    public static void setup(Context context) {
        WlbLogger.t(TAG).d("setup identifier");
        if (context == null) {
            return;
        }
        try {
            // uid and uuid are checked and created independently, so an existing uid does not stop
            // a missing uuid from being made.
            if (WlbTextUtils.getDiffCharNumber(getUID(context, "")) < 3) {
                saveUid(context, createUID(context), true);
            }
            if (TextUtils.isEmpty(getUUID(context, ""))) {
                saveUUid(context, createUUID(context), true);
            }

        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "setup error");
        }

    }

    /**
     * Returns numLen decimal digits with leading zeros allowed, using a new java.util.Random on
     * each call; zero or a negative length gives "".
     */
    private static String getRandomNumStr(int numLen) {
        if (numLen <= 0) {
            return "";
        }
        Random random = new Random();
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < numLen; i++) {
            int randomNum = random.nextInt(10);
            idBuilder.append(randomNum);
        }
        return idBuilder.toString();
    }


    /**
     * With force=false, saving happens only when getUID finds nothing, and that includes the case
     * where the privacy grant is missing.
     */
    public static void saveUid(Context context, String uid, boolean force) {
        if (context != null
                && WlbTextUtils.getDiffCharNumber(uid) >= 3
                && (force || TextUtils.isEmpty(getUID(context, "")))) {
            saveUid(context, uid);
        }
    }

    /**
     * Unlike saveUid, any non-empty uuid is accepted and sUUID is left unset; the next getUUID
     * fills it from the preferences.
     */
    public static void saveUUid(Context context, String uuid, boolean force) {
        if (context != null && !TextUtils.isEmpty(uuid)
                && (force || TextUtils.isEmpty(getUUID(context, "")))) {
            IPrefAccessor pref = SdkUsages.getGlobalPref(context);
            pref.putString(KEY_UUID, uuid);
            WlbSystemProp.putStringNoOverlay(context, "prop_uuid", uuid);
        }
    }

    public static void saveQUid(Context context, String quid, boolean force) {
        if (context != null && WlbTextUtils.getDiffCharNumber(quid) >= 3
                && (force || TextUtils.isEmpty(getQUID(context, "")))) {
            saveQUid(context, quid);
        }
    }

    /**
     * Writes memory, preferences and the property store together, skipping the force and
     * already-present checks of the three-argument overload.
     */
    public static void saveUid(Context context, String uid) {
        if (context != null && WlbTextUtils.getDiffCharNumber(uid) >= 3) {
            sUID = uid;
            IPrefAccessor pref = SdkUsages.getGlobalPref(context);
            pref.putString(KEY_UID, uid);
            WlbSystemProp.putStringNoOverlay(context, "prop_uid", uid);
        }
    }

    /**
     * Same as the two-argument saveUid, for quid and its own key and property.
     */
    public static void saveQUid(Context context, String quid) {
        if (context != null && WlbTextUtils.getDiffCharNumber(quid) >= 3) {
            sQUID = quid;
            IPrefAccessor pref = SdkUsages.getGlobalPref(context);
            pref.putString(KEY_QUID, quid);
            WlbSystemProp.putStringNoOverlay(context, "prop_quid", quid);
        }
    }

}
