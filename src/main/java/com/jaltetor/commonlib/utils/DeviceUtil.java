/*
 * Reads device identifiers, mostly returning an empty string when the context is null or a system
 * call throws. getMac first returns a MAC saved earlier through SPUtil. Otherwise it asks
 * WifiManager and strips the colons, and for the address noted below it falls back to scanning the
 * wlan0 interface. It saves any non-empty result, so later calls skip the lookup.
 */
package com.jaltetor.commonlib.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtil {

    /**
     * Scans the network interfaces and takes the first one named wlan0 that has a non-empty
     * hardware address. Each byte is printed as two hex digits and the result is lowercased, so
     * bytes 0x0A, 0xFF give "0aff". Returns null when no such interface exists or the scan throws.
     */
    private static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                if (!"wlan0".equals(iF.getName()))
                    continue;
                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0)
                    continue;
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    buf.append(String.format("%02X", b));
                }
                return buf.toString().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        if (context == null)
            return "";
        String result = "";
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // A null result becomes "", so this method never returns null.
        if (result == null) {
            result = "";
        }
        return result;
    }

    public static String getIMEI(Context context) {
        String imei = "";
        if (context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    // The manager's value is returned directly, so the "" default applies only
                    // when the context or manager is null or the call throws.
                    return manager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    public static String getIMSI(Context context) {
        String imsi = "";
        if (context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    return manager.getSubscriberId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imsi;
    }

    public static String getMac(Context context) {
        String mac = "";
        String mac_sp = SPUtil.getValue("common_device_mac_values", "MAC", "");
        if (!TextUtils.isEmpty(mac_sp)) {
            // A saved value wins over a fresh lookup, so the stored MAC stays fixed once written.
            return mac_sp;
        }
        try {
            String macFromWifi = "";
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macFromWifi = wifiInfo.getMacAddress();
                }
            }
            // Colons are removed to match the bare hex form of getWlanMacAddress; for example,
            // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
            if (macFromWifi != null) {
                macFromWifi = macFromWifi.replaceAll(":", "");
            } else {
                macFromWifi = "";
            }
            mac = macFromWifi;
        } catch (Exception e) {
        }
        // placeholder address returned by newer Android versions; read it from the interface instead
        if ("020000000000".equals(mac)) {
            mac = getWlanMacAddress();
        }
        if (mac != null) {
            mac = mac.trim();
        } else {
            mac = "";
        }
        // Only non-empty results are saved, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(mac)) {
            SPUtil.setValue("common_device_mac_values", "MAC", mac);
        }
        return mac;
    }

}
