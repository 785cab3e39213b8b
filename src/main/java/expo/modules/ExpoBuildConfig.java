/*
 * Compile-time constants describing this release build of the Expo modules, with debugging off.
 */
package expo.modules;

/**
 * Build configuration for Expo Modules.
 */
public final class ExpoBuildConfig  {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION = "3.0.24";
  public static final String PACKAGE_NAME = "expo.modules";
  public static final boolean ENABLED = true;
}
