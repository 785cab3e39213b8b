package app.runtime;

/**
 * hermes 库的构建配置常量
 */
public final class NativeRuntimeConfig {
  /** 库的名称 */
  public static final String LIBRARY_NAME = "com.facebook.hermes";
  /** 是否处于调试模式 */
  public static final boolean DEBUG = false;
  /** 构建类型（debug或release） */
  public static final String BUILD_TYPE = "release";
}
