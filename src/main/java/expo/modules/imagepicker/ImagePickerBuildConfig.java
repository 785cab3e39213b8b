/*
 * Compile-time constants for the expo.modules.imagepicker library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.imagepicker;

public final class ImagePickerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.imagepicker";
  public static final String BUILD_TYPE = "release";
}
