/*
 * Compile-time constants for the expo.modules.sharesdk library: debugging off, release build type,
 * and the package name.
 */
package expo.modules.sharesdk;

public final class ShareSdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.sharesdk";
  public static final String BUILD_TYPE = "release";
}
