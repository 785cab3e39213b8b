/*
 * Gates debug logging for the user-center code behind two switches. One is a runtime flag set
 * through setDebug. The other is read once, when the class loads, from Android's per-tag
 * loggability for "UserCenterLogger". Every logging method returns without output unless at least
 * one switch is on. When one is on, it adds an arrow prefix to the message and forwards it to
 * android.util.Log at the matching level, and the one-argument overloads use DEFAULT_TAG.
 */
package com.zendevan.library1.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class UcLog {
    private static final String DEFAULT_TAG = "UserCenter";
    /**
     * Evaluated once during class initialization, so changing the tag's log level afterwards has
     * no effect until the process restarts.
     */
    private static final boolean sInternalDebug = isPropertyEnabled("UserCenterLogger");
    private static boolean sDebug = false;

    /**
     * Marks every line these methods emit: "login ok" becomes "------->login ok", and a null msg
     * becomes "------->null" through string concatenation.
     */
    private static String buildMessage(String msg) {
        return "------->" + msg;
    }

    /**
     * Output happens when either the runtime flag or the load-time property check is true; all the
     * logging methods below repeat this same gate.
     */
    public static void d(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.d(tag, buildMessage(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.d(tag, buildMessage(msg), tr);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.e(tag, buildMessage(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.e(tag, buildMessage(msg), tr);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    private static boolean getInternalDebugConfig() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zolijqwnqkjdal/test/userCenterDebugConfig";
        File uheConfigFile = new File(path);
        if (uheConfigFile.exists()) {
            FileInputStream is = null;
            Properties properties = new Properties();
            try {
                is = new FileInputStream(uheConfigFile);
                properties.load(is);
                return properties.containsKey("logConfig") && TextUtils.equals("true", properties.getProperty("logConfig"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static void i(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.i(tag, buildMessage(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    /**
     * Applies the same two-switch rule as the logging methods, so callers can skip building costly
     * messages when nothing would be written.
     */
    public static boolean isLoggable() {
        return sDebug || sInternalDebug;
    }

    /**
     * Log.isLoggable returns true for VERBOSE only when the tag's level has been lowered to
     * VERBOSE, since the default level for a tag is INFO.
     */
    private static boolean isPropertyEnabled(String tag) {
        return android.util.Log.isLoggable(tag, Log.VERBOSE);
    }


    /**
     * Changes only sDebug, so passing false does not silence logging while the load-time property
     * switch is on.
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.v(tag, buildMessage(msg));
    }

    public static void w(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.w(tag, buildMessage(msg));
    }

    public static void wtf(String tag, String msg) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.wtf(tag, buildMessage(msg));
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        if (!sDebug && !sInternalDebug) {
            return;
        }
        Log.wtf(tag, buildMessage(msg), tr);
    }
}
