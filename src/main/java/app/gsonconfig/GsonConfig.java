/*
 * Constants for a release, non-debug build with no flavor; all are compile-time constants, inlined
 * where they are read.
 */
package app.gsonconfig;

public final class GsonConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.galdetix.shell.gson";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
