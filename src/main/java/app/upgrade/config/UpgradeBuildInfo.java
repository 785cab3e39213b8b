/*
 * Compile-time constants for a release build of the upgrade core; the build number repeats the
 * version code, and the version string repeats the version name.
 */
package app.upgrade.config;

public final class UpgradeBuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jaltetor.upgradecore";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 21403;
    public static final String VERSION_NAME = "2.14.3";
    public static final int BUILD_NUMBER = 21403;
    public static final String VERSION_STRING = "2.14.3";
}
