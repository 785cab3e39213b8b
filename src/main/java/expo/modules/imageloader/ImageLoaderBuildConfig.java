/*
 * Compile-time constants for the expo.modules.imageloader library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.imageloader;

public final class ImageLoaderBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.imageloader";
  public static final String BUILD_TYPE = "release";
}
