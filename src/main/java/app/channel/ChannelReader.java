/*
 * Reads the distribution channel name and a key-value channel map from the installed APK file
 * through ApkChannelReader. It caches both, plus the APK path, in static fields so later calls
 * skip the file read. The APK path comes from the context's ApplicationInfo.sourceDir.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import reader.ApkChannelReader;

public class ChannelReader {
    private static final String TAG = "ChannelReaderUtil";

    /**
     * Stays null until loadChannelMap runs; when no APK path is found it becomes an empty map, so
     * getChannelMap and getChannelValue do not load again.
     */
    private static Map<String, String> channelMap;

    private static String channel;

    private static String apkPath;

    private static void loadChannelMap(Context context) {
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = getApkPath(context);
        }
        if (!TextUtils.isEmpty(apkPath)) {
            channelMap = ApkChannelReader.readChannelMap(new File(apkPath));
        } else {
            channelMap = new HashMap<String, String>();
        }
    }

    /**
     * Returns null when the application info is missing or fetching it throws.
     */
    public static String getApkPath(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                return info.sourceDir;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getChannel2(Context context) {
        // Only a non-empty cached channel skips the read; an empty or null result is read from the
        // APK again on the next call.
        if (TextUtils.isEmpty(channel)) {
            String path = getApkPath(context);
            channel = ApkChannelReader.readChannel(new File(path));
        }

        Log.d(TAG, "getChannel() channel:" + channel);

        return channel;
    }

    /**
     * 获取渠道信息， 默认返回指定的 默认值。
     *
     * @param defaultChannle 默认渠道， 当无法获取渠道信息的时候返回
     */
    public static String getChannelOrDefault(Context context, String defaultChannle) {
        String channel = getChannel2(context);

        if (TextUtils.isEmpty(channel)) {
            return defaultChannle;
        }

        return channel;
    }

    /** 获取包含 key-value 的渠道Map */
    public static Map<String, String> getChannelMap(Context context) {
        if (channelMap == null) {
            loadChannelMap(context);
        }
        return channelMap;
    }

    /** 获取 key 对应的 value值 */
    public static String getChannelValue(Context context, String key) {
        if (channelMap == null) {
            loadChannelMap(context);
        }
        return channelMap.get(key);
    }
}
