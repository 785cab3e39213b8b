/*
 * Compile-time constants for the expo.modules.messagepush library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.messagepush;

public final class MessagePushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.messagepush";
  public static final String BUILD_TYPE = "release";
}
