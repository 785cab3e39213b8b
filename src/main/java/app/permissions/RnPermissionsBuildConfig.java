/*
 * Besides debug off and release build type, FEATURE_ENABLED is fixed to true.
 */
package app.permissions;

// rn-permissions 模块的构建配置常量
public final class RnPermissionsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zoontek.rnpermissions";
  public static final String BUILD_TYPE = "release";
  public static final boolean FEATURE_ENABLED = true;
}
