/*
 * Formats the current clock time with a new SimpleDateFormat on each call.
 */
package app.logging;

import java.text.SimpleDateFormat;

public class TimeUtils {

    public static String formatCurrentTime() {
        return (new SimpleDateFormat("")).format(System.currentTimeMillis());
    }
}
