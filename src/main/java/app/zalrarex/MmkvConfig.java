/*
 * Release build constants for the MMKV module, with its feature flag switched on.
 */
package app.zalrarex;

public final class MmkvConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.mrousavy.mmkv";
    public static final String BUILD_TYPE = "release";
    public static final boolean FLAG_ENABLED = true;
}
