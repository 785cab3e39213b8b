package env.core;

/**
 * 环境切换常量类
 */
public final class EnvConstants {

    /** debug模式 */
    public static final boolean DEBUG = false;

    /**
     * Compile-time constants, so references are inlined into callers.
     */
    public static final String PACKAGE_NAME = "com.galdetix.env";

    public static final String BUILD_TYPE = "release";


}
