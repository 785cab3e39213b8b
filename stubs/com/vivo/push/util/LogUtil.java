// Stand-in for the vivo push SDK's LogUtil: writes errors to the Android log.
package com.vivo.push.util;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, Throwable throwable) {
        Log.e(tag, throwable == null ? "" : throwable.toString(), throwable);
    }
}
