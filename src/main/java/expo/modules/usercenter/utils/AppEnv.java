/*
 * Process-wide static store for values set at startup (application, channel, product id, secret,
 * version code, fallback device id), so they can be read anywhere without passing a Context.
 * getDeviceId looks up and caches an id through ChannelReader, and uses the value from
 * setFallbackDeviceId when that lookup is empty. For the fallback to apply to a call, it must be
 * set before that call. The class also wraps PackageManager lookups of another package's version
 * code, version name and install state.
 */
package expo.modules.usercenter.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.channel.ChannelReader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供一些可以全局访问的变量
 * 内部会使用 application context，使用者无需用 application context去get数据
 *
 */
public class AppEnv {

    /**
     * Set by setApplication and kept for the life of the process; the lint suppression covers
     * holding a Context in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    private static String channel;

    private static String productId;

    private static String secret;

    private static int versionCode;

    private static String deviceId;

    private static String fallbackDeviceId;

    /**
     * Records whether the last real ChannelReader lookup came back empty. A fallback id that fills
     * in deviceId does not clear it.
     */
    private static final AtomicBoolean deviceIdMissing = new AtomicBoolean(false);

    public static void setApplication(final Application application) {
        AppEnv.application = application;
    }

    @SuppressLint("CONTEXT_LEAK")
    public static Application getApplication() {
        // If setApplication was never called, a new bare Application is created, kept, and
        // returned instead of null.
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    public static String getSecret() {
        return secret;
    }

    public static void setSecret(String secret) {
        AppEnv.secret = secret;
    }

    public static String getDeviceId() {
        // The lookup runs only while the cached id is empty, and any Throwable from ChannelReader
        // is swallowed, leaving deviceId empty.
        if (TextUtils.isEmpty(deviceId) && getApplication() != null) {
            try {
                deviceId = ChannelReader.getChannel2(getApplication());
            } catch (Throwable t) {
            }
            deviceIdMissing.set(TextUtils.isEmpty(deviceId));
        }

        // Storing the fallback in deviceId caches it. Example: the lookup throws, so the flag
        // becomes true and deviceId becomes the fallback "abc". The next call sees a non-empty id,
        // skips the lookup, and the flag stays true.
        if (TextUtils.isEmpty(deviceId)) {
            // 避免 deviceId 为空
            deviceId = fallbackDeviceId;
        }
        return deviceId;
    }

    public static boolean isDeviceIdMissing() {
        return deviceIdMissing.get();
    }

    public static void setFallbackDeviceId(String did) {
        fallbackDeviceId = did;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        AppEnv.productId = productId;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(int versionCode) {
        AppEnv.versionCode = versionCode;
    }

    public static String getVersionCodeString() {
        // 0 is the unset value and maps to "" rather than "0".
        if (versionCode == 0) {
            return "";
        }
        return String.valueOf(versionCode);
    }

    public static int getPackageVersionCode(Context context, String target) {
        // Returns -1 for a null context, an empty package name, or any lookup failure, such as the
        // package not being installed.
        if (context == null || TextUtils.isEmpty(target)) {
            return -1;
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(target, 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getPackageVersionName(Context context, String target) {
        // Returns "" in the same cases where getPackageVersionCode returns -1.
        if (context == null || TextUtils.isEmpty(target)) {
            return "";
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(target, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setChannel(String channel) {
        AppEnv.channel = channel;
    }

    public static boolean isPackageInstalled(Context context, String target) {
        try {
            // A null context or a missing package throws inside the try, and the exception becomes
            // false. The returned package name must also match target exactly.
            String result = context.getPackageManager().getPackageInfo(target, 0).packageName;
            return !TextUtils.isEmpty(result) && result.equals(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
