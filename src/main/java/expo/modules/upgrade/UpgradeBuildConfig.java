package expo.modules.upgrade;

/**
 * A class to expose library's build config fields to Java
 */
public final class UpgradeBuildConfig {
  /**
   * Compile-time constants are inlined into callers, so editing these requires recompiling them.
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.upgrade";
  public static final String BUILD_TYPE = "release";
}
