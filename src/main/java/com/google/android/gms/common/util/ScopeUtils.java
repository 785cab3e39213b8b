/*
 * Turns a set of Scope objects into an array of their scope URI strings, in the order the set
 * iterates; the class holds only static code and cannot be instantiated.
 */
package com.google.android.gms.common.util;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;

@KeepForSdk
public final class ScopeUtils {
    private ScopeUtils() {
    }

    @NonNull
    @KeepForSdk
    public static String[] toScopeStrings(@NonNull Set<Scope> scopes) {
        // A null set fails here, before toArray is called on it.
        Preconditions.checkNotNull(scopes, "scopes can't be null.");
        Scope[] scopeArray = scopes.toArray(new Scope[scopes.size()]);
        Preconditions.checkNotNull(scopeArray, "scopes can't be null.");
        String[] scopeStrings = new String[scopeArray.length];
        // Copies getScopeUri for each element into the same index, so an empty set yields an empty
        // array.
        for (int mIndex = 0; mIndex < scopeArray.length; mIndex++) {
            scopeStrings[mIndex] = scopeArray[mIndex].getScopeUri();
        }
        return scopeStrings;
    }
}
