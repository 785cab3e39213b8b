/*
 * Compile-time constants: debug off, release build type and a fixed application id.
 */
package app.attribution;

/**
 * bd-attribution 模块的构建配置常量
 */
public final class BdAttributionBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "expo.modules.bdattribution";
  public static final String BUILD_TYPE = "release";
}
