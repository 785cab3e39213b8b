/*
 * Compile-time constants for the expo.modules.statisticsum library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.statisticsum;

public final class StatisticsumBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.statisticsum";
  public static final String BUILD_TYPE = "release";
}
