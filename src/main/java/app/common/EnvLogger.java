/*
 * Provides static debug and error logging under one fixed Android log tag, gated either by a
 * process-wide flag set through setDebugMode or by the value LogTagHelper returns for the
 * environment key. loadEnvTag must be called with a Context before lines carry an application-id
 * prefix; until then the prefix is empty.
 */
package app.common;

import env.log.LogTagHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class EnvLogger {

    /**
     * 环境切换用到的 key
     */
    private static final String ENV_TAG_KEY = "envTag";

    /**
     * 日志前置tag
     */
    private static String logPrefix = "";

    /**
     * 是否开启log
     */
    private static boolean debugMode = false;

    private static final String LOG_TAG = "EnvSwitcherSDK";

    /**
     * 根据应用id，设置日志前置tag
     */
    public static void loadEnvTag(Context ctx) {
        String appId = AppPackageUtil.getAppId(ctx);
        if (!TextUtils.isEmpty(appId)) {
            // A null or empty app id leaves the previous prefix in place, so a later call can only
            // replace it, never clear it.
            logPrefix = "[" + appId + "}";
        }
    }

    /**
     * 开启log
     */
    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void logDebug(String... messages) {
        // Nothing is logged when the gate is off or no messages are passed; each message gets one
        // trailing space, so ("a", "b") with prefix P logs "Pa b ".
        if (isDebugEnabled() && messages != null && messages.length > 0) {
            StringBuilder sb = new StringBuilder(logPrefix);
            for (String item : messages) {
                sb.append(item);
                sb.append(" ");
            }
            Log.d(LOG_TAG, sb.toString());
        }
    }

    /**
     * debug模式是否开启
     * @return debug模式是否开启，或环境key的值为"open"
     */
    public static boolean isDebugEnabled() {
        // The flag is checked first, so LogTagHelper is consulted only while the flag is off.
        return debugMode ||
                "open".equals(LogTagHelper.formatTag(ENV_TAG_KEY));
    }

    public static void logError(String... messages) {
        if (isDebugEnabled() && messages != null && messages.length > 0) {
            StringBuilder sb = new StringBuilder(logPrefix);
            for (String item : messages) {
                sb.append(item);
                sb.append(" ");
            }
            Log.e(LOG_TAG, sb.toString());
        }
    }

}
