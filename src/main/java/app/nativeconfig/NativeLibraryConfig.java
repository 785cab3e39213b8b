/*
 * Holds compile-time build constants for a native library (an enabled flag, its name, a debug flag
 * and the build type), which are inlined wherever they are referenced.
 */
package app.nativeconfig;

/**
 * fbjni 库的构建配置常量
 */
public final class NativeLibraryConfig {
  public static final boolean ENABLED = true;
  /** 库的名称 */
  public static final String LIBRARY_NAME = "com.facebook.fbjni";
  /** 是否处于调试模式 */
  public static final boolean DEBUG = false;
  /** 构建类型（debug或release） */
  public static final String BUILD_TYPE = "release";

}
