/*
 * A final class whose only member is a private constructor, preventing any instances.
 */
package app.prefs;

public final class PreferenceUtils {
    private PreferenceUtils() {}
}
