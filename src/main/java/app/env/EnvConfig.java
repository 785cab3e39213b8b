package app.env;

/*
 * 环境的tag定义
 */
public class EnvConfig {
    /**
     * 线上环境
     */
    public static final String ENV_ONLINE = "online";
    /**
     * 线上环境
     */
    public static final String ENV_ONLINE_ALT = "online";

    /**
     * st1 环境
     */
    public static final String ENV_ST1 = "st1";


    /**
     * st2 环境
     */
    public static final String ENV_ST2 = "st2";

    /**
     * st3 环境
     */
    public static final String ENV_ST3 = "st3";

    /**
     * st5 环境
     */
    public static final String ENV_ST5 = "st5";


    /**
     * st4 环境
     */
    public static final String ENV_ST4 = "st4";

    /**
     * st6 环境
     */
    public static final String ENV_ST6 = "st6";

    /**
     * st7 环境
     */
    public static final String ENV_ST7 = "st7";

    /**
     * 自定义tag
     */
    public static final String CUSTOM_ENV_TAG = "#custom#";

    /**
     * one_key 环境tag
     */
    public static final String ENV_ONE_KEY = "one_key";
}
