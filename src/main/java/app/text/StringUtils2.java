/*
 * Declares a final class that cannot be instantiated; it has only a private constructor.
 */
package app.text;

public final class StringUtils2 {
    private StringUtils2() {}
}
