/*
 * Resolves app identity values (app key, project name, channels, pass id, phone and registration
 * status), each through a chain of sources that ends in the caller's default when every source is
 * empty. Most getters check a static field first, then manifest meta-data or the global shared
 * preferences, then a further source. They store the first non-empty hit in that field, so later
 * calls skip the lookup. The setters for pass id and phone write both the preferences and the
 * static field, so the next getter sees the new value without rereading storage; nothing here
 * resets a cached field to empty.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.encrypt.WlbAESUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WlbProjectInfoUtils {

    /**
     * 普通号
     */
    private static final String TOURIST_STATUS = "0";

    /**
     * 注册号
     */
    private static final String OFFICIAL_STATUS = "1";

    private static final String TAG = "WlbProjectInfoUtils";

    private static final String KEY_APP_FIRST_INSTALL_CHANNEL = "app_first_install_channel";

    private static final String META_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String META_PROJECT_NAME = "WLB_PROJECT_NAME";
    private static final String META_CHANNEL = "WLB_CHANNEL";
    private static final String META_APP_KEY = "WLB_APPKEY";

    private static final String KEY_APP_FIRST_INSTALL_CHANNEL_LOCAL = "local_first_install_channel";

    /**
     * 手机号
     */
    public static final String KEY_LOCAL_PHONE = "local_phone";
    /**
     * 手机号加密
     */
    public static final String KEY_LOCAL_PHONE_ENC = "local_phone_enc";
    /**
     * 唯一pass号
     */
    private static final String KEY_LOCAL_PASSID = "local_passid";

    /**
     * Process-wide caches, filled by the getters on their first non-empty lookup or by the
     * matching setter.
     */
    private static String sPhone;
    private static String sPassid;
    /**
     * 主包包名
     */
    private static String sMainProjectName;
    /**
     * 主包appkey
     */
    private static String sMainProjectAppkey;
    /**
     * Channel taken from an entry name inside the installed APK; filled only by
     * readMetaInfChannel.
     */
    private static String sMetaInfChannel;

    /**
     * 注册标示
     */
    private static String sRegisterStatus;


    /**
     * Only a non-empty meta-data value is cached, so a missing key is looked up again on every
     * call; a null context returns the default even when the cache is filled.
     */
    public static String getAppKey(Context context, String defaultVal) {
        if (context != null) {
            // 1. from local cache
            if (!TextUtils.isEmpty(sMainProjectAppkey)) {
                return sMainProjectAppkey;
            }
            // 2. from meta data
            String appkey = WlbApkInfoUtils.getManifestMetaData(context, META_APP_KEY, "");
            if (!TextUtils.isEmpty(appkey)) {
                sMainProjectAppkey = appkey;
                return appkey;
            }
        }

        return defaultVal;
    }

    public static String getCustomModule(String defaultVal) {
        String customModule = WlbConfigure.getCustomModule();
        if (!TextUtils.isEmpty(customModule)) {
            return customModule;
        }
        return defaultVal;
    }


    /**
     * 获取第一次安装渠道
     */
    public static String getFirstInstallChannel(Context context, String defaultVal) {
        // Once a non-empty channel is stored under the local key, this method always returns it,
        // so a later change of main channel never replaces it here.
        String retChannel = SdkUsages.getGlobalPref(context).getString(KEY_APP_FIRST_INSTALL_CHANNEL_LOCAL, "");

        //本地已有， 直接返回
        if (!TextUtils.isEmpty(retChannel)) {
            return retChannel;
        }

        //本地没有， 用当前主渠道设置一下
        retChannel = getMainChannel(context, "");

        if (!TextUtils.isEmpty(retChannel)) {
            // Persists the main channel seen on the first call; for example, a first call that
            // finds "a" stores "a", and later calls return "a" even if the main channel becomes
            // "b".
            setFirstInstallChannel(context, retChannel);
            return retChannel;
        }

        return defaultVal;
    }

    /**
     * 此处应该返回的是主渠道
     */
    public static String getMainChannel(Context context, String defaultVal) {
        if (context != null) {
            // wlb main channel
            String wlbMainChannel = WlbConfigure.getMainChannel();
            if (TextUtils.isEmpty(wlbMainChannel)) {
                wlbMainChannel = getWlbChannel(context, null);
            }

            // umeng
            if (TextUtils.isEmpty(wlbMainChannel)) {
                wlbMainChannel = getUmengChannel(context, null);
            }

            if (!TextUtils.isEmpty(wlbMainChannel)) {
                return wlbMainChannel;
            }
        }

        return defaultVal;
    }

    public static String getMetaChannel(Context context, String defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        // meta inf
        String metaInfChannel = readMetaInfChannel(context, "");
        if (TextUtils.isEmpty(metaInfChannel)) {
            return getMainChannel(context, defaultVal);
        }
        return metaInfChannel;
    }

    public static String getPassId(Context context, String defaultVal) {
        if (context != null) {
            // 1. from local cache
            if (!TextUtils.isEmpty(sPassid)) {
                return sPassid;
            }
            // 2. from shared preference
            String passid = SdkUsages.getGlobalPref(context).getString(KEY_LOCAL_PASSID, "");

            // 3. WlbPlanetUtils
            if (TextUtils.isEmpty(passid)) {
                passid = WlbPlanetUtils.getPlanetPassId(context, "");
            }

            if (!TextUtils.isEmpty(passid)) {
                sPassid = passid;
                return passid;
            }
        }
        return defaultVal;
    }

    public static String getPhone(Context context, String defaultVal) {
        if (context != null) {
            // 1. from local cache
            if (!TextUtils.isEmpty(sPhone)) {
                return sPhone;
            }
            // 2. from shared preference
            String phone = WlbAESUtil.decode(
                    "PLACEHOLDER_KEY_",
                    SdkUsages.getGlobalPref(context).getString(KEY_LOCAL_PHONE_ENC, ""));
            // 3. WlbPlanetUtils
            if (TextUtils.isEmpty(phone)) {
                phone = WlbPlanetUtils.getPlanetPhone(context, "");
            }

            if (!TextUtils.isEmpty(phone)) {
                sPhone = phone;
                return phone;
            }
        }
        return defaultVal;

    }

    public static String getProjectName(Context context, String defaultVal) {
        if (context != null) {
            // 1. from local cache
            if (!TextUtils.isEmpty(sMainProjectName)) {
                return sMainProjectName;
            }

            // 2. from meta data
            String project = WlbApkInfoUtils.getManifestMetaData(context, META_PROJECT_NAME, "");
            if (!TextUtils.isEmpty(project)) {
                sMainProjectName = project;
                return project;
            }
        }
        return defaultVal;
    }

    public static String getRegisterStatus() {
        // Returns "" until sPassid has been filled by getPassId or setPassId; after that it
        // returns whatever setRegisterStatus last set, which is null if it was never called.
        return TextUtils.isEmpty(sPassid) ?
                "" : sRegisterStatus;
    }

    public static String getUmengChannel(Context context, String defaultVal) {
        // Unlike the other getters, this passes the context straight through without a null check.
        String umengChannel = WlbApkInfoUtils.getManifestMetaData(context, META_UMENG_CHANNEL, "");
        if (TextUtils.isEmpty(umengChannel)) {
            return defaultVal;
        }
        return umengChannel;
    }

    public static String getWlbChannel(Context context, String defaultVal) {
        if (context != null) {
            String wlbChannel = WlbApkInfoUtils.getManifestMetaData(context, META_CHANNEL, "");
            if (!TextUtils.isEmpty(wlbChannel)) {
                return wlbChannel;
            }
        }

        return defaultVal;
    }

    public static boolean isMainProject(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        // If no project name resolves, the comparison is against "", so a non-empty package name
        // yields false.
        return packageName.equals(getProjectName(context, ""));
    }

    private static String readMetaInfChannel(Context context, String defaultVal) {
        String metaInfchannel = null;
        if (context != null) {
            if (!TextUtils.isEmpty(sMetaInfChannel)) {
                return sMetaInfChannel;
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            ZipFile zipfile = null;
            try {
                // Opens the installed APK at sourceDir as a zip and walks every entry.
                zipfile = new ZipFile(applicationInfo.sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    if (entry.getName().startsWith("META-INF/channel_")) {
                        // 17 is the length of "META-INF/channel_", so "META-INF/channel_abc" gives
                        // "abc"; the loop does not stop, so the last matching entry wins.
                        metaInfchannel = entry.getName().substring(17);
                    }
                }
            } catch (IOException e) {
                // On a read error, any channel found before the failure is still used; otherwise
                // the default is returned and nothing is cached.
                WlbLogger.t(TAG).e("getMetaInfChannel error", e.getMessage());
            } finally {
                WlbIoUtils.closeSilently(zipfile);
            }
            if (!TextUtils.isEmpty(metaInfchannel)) {
                sMetaInfChannel = metaInfchannel;
                return metaInfchannel;
            }
        }
        return defaultVal;
    }

    public static void setFirstInstallChannel(Context context, String retChannel) {
        if (context != null && !TextUtils.isEmpty(retChannel)) {
            // Writes only the local key that getFirstInstallChannel reads; empty values are
            // ignored.
            SdkUsages.getGlobalPref(context).putString(KEY_APP_FIRST_INSTALL_CHANNEL_LOCAL, retChannel);
        }
    }

    public static void setFirstInstallChannelRemote(Context context, String retChannel) {
        if (context != null && !TextUtils.isEmpty(retChannel)) {
            // Uses a key separate from the local first-install channel, so the two never overwrite
            // each other.
            SdkUsages.getGlobalPref(context).putString(KEY_APP_FIRST_INSTALL_CHANNEL, retChannel);
        }
    }

    public static void setPassId(Context context, String passId) {
        if (context != null && !TextUtils.isEmpty(passId)) {
            SdkUsages.getGlobalPref(context).putString(KEY_LOCAL_PASSID, passId);
            // Updates the cache as well so getPassId and getRegisterStatus see the new id
            // immediately.
            sPassid = passId;
        }
    }

    public static void setPhone(Context context, String phone) {
        // Only numbers accepted by checkPhoneValid are stored, and only in encrypted form.
        if (context != null && WlbUtilities.checkPhoneValid(phone)) {
            SdkUsages.getGlobalPref(context).putString(KEY_LOCAL_PHONE_ENC,
                    WlbAESUtil.encodeStr("PLACEHOLDER_KEY_", phone));
            // 保存到缓存
            sPhone = phone;
        }
    }


    /**
     * 设置注册标示
     *
     * @param isRedApk true 为普通号 false 为注册号
     */
    public static void setRegisterStatus(boolean isRedApk) {
        // true maps to TOURIST_STATUS "0", false to OFFICIAL_STATUS "1".
        sRegisterStatus = isRedApk ? TOURIST_STATUS : OFFICIAL_STATUS;
    }
}
