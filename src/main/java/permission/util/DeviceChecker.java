/*
 * Both public checks give the same answer, derived from the device manufacturer, for callers
 * deciding on extra permission checks.
 */
package permission.util;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Devices whose ROM keeps its own permission switches beside the platform's runtime grant, so
 * the platform's answer has to be checked again.
 */
public class DeviceChecker {
    /**
     * Compared against the lower-cased manufacturer, so entries must stay lower case.
     */
    private static final List<String> RECHECK_MANUFACTURERS = Arrays.asList("xiaomi", "meizu", "vivo", "oppo");

    private static boolean isRecheckDevice() {
        // Exact match after lower-casing, so "Xiaomi" matches while a null or unlisted
        // manufacturer gives false.
        return Build.MANUFACTURER != null && RECHECK_MANUFACTURERS.contains(Build.MANUFACTURER.toLowerCase());
    }

    /**
     * Denied permissions that the platform reports granted are requested again to be sure.
     */
    public static boolean needsDeniedRecheck() {
        return isRecheckDevice();
    }

    /**
     * The platform's answer alone is not trusted; denials it reports granted are cleared after
     * the per-permission checks.
     */
    public static boolean needsSystemRecheck() {
        return isRecheckDevice();
    }
}
