/*
 * Collects device facts as static getters: identifiers through WlbInfoUtils, WlbDeviceUtils and
 * WlbOAIDUtils, Build fields, CPU core count, network type, screen metrics, target SDK and a YunOS
 * check. Most getters cache their first result in a static field. They look the value up again
 * only while the field is still at its marker, which is null, empty, 0 or -1 depending on the
 * getter. Getters without a Context read through AppEnv.getApplication(), so AppEnv.setApplication
 * should run first; otherwise they get the bare Application that getApplication creates. The
 * network and screen getters compute fresh values on every call.
 */
package expo.modules.usercenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbOAIDUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Cached lookups. Each field stays null until its getter runs, and getters differ on whether
     * null alone, or also empty, triggers another lookup.
     */
    private static String oaid;
    private static String uniqueId;
    private static String uuid;

    private static String wlbUid;

    private static String imei;
    private static String mac;
    private static String imsi;
    private static String androidId;
    private static String brand;
    private static String model;
    private static String resolution;
    private static String iccid;
    private static int cpuCount;

    /**
     * -1 marks "not read yet". A failed read leaves it at -1, so the next call tries again.
     */
    private static int targetSdkVersion = -1;

    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String VM_NAME_KEY = "java.vm.name";
    private static final String YUNOS_VERSION_KEY = "ro.yunos.version";
    /**
     * Memo for isYunosSystem; isYunos is only meaningful once yunosChecked is true.
     */
    private static boolean yunosChecked;
    private static boolean isYunos;

    public static String getIccid() {
        // Only a null result is looked up again; an empty string is cached for the rest of the
        // process.
        if (iccid == null) {
            iccid = WlbInfoUtils.getICCID(AppEnv.getApplication(), "");
        }
        return iccid;
    }

    private static int countCpuCores() {
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            // listFiles returns null when the directory cannot be listed. The resulting
            // NullPointerException is caught and reported as -1.
            File[] files = cpuDir.listFiles(cpuFileFilter);
            return files.length;
        } catch (Throwable ignore) {
        }
        return -1;
    }

    /**
     * Gets the best guess at how many cores a device has
     */
    public static int getCpuCount() {
        // 0 is the unset marker. A -1 failure is therefore cached and never retried, while a count
        // of 0 is recomputed on every call.
        if (cpuCount == 0) {
            cpuCount = countCpuCores();
        }
        return cpuCount;
    }

    public static String getQUid() {
        if (uniqueId == null) {
            uniqueId = WlbInfoUtils.getWlbQUid(AppEnv.getApplication(), "");
        }
        return uniqueId;
    }

    public static String getWlbUid() {
        // Unlike getQUid and getUUid, this checks for empty rather than null, so an empty result
        // is fetched again on the next call.
        if (TextUtils.isEmpty(wlbUid)) {
           wlbUid = WlbInfoUtils.getWlbUid(AppEnv.getApplication(), "");
        }
        return wlbUid;
    }

    public static String getUUid() {
        if (uuid == null) {
            uuid = WlbInfoUtils.getWlbUUid(AppEnv.getApplication(), "");
        }
        return uuid;
    }
    private static final FileFilter cpuFileFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname == null) {
                return false;
            }
            String pathName = pathname.getName();
            if (TextUtils.isEmpty(pathName)) {
                return false;
            }
            // Accepts "cpu" followed only by digits. cpu0 and cpu12 pass; cpufreq and cpuidle fail
            // at the first letter after the prefix. A bare "cpu" passes because the loop has
            // nothing to check.
            if (pathName.startsWith("cpu")) {
                for (int i = 3; i < pathName.length(); i++) {
                    if (pathName.charAt(i) < '0' || pathName.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static String randomUuid() {
        // Gives 32 lowercase hex characters, freshly random on each call and never cached.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid;
    }

    public static String getNetworkType() {
        // Stays null when there is no connected active network, or when that network is neither
        // Wi-Fi nor mobile (for example Ethernet).
        String type = null;
        ConnectivityManager cm = (ConnectivityManager) AppEnv.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                type = "WiFi";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = netInfo.getSubtype();
                // Maps the mobile subtype to a generation label. LTE is the only 4G case, so any
                // subtype not listed, including newer ones, falls to UNKNOWN.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        type = "UNKNOWN";
                }
            }
        }
        return type;
    }

    public static String getResolution() {
        if (resolution == null) {
            resolution = WlbDeviceUtils.getResolution(AppEnv.getApplication());
        }
        return resolution;
    }

    public static String getOaid() {
        if (oaid == null) {
            // A null result is not cached, so it is fetched again next time; callers get ""
            // instead of null.
            oaid = WlbOAIDUtils.getOaid();
        }
        return oaid == null ? "" : oaid;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display, including areas used by system bars, so this
        // can be larger than getScreenHeight().
        display.getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getMaxScreenSize(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // Independent of orientation: a 1080x2400 display gives 2400 here and 1080 from
        // getMinScreenSize.
        return Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public static int getMinScreenSize(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    public static int getTargetSdkVersion() {
        if (targetSdkVersion == -1) {
            try {
                final Context context = AppEnv.getApplication();
                // Any exception leaves the -1 marker in place, so the next call reads again.
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetSdkVersion;
    }

    public static boolean isYunosSystem() {
        if (yunosChecked) {
            return isYunos;
        }
        // Marked as checked before reading, so the outcome is computed only once. That includes
        // false after a failed reflection call.
        yunosChecked = true;

        String vmName = null;
        String versionName = null;
        try {
            // android.os.SystemProperties is a hidden class, so its static get(String) is reached
            // by reflection. invoke gets a null receiver because the method is static.
            Class clz = Class.forName(SYSTEM_PROPERTIES_CLASS);
            Method method = clz.getMethod("get", String.class);
            versionName = (String) method.invoke(null, YUNOS_VERSION_KEY);
            vmName = (String) method.invoke(null, VM_NAME_KEY);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        // YunOS is assumed when the VM name contains "lemur" in any case, or when the version
        // property is non-blank. Either value is null if reflection failed.
        isYunos = (vmName != null && vmName.toLowerCase().contains("lemur"))
                || (versionName != null && versionName.trim().length() > 0);
        return isYunos;
    }

    /**
     * 获取device model
     *
     */
    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * 获取device brand
     *
     */
    public static String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        return brand;
    }

    /**
     * 获取Android Id
     *
     */
    public static String getAndroidId() {
        if (androidId == null) {
            androidId = WlbInfoUtils.getAndroidID(AppEnv.getApplication(), "");
        }
        return androidId;
    }

    /**
     * 获取imei
     *
     */
    public static String getImei() {
        // Empty as well as null triggers a new lookup, the same as in getImsi.
        if (android.text.TextUtils.isEmpty(imei)) {
            imei = WlbInfoUtils.getIMEI(AppEnv.getApplication(), "");
        }
        return imei;
    }

    public static String getImsi(){
        if (android.text.TextUtils.isEmpty(imsi)) {
            imsi = WlbInfoUtils.getIMSI(AppEnv.getApplication(), "");
        }
        return imsi;
    }

    /**
     * 获取mac 地址
     *
     */
    public static String getMac() {
        if (mac == null) {
            mac = WlbInfoUtils.getMAC(AppEnv.getApplication(), "");
        }
        return mac;
    }

    public static int getScreenHeight() {
        // Reads the application's resource metrics on every call with no caching.
        DisplayMetrics metrics = AppEnv.getApplication()
                .getResources()
                .getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppEnv.getApplication()
                .getResources()
                .getDisplayMetrics();
        return metrics.widthPixels;
    }
}
