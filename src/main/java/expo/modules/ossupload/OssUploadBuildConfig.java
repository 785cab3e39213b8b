/*
 * Compile-time constants for the expo.modules.ossupload library: debugging off, release build
 * type, and the package name.
 */
package expo.modules.ossupload;

public final class OssUploadBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "expo.modules.ossupload";
  public static final String BUILD_TYPE = "release";
}
