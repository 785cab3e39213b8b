/*
 * Compile-time constants for the expo.modules.medialibrary library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.medialibrary;

public final class MediaLibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.medialibrary";
  public static final String BUILD_TYPE = "release";
}
