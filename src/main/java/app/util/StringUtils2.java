package app.util;

public class StringUtils2 {

    /**
     * False if either side is null or whitespace-only, even when both are blank.
     */
    public static boolean isEqualNonBlank(String before, String after) {
        if (StringUtils2.isBlank(before) || StringUtils2.isBlank(after)) {
            return false;
        }
        return before.equals(after);
    }

    /**
     * True whenever the first argument is blank. Otherwise a null second argument gives false.
     */
    public static boolean isBlankOrEqual(String before, String after) {
        if (isBlank(before)) {
            return true;
        }
        return before.equals(after);
    }

    /**
     * Returns whether the String is non-null and contains
     * characters other than whitespace.
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Returns whether the String is {@code null}
     * or contains only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }
}
