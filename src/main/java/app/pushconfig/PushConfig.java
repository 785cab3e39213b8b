/*
 * Release build constants for the push module, version name 4.7 with version code 40700.
 */
package app.pushconfig;

public final class PushConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.galdetix.push.common";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 40700;
    public static final String VERSION_NAME = "4.7";
}
