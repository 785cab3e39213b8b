// Stand-in for Umeng's MobclickAgent (analytics service, not served): records the signed-in
// profile, user profile values, location and page mode that the app hands it, for the pre-inited
// app key; before pre-init nothing is recorded.
package com.umeng.analytics;

import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values are only kept in these static fields for the app to read back, while Umeng's agent
 * reports them to its analytics service.
 */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static volatile String puid;
    private static volatile String provider;
    private static volatile PageMode pageMode = PageMode.AUTO;
    private static volatile double[] location;
    private static final Map<String, Object> userProfile = new LinkedHashMap<>();

    public static void onProfileSignIn(String puid) {
        onProfileSignIn("_adhoc", puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        if (!UMConfigure.isPreInited() || puid == null || puid.isEmpty()) return;
        MobclickAgent.provider = provider;
        MobclickAgent.puid = puid;
    }

    public static void onProfileSignOff() {
        puid = null;
        provider = null;
    }

    public static void setPageCollectionMode(PageMode mode) {
        if (UMConfigure.isPreInited()) pageMode = mode;
    }

    public static void setLocation(double latitude, double longitude) {
        if (UMConfigure.isPreInited()) location = new double[] {latitude, longitude};
    }

    public static void userProfile(String key, Object value) {
        if (!UMConfigure.isPreInited() || key == null) return;
        synchronized (userProfile) {
            userProfile.put(key, value);
        }
    }

    public static void userProfileMobile(String mobile) {
        userProfile("_um_mobile", mobile);
    }

    public static void userProfileEMail(String email) {
        userProfile("_um_email", email);
    }

    public static String getPuid() {
        return puid;
    }

    public static String getProvider() {
        return provider;
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    public static double[] getLocation() {
        return location;
    }

    public static Map<String, Object> getUserProfile() {
        synchronized (userProfile) {
            return new LinkedHashMap<>(userProfile);
        }
    }
}
