package env.core;

import com.galdetix.env.EnvSwitcherConfig;

/**
 * Env切换配置持有器
 */
public final class EnvConfigHolder {

    private static EnvSwitcherConfig config = null;

    private EnvConfigHolder() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static EnvSwitcherConfig getConfig() {
        // Never returns null. Until a config is set, each call builds a fresh default, so changes
        // to it are not kept.
        return (config == null) ? new EnvSwitcherConfig.Builder().build() : config;
    }

    public static void setConfig(EnvSwitcherConfig config) {
        // A null config is ignored and the previous one stays.
        if (config != null) {
            EnvConfigHolder.config = config;
        }
    }
}
