/*
 * Gathers device and system details for callers that pass a Context and a fallback value: hardware
 * and SIM identifiers, MAC address, memory, storage, battery, screen, sensors, volume and proxy
 * settings. Most identifier getters come in pairs. A plain getter checks
 * DeviceUtilRunner.DeviceInfo.canRun, records hadRun, then queries a system service. A matching
 * UseCache getter first reads SdkUsages.getGlobalPref and writes any non-empty fresh result back
 * to it. IMEI, IMEI2, IMSI and MAC are stored after WlbAESUtil.encodeStr with SP_ENCODE_KEY and
 * decoded on read. IMEI and MAC also fall back to WlbSystemProp, and IMSI and ICCID are also held
 * in static fields for the life of the process.
 */
package com.pelvivia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.encrypt.WlbAESUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members. sIMSI and sICCID are shared by every caller in the process and are
 * set only after a non-empty lookup.
 */
public class WlbDeviceUtils {

    /**
     * Tag passed to every WlbLogger.t call in this class.
     */
    private final static String TAG = "WlbDeviceUtils";

    /**
     * 本地缓存，同一个进程中，Imsi，Iccid是会固定的，所以不需要额外存储。
     */
    private static String sIMSI, sICCID;

    // 加密存储时使用的密钥
    private static final String SP_ENCODE_KEY = "YOUR_16_BYTE_KEY";

    // 存储key定义，避免重复key
    private static final String KEY_SYSTEM_RESOLUTION = "system_resolution";
    /**
     * KEY_SYSTEM_IMEI2, KEY_SYSTEM_IMSI, KEY_SYSTEM_IMEI_ENC and KEY_SYSTEM_MAC_ENC hold values
     * encoded with SP_ENCODE_KEY. The other string keys hold plain text, and KEY_SENSOR_SIZE holds
     * an int.
     */
    private static final String KEY_SYSTEM_BLUETOOTH = "system_bluetooth";
    private static final String KEY_SENSOR_SIZE = "sensor_size";
    public static final String KEY_SYSTEM_IMEI = "system_imei";
    public static final String KEY_SYSTEM_IMEI2 = "system_imei2";
    public static final String KEY_SYSTEM_IMEI_ENC = "system_imei_enc";
    public static final String KEY_SYSTEM_MAC = "system_mac";
    public static final String KEY_SYSTEM_MAC_ENC = "system_mac_enc";
    public static final String KEY_SYSTEM_IMSI = "system_imsi";
    private static final String KEY_SYSTEM_ANDROID_ID = "system_android_id";
    private static final String KEY_SYSTEM_MEID = "system_meid";
    private static final String KEY_SYSTEM_SERIAL_ID = "system_serial_id";
    private static final String KEY_SYSTEM_ICCID = "system_iccid";

    /**
     * 此方法比较耗时，建议子线程中运行，或更应该从 getAndroidIDUseCache 方法中获取
     *
     * @param context 上下文
     * @return android id，失败返回 defaultValue
     */
    public static String getAndroidID(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // When canRun says no, the default is returned without touching Settings. hadRun is called
        // before the lookup, so the run is recorded even if the lookup then fails.
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.ANDROID_ID;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        WlbLogger.t(TAG).e("getAndroidID ");
        try {
            // Locale.US keeps the lowercase result independent of the casing rules of the device's
            // own locale.
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
        } catch (Throwable tr) {
            // Any failure of the lookup is logged and falls through to defaultValue.
            WlbLogger.t(TAG).e("getAndroidID error, %s", tr.getMessage());
        }
        return defaultValue;
    }

    /**
     * Returns the stored Android ID if there is one. Otherwise it calls getAndroidID with a null
     * default so a miss can be told apart, stores a non-empty result and returns it. The caller's
     * defaultValue is never written to the store.
     */
    public static String getAndroidIDUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        String androidId = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_ANDROID_ID, null);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            androidId = getAndroidID(context, null);
            if (!TextUtils.isEmpty(androidId)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_ANDROID_ID, androidId);
                return androidId;
            }
        }
        return defaultValue;
    }

    /**
     * 获取系统内存剩余空间
     *
     * @param context 上下文
     * @return 剩余空间
     */
    public static long getAvailRamBytes(Context context) {
        // getMemoryInfo gives null for a null context or a missing ActivityManager, and that case
        // maps to 0.
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.availMem : 0;
    }

    /**
     * Free bytes on the data partition, computed as available blocks times block size. Both values
     * are widened to long before the multiply, so 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000 without int overflow.
     */
    public static long getAvailRomMemoryBytes() {
        File dir = Environment.getDataDirectory();
        StatFs sf = new StatFs(dir.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        return blockCount * blockSize;
    }

    /**
     * 获取当前电池百分比
     *
     * @param context 上下文
     * @return 当前电池百分比
     */
    public static int getBatteryPercentage(Context context, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        try {
            // On API 21 and above, BatteryManager reports the capacity percent directly. A result
            // of 0 or less falls through to the broadcast path below.
            if (WlbUtilities.ATLEAST_API_21) {
                BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                int batteryPercentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                if (batteryPercentage > 0) {
                    return batteryPercentage;
                }
            }

            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // broadcast without subscribing to later ones.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // Both extras must be positive, so a true level of 0 also yields defaultValue. The
                // level is scaled with integer division: 45 of 50 gives 45*100/50 = 90, and 2 of 3
                // gives 66.
                if (current > 0 && total > 0) {
                    return current * 100 / total;
                }
            }
        } catch (Throwable tx) {
        }

        return defaultValue;
    }

    /**
     * 获取ICCID号码，实际此方法查询的是SIM serial，并不是ICCID，
     * 需要申请android.Manifest.permission.READ_PHONE_STATE权限
     *
     * @param context 上下文
     * @return 设备的ICCID
     */
    public static String getICCID(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        // sICCID is checked before canRun, so once a lookup succeeds, later calls in the process
        // return it without consulting the runner.
        if (!TextUtils.isEmpty(sICCID)) {
            return sICCID;
        }

        // 即使缓存中没有，但可能之前已经运行过了，没必要重复执行了。
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.ICCID;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        WlbLogger.t(TAG).e("getICCID ");

        String iccid = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager's SIM serial number is the value returned. A SecurityException,
            // raised without the phone-state permission, is logged apart from other failures.
            iccid = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            WlbLogger.t(TAG).e("getICCID error,  no permission");
        } catch (Throwable tr) {
            WlbLogger.t(TAG).e("getICCID error, %s ", tr.getMessage());
        }

        // Only a non-empty value is kept in sICCID. A failed lookup leaves the field empty and
        // returns defaultValue.
        if (!TextUtils.isEmpty(iccid)) {
            sICCID = iccid;
            return sICCID;
        }
        return defaultValue;
    }

    /**
     * 获取ICCID，从缓存中获取，如果没有再执行getICCID()方法
     * @param context
     */
    public static String getICCIDUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Stored in plain text under KEY_SYSTEM_ICCID. A fresh lookup passes a null default so
        // that only a real value is written back.
        String iccid = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_ICCID, null);
        if (!TextUtils.isEmpty(iccid)) {
            return iccid;
        } else {
            iccid = getICCID(context, null);
            if (!TextUtils.isEmpty(iccid)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_ICCID, iccid);
                return iccid;
            }
        }
        return defaultValue;
    }

    /**
     * 获取设备IMEI号
     * 需要申请android.Manifest.permission.READ_PHONE_STATE权限
     *
     * @param context 上下文
     * @return 设备的IMEI
     */
    public static String getIMEI(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        // No in-process field holds the IMEI, so every call goes through canRun and, when allowed,
        // queries TelephonyManager again.
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.IMEI;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        WlbLogger.t(TAG).e("getIMEI");
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId with no argument reads the device's default slot.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            WlbLogger.t(TAG).e("getIMEI error,  no permission");
        } catch (Throwable tr) {
            WlbLogger.t(TAG).e("getIMEI error, %s ", tr.getMessage());
        }

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return defaultValue;
    }

    /**
     * 获取第二个IMEI号，双卡双待手机
     * @param context 上下文
     */
    public static String getIMEI2(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.IMEI2;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);
        WlbLogger.t(TAG).e("getIMEI2");
        String imei2 = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId(int) is looked up by reflection and invoked with slot index 1, the
            // second slot. A missing method, an empty slot or a permission error is swallowed, and
            // defaultValue is returned.
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            imei2 = (String) method.invoke(tm, 1);
        } catch (Throwable tx) {
        }
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        return defaultValue;
    }

    public static String getIMEI2UseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // A stored hit is decoded with SP_ENCODE_KEY before it is returned. A fresh value is
        // returned as read, and only the stored copy is encoded.
        String imei2 = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_IMEI2, null);
        if (!TextUtils.isEmpty(imei2)) {
            return WlbAESUtil.decode(SP_ENCODE_KEY, imei2);
        } else {
            imei2 = getIMEI2(context, null);
            if (!TextUtils.isEmpty(imei2)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_IMEI2, WlbAESUtil.encodeStr(SP_ENCODE_KEY, imei2));
                return imei2;
            }
        }
        return defaultValue;
    }

    /**
     * 通过缓存获取IMEI，如果未获取到，则通过getIMEI获取
     *
     * @param context 上下文
     */
    public static String getIMEIUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // 如果用户隐私未同意，不进行获取/存储
        if (!PrivacyUtils.getUserPrivacyGrant()) {
            return defaultValue;
        }
        // The lookup order is the encoded pref, then the plain-text WlbSystemProp entry, then the
        // telephony query. Each later source back-fills the earlier stores.
        String imei = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_IMEI_ENC, null);
        if (!TextUtils.isEmpty(imei)) {
            return WlbAESUtil.decode(SP_ENCODE_KEY, imei);
        } else {
            // 没有则从SystemProp中取, SystemProp中保存为明文.
            String imeiProp = WlbSystemProp.getString(context, "prop_imei", "");
            if (!TextUtils.isEmpty(imeiProp)) {
                // A SystemProp hit is copied, encoded, into the pref store, so the next call is
                // served by the first read.
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_IMEI_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, imeiProp));
                return imeiProp;
            }
            // 最后一根稻草
            imei = getIMEI(context, null);
            if (!TextUtils.isEmpty(imei)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_IMEI_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, imei));
                // A fresh IMEI is written to both stores, the same pair that migrateImei writes.
                WlbSystemProp.putStringNoOverlay(context, "prop_imei", imei);
                return imei;
            }
        }
        return defaultValue;
    }

    /**
     * 获取设备IMSI号
     * 需要申请android.Manifest.permission.READ_PHONE_STATE权限
     *
     * @param context 上下文
     * @return 设备的IMSI
     */
    public static String getIMSI(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Same in-process shortcut as getICCID: a value already in sIMSI skips canRun entirely.
        if (!TextUtils.isEmpty(sIMSI)) {
            return sIMSI;
        }
        // 即使缓存中没有，但可能之前已经运行过了，没必要重复执行了。
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.IMSI;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);
        WlbLogger.t(TAG).e("getIMSI");
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber ID is read from the default SIM. It needs the phone-state permission,
            // and its absence is logged separately.
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            WlbLogger.t(TAG).e("getIMSI error,  no permission");
        } catch (Throwable tr) {
            WlbLogger.t(TAG).e("getIMSI error, %s ", tr.getMessage());
        }
        if (!TextUtils.isEmpty(imsi)) {
            sIMSI = imsi;
            return sIMSI;
        }
        return defaultValue;
    }

    public static String getIMSIUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Same shape as getIMEI2UseCache: the value is encoded in storage and plain when returned.
        String imsi = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_IMSI, null);
        if (!TextUtils.isEmpty(imsi)) {
            return WlbAESUtil.decode(SP_ENCODE_KEY, imsi);
        } else {
            imsi = getIMSI(context, null);
            if (!TextUtils.isEmpty(imsi)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_IMSI, WlbAESUtil.encodeStr(SP_ENCODE_KEY, imsi));
                return imsi;
            }
        }
        return defaultValue;
    }

    public static String getMAC(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.MAC;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        WlbLogger.t(TAG).e("getMAC ");
        String mac = "";

        // 30以上的系统不再提供，直接返回空。
        if (WlbUtilities.ATLEAST_API_30) {
            mac = "";
        } else if (WlbUtilities.ATLEAST_API_23) {
            // API 23 to 29 read wlan0's hardware address through NetworkInterface. Earlier
            // releases ask WifiManager.
            mac = getMacByNetworkInterface(mac);
        } else {
            mac = getMacByWifiManager(context, mac);
        }

        // 如果以上方式没有获取到，则尝试通过文件获取
        if (TextUtils.isEmpty(mac)) {
            // An empty result from any branch, including the fixed empty value on API 30 and
            // above, next tries the sysfs address file.
            mac = getMacByFile(mac);
        }

        // validate data
        if (!TextUtils.isEmpty(mac)) {
            // Colons are removed and letters lowercased, so A4:5E:60:12:34:56 becomes
            // a45e60123456. The NetworkInterface path already yields this bare form.
            return mac.replaceAll(":", "").toLowerCase(Locale.US);
        }
        return defaultValue;
    }

    public static String getMACUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Without privacy consent, every source is skipped. Otherwise the order mirrors
        // getIMEIUseCache, using prop_mac and KEY_SYSTEM_MAC_ENC.
        if (!PrivacyUtils.getUserPrivacyGrant()) {
            return defaultValue;
        }
        String mac = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_MAC_ENC, null);
        if (!TextUtils.isEmpty(mac)) {
            return WlbAESUtil.decode(SP_ENCODE_KEY, mac);
        } else {
            // 没有则从SystemProp中取, SystemProp中保存为明文.
            String macProp = WlbSystemProp.getString(context, "prop_mac", "");
            if (!TextUtils.isEmpty(macProp)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_MAC_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, macProp));
                return macProp;
            }
            // 最后一根稻草
            mac = getMAC(context, null);
            if (!TextUtils.isEmpty(mac)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_MAC_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, mac));
                WlbSystemProp.putStringNoOverlay(context, "prop_mac", mac);
                return mac;
            }
        }
        return defaultValue;
    }

    public static String getMEID(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        String meid = null;
        // getMeid 仅在 API 26 及以上可用
        if (!WlbUtilities.ATLEAST_API_26) {
            return defaultValue;
        }

        // canRun is consulted only after the API 26 check. On older systems, hadRun is never
        // recorded for MEID.
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.MEID;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        WlbLogger.t(TAG).e("getMEID");
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            meid = tm.getMeid();
        } catch (Throwable tx) {
        }
        if (!TextUtils.isEmpty(meid)) {
            // The MEID is lowercased with Locale.US, like the Android ID and serial.
            return meid.toLowerCase(Locale.US);
        }
        return defaultValue;
    }

    public static String getMEIDUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Stored in plain text under KEY_SYSTEM_MEID. A fresh lookup uses a null default so only a
        // real value is saved.
        String meid = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_MEID, null);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        } else {
            meid = getMEID(context, null);
            if (!TextUtils.isEmpty(meid)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_MEID, meid);
                return meid;
            }
        }
        return defaultValue;
    }

    /**
     * Returns the first line of the wlan0 sysfs address file unchanged, still in colon form, for
     * getMAC to normalise. An absent or unreadable file gives defaultValue, and an empty file
     * gives null.
     */
    private static String getMacByFile(String defaultValue) {
        try {
            File file = new File("/sys/class/net/wlan0/address");
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                return bufferedReader.readLine();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Scans interfaces for the one named wlan0 and writes its hardware address as two uppercase
     * hex digits per byte, then lowercases it. For example, bytes 0x0A and 0xFF give "0AFF", then
     * "0aff". Interfaces with no address are skipped, and the passed-in mac is returned when
     * nothing matches.
     */
    private static String getMacByNetworkInterface(String mac) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();

                if (!"wlan0".equals(networkInterface.getName())) {
                    continue;
                }

                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    continue;
                }

                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02X on a byte prints its unsigned value, so a negative byte such as -1
                    // becomes FF, not a sign-extended string.
                    sb.append(String.format("%02X", b));
                }
                mac = sb.toString().toLowerCase();
                return mac;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return mac;
    }

    /**
     * 根据wifi获取MAC地址
     */
    private static String getMacByWifiManager(Context context, String mac) {
        if (context == null) {
            return mac;
        }

        // WIFI_SERVICE is requested from the application context, not the context passed in.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.
                WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();

            // validate data
            if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
                return info.getMacAddress();
            }
        }

        return mac;
    }

    /**
     * Fills a new MemoryInfo from ActivityManager. It returns null when the context or the service
     * is absent, and both RAM getters turn null into 0.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE));
        if (activityManager == null) {
            return null;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        // Computed once as width*height in pixels, for example "1080*2340", and then served from
        // the pref store. The pixel pair reflects whatever orientation was active on that first
        // call.
        String resolution = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_RESOLUTION, null);
        if (!TextUtils.isEmpty(resolution)) {
            return resolution;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            resolution = dm.widthPixels + "*" + dm.heightPixels;
            SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_RESOLUTION, resolution);
            return resolution;
        }
    }

    public static int getScreenBrightness(Context context, int defaultValue) {
        try {
            // Reads the system brightness setting. A missing setting, or any other Exception,
            // including one from a null context, gives defaultValue.
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {
            WlbLogger.t(TAG).e("getBrightness error, %s", localException.getMessage());
        }
        return defaultValue;
    }

    public static int getSensorSize(Context context, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // -1 means nothing is stored, so a stored count of 0 still counts as a hit. canRun is
        // consulted only on a miss.
        int sensorSize = SdkUsages.getGlobalPref(context).getInt(KEY_SENSOR_SIZE, -1);
        if (sensorSize != -1) {
            return sensorSize;
        } else {
            DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.SENSOR_SIZE;
            if (!info.canRun(context)) {
                return defaultValue;
            }
            info.hadRun(context);

            SensorManager sensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorMgr != null) {
                List<Sensor> sensorList = sensorMgr.getSensorList(Sensor.TYPE_ALL);
                sensorSize = sensorList.size();
            }
            // The count is saved whatever its value, so later calls return it without running
            // canRun again.
            SdkUsages.getGlobalPref(context).putInt(KEY_SENSOR_SIZE, sensorSize);
            return sensorSize;
        }
    }

    public static String getSerial(Context context, String defaultValue) {
        String serial = null;
        DeviceUtilRunner.DeviceInfo info = DeviceUtilRunner.DeviceInfo.SERIAL;
        if (!info.canRun(context)) {
            return defaultValue;
        }
        info.hadRun(context);

        // API 26 and above use Build.getSerial, which throws SecurityException without permission.
        // Earlier releases read the Build.SERIAL field.
        if (WlbUtilities.ATLEAST_API_26) {
            WlbLogger.t(TAG).e("getSerial");
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                WlbLogger.t(TAG).e("getSerial error,  no permission");
            } catch (Throwable tr) {
                WlbLogger.t(TAG).e("getSerial error, %s ", tr.getMessage());
            }
        } else {
            serial = Build.SERIAL;
        }

        // The literal "unknown", in any case, is treated like an empty serial and yields
        // defaultValue.
        if (!TextUtils.isEmpty(serial) && !serial.equalsIgnoreCase("unknown")) {
            return serial.toLowerCase(Locale.US);
        }

        return defaultValue;
    }

    public static String getSerialUseCache(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        // Stored in plain text under KEY_SYSTEM_SERIAL_ID. Only a non-empty lookup result is
        // written back.
        String serial = SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_SERIAL_ID, null);
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        } else {
            serial = getSerial(context, null);
            if (!TextUtils.isEmpty(serial)) {
                SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_SERIAL_ID, serial);
                return serial;
            }
        }
        return defaultValue;
    }

    public static float getSystemFontScale(Context context) {
        float scale = 1;
        if (context == null) {
            return scale;
        }

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 100sp and 100dp are converted to pixels with the same metrics. Their ratio is the user's
        // font scale, for example 115/100 = 1.15 when fonts are set larger.
        float systemFontPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100f, metrics);
        float normalFontPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, metrics);

        // 保持三位小数
        scale = Math.round(systemFontPx / normalFontPx * 1000) / 1000f;
        return scale;
    }

    /**
     * @return 当前系统音量/最大系统音量
     */
    public static String getSystemVolumeDesc(Context context) {
        if (context == null) return "";

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Uses STREAM_SYSTEM and returns a string such as "5/7". Any failure, including a
            // missing AudioManager, returns an empty string.
            int current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            return current + "/" + max;
        } catch (Throwable tx) {
        }

        return "";
    }

    /**
     * 获取设备总的内存大小
     *
     * @param context 上下文
     * @return 返回设备总的内存
     */
    public static long getTotalRamBytes(Context context) {
        if (context == null) {
            return 0;
        }

        // API 16 and above take totalMem from MemoryInfo. Earlier releases parse /proc/meminfo
        // instead.
        if (WlbUtilities.ATLEAST_API_16) {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
            return memoryInfo != null ? memoryInfo.totalMem : 0;
        } else {
            return getTotalRamBytesApi14();
        }
    }

    private static long getTotalRamBytesApi14() {
        BufferedReader br = null;

        try {
            // /proc/meminfo entries follow this format: MemTotal:       362096 kB
            final String FILE = "/proc/meminfo";
            final String DELIMITER = "\\D+"; // matches any non-digit characters

            br = new BufferedReader(new FileReader(FILE), 2048);
            // Only the first line is read, and it must contain the MemTotal label. Stripping
            // non-digits leaves the kilobyte count, so "MemTotal:       362096 kB" gives 362096,
            // and 362096*1024 = 370786304 bytes.
            String memTotal = br.readLine();

            // keep only the digits of the first line
            String totalMemoryInKiloBytes = memTotal.substring(memTotal.indexOf("MemTotal:")).
                    replaceAll(DELIMITER, "");

            // convert to bytes
            return Integer.parseInt(totalMemoryInKiloBytes) * 1024;

        } catch (Throwable tr) {
            WlbLogger.t(TAG).e("getTotalRamBytesApi14 error, %s", tr.getMessage());
        } finally {
            // The reader is closed in finally whether parsing succeeds or throws.
            WlbIoUtils.closeSilently(br);
        }

        return 0;
    }

    public static long getTotalRomMemoryBytes() {
        File sf = Environment.getDataDirectory();
        StatFs stat = new StatFs(sf.getPath());
        long blockSize, blockCount;

        // API 18 and above use the long getters, and earlier releases use the int ones. Both
        // values are multiplied as longs, so their order does not change the product.
        if (WlbUtilities.ATLEAST_API_18) {
            blockCount = stat.getBlockCountLong();
            blockSize = stat.getBlockSizeLong();
        } else {
            blockCount = stat.getBlockSize();
            blockSize = stat.getBlockCount();
        }

        return blockSize * blockCount;
    }

    public static String getWebViewVersionName(Context context) {
        if (context == null) {
            return "";
        }

        // Returns the version name that WlbPMUtils reports for the com.google.android.webview
        // package.
        String webView = WlbPMUtils.getPkgVersionName(context, "com.google.android.webview");
        return webView;
    }

    public static boolean hasSimCard(Context context) {
        if (context == null) return false;

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (manager == null) return false;

            int simState = manager.getSimState();
            // Only SIM_STATE_READY counts. Absent, locked or unknown states, and any exception,
            // give false.
            return simState == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable tx) {
        }
        return false;
    }

    public static boolean isWifiProxy(Context context) {
        // Reads the JVM's http.proxyHost and http.proxyPort properties. A missing port becomes -1,
        // so the result is true only when a host is set and a port is present.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        if (portStr == null) {
            portStr = "-1";
        }
        int proxyPort = Integer.parseInt(portStr);
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 保存蓝牙至缓存中
     */
    public static void migrateBlueToothAddress(Context context, String address) {
        // An empty address or a null context is ignored. Otherwise the address is stored in plain
        // text under KEY_SYSTEM_BLUETOOTH.
        if (TextUtils.isEmpty(address) || context == null) {
            return;
        }
        SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_BLUETOOTH, address);
    }

    /**
     * 保存IMEI至缓存和SystemProp中
     *
     * @param context
     * @param imei
     */
    public static void migrateImei(Context context, String imei) {
        if (TextUtils.isEmpty(imei) || context == null) {
            return;
        }
        // Writes the same two stores that getIMEIUseCache reads, so a later call returns this IMEI
        // without a telephony query.
        SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_IMEI_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, imei));
        WlbSystemProp.putStringNoOverlay(context, "prop_imei", imei);
    }

    /**
     * 保存MAC至缓存和SystemProp中
     *
     * @param context
     * @param mac
     */
    public static void migrateMac(Context context, String mac) {
        if (TextUtils.isEmpty(mac) || context == null) {
            return;
        }
        // Writes the same pair as getMACUseCache, the encoded pref and plain prop_mac, so later
        // reads are served without querying interfaces.
        SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_MAC_ENC, WlbAESUtil.encodeStr(SP_ENCODE_KEY, mac));
        WlbSystemProp.putStringNoOverlay(context, "prop_mac", mac);
    }

    /**
     * 此方法已废弃
     *
     * @deprecated Use {@link #getSerial(Context, String)} instead.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public static String getSerial(String defaultValue) {
        // Performs no lookup and returns the argument as given.
        return defaultValue;
    }
}
