/*
 * Checks varargs for nulls. hasNullArg is true when the array itself is null or any element is
 * null, and allNotNull is its negation. A call with no arguments therefore counts as all not null.
 */
package expo.modules.usercenter.utils;

public class NullUtils {
    public static boolean allNotNull(Object... objects) {
        return !hasNullArg(objects);
    }

    public static boolean hasNullArg(Object... objects) {
        if (objects == null) {
            return true;
        }
        boolean hasNull = false;
        // Stops at the first null found, since one is enough to decide.
        for (Object object : objects) {
            if (object == null) {
                hasNull = true;
                break;
            }
        }
        return hasNull;
    }
}
