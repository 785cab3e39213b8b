/*
 * True only for a non-null array with at least one element.
 */
package app.util;

public class ArrayUtils {

    public static boolean isNotEmpty(Object[] array) {
        if (array != null && array.length > 0) {
            return true;
        }

        return false;
    }
}
