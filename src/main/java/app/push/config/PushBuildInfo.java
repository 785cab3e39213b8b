/*
 * Compile-time constants for a release build of the push component, with debug off and version
 * fields.
 */
package app.push.config;

public final class PushBuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galdetix.push.thirdjguang";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 40700;
    public static final String VERSION_NAME = "4.7";
}
