/*
 * Compile-time constants for the expo.modules.statistics library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.statistics;

public final class StatisticsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.statistics";
  public static final String BUILD_TYPE = "release";
}
