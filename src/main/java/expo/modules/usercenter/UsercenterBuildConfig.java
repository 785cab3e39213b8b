package expo.modules.usercenter;

/**
 * A class to expose library's build config fields to Java
 */
public final class UsercenterBuildConfig {
  /**
   * Callers copy these constants at compile time, so rebuild them after any change.
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.usercenter";
  public static final String BUILD_TYPE = "release";
}
