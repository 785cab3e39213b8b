/*
 * Routes tagged messages to android.util.Log through one shared instance. It prints only when the
 * "WlbLogger" tag is loggable at VERBOSE or WlbConfigure reports debug mode. Callers chain t(tag)
 * with a level method: t stores "Wlb-" plus the tag in a ThreadLocal and returns the shared
 * instance. The level method reads and clears that tag, so every message needs its own t call and
 * threads never see each other's tags.
 */
package com.pelvivia.util;

import android.util.Log;

import com.pelvivia.WlbConfigure;

public class WlbLogger {

    private static final WlbLogger LOG_PRINTER = new WlbLogger("Wlb");

    private final String globalTag;

    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    private WlbLogger(String globalTag) {
        this.globalTag = globalTag;
    }

    /**
     * Read once when the class loads, so a later change to the log property is not seen by this
     * process.
     */
    private static final boolean DEBUG_PROPERTY = isPropertyEnabled("WlbLogger");

    public static boolean isDebugEnable() {
        return DEBUG_PROPERTY || WlbConfigure.isDebugEnable();
    }


    private static boolean isPropertyEnabled(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    private void log(int logLevel, Throwable throwable, String messageTemplate, Object... arguments) {
        if (!isDebugEnable()) {
            return;
        }

        // A null formatted result becomes an empty message.
        String msg = WlbTextUtils.format(messageTemplate, arguments);
        if (msg == null) {
            msg = "";
        }

        String tag = this.localTag.get();
        // Clearing here pairs each t call with one message; for example, t("Net").d("x") prints
        // "x" under tag "Wlb-Net".
        this.localTag.remove();
        if (logLevel == Log.VERBOSE) {
            Log.v(tag, msg);
        } else if (logLevel == Log.DEBUG) {
            Log.d(tag, msg);
        } else if (logLevel == Log.INFO) {
            Log.i(tag, msg);
        } else if (logLevel == Log.WARN) {
            Log.w(tag, msg);
        } else if (logLevel == Log.ERROR) {
            // Only the error level appends a stack trace string built from the throwable, which
            // the plain e overload passes as null.
            msg = msg + "\n" + WlbUtilities.getStackTraceString(throwable);
            Log.e(tag, msg);
        }
    }

    public static WlbLogger t(String tag) {
        return LOG_PRINTER.tag(tag);
    }

    private WlbLogger tag(String tag) {
        localTag.set(globalTag + "-" + tag);
        return this;
    }

    public void d(String messageTemplate, Object... arguments) {
        log(Log.DEBUG, null, messageTemplate, arguments);
    }

    public void e(String messageTemplate, Object... arguments) {
        log(Log.ERROR, null, messageTemplate, arguments);
    }

    public void i(String messageTemplate, Object... arguments) {
        log(Log.INFO, null, messageTemplate, arguments);
    }

    public void v(String messageTemplate, Object... arguments) {
        log(Log.VERBOSE, null, messageTemplate, arguments);
    }


    public void w(String messageTemplate, Object... arguments) {
        log(Log.WARN, null, messageTemplate, arguments);
    }

    public void e(Throwable t, String messageTemplate, Object... arguments) {
        log(Log.ERROR, t, messageTemplate, arguments);
    }

}
