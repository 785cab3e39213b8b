/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package app.config2;

public final class ConfigUtils {

    private ConfigUtils() {
    }
}
