/*
 * Immutable settings for the environment switcher screen, built through a Builder whose setters
 * chain. Any value that is not set falls back to the Builder's field default.
 */
package com.galdetix.env;

import com.galdetix.env.R;

/**
 * 环境切换配置：设置页的主题与状态栏深色模式
 */
public class EnvSwitcherConfig {
    private final int theme;
    private final boolean darkMode;

    /**
     * Copies the builder's values, so changing the builder afterwards does not alter a config that
     * was already built.
     */
    private EnvSwitcherConfig(Builder builder) {
        this.theme = builder.theme;
        this.darkMode = builder.darkMode;
    }

    public int getTheme() {
        return theme;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public static class Builder {
        /**
         * These defaults apply when a setter is not called. For example, new Builder().build()
         * gives EnvSwitcherTheme with darkMode true.
         */
        private int theme = R.style.EnvSwitcherTheme;
        private boolean darkMode = true;

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public EnvSwitcherConfig build() {
            return new EnvSwitcherConfig(this);
        }
    }
}
