/*
 * Compile-time constants: debug off, release build type, an application id and a flavor name.
 */
package app.config2;

/**
 * expo.core 模块的构建配置常量
 *
 */
public final class ExpoCoreBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "expo.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gf_default";
}
