/*
 * Compile-time build flags: debug off, a release build type, a package name string and an enabled
 * switch.
 */
package app.config;

/**
 * Build configuration constants.
 */
public final class BuildConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.margelo.nitro";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLED = true;
}
