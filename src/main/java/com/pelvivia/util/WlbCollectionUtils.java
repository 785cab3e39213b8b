/*
 * One null-safe check that treats a null and an empty collection alike.
 */
package com.pelvivia.util;

import java.util.Collection;

public class WlbCollectionUtils {

    /**
     * null 或空集合
     */
    public static boolean isNotValid(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
