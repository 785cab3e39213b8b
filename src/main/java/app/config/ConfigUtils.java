/*
 * Holder class with no members, whose private constructor blocks creating instances.
 */
package app.config;

public final class ConfigUtils {
    private ConfigUtils() {
    }
}
