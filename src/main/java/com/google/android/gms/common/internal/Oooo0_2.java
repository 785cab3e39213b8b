/*
 * Static helpers for equality that tolerates null, for hashing by array and for building toString
 * output. OooO00o compares two Bundles key by key, using OooO0O0 on each pair of values. OooO0OO
 * hashes its arguments as an array. OooO0Oo starts a builder that collects name=value pairs and
 * renders them as SimpleName{a=1, b=2}.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@KeepForSdk
public final class Oooo0_2 {
    private Oooo0_2() {
        // Throws even when the constructor is reached by reflection, so no instance can be
        // created.
        throw new AssertionError("Uninstantiable");
    }

    @KeepForSdk
    public static boolean OooO00o(@NonNull Bundle bundle, @NonNull Bundle other) {
        if (bundle == null || other == null) {
            // Two null Bundles are equal. A null Bundle and a non-null one are not.
            return bundle == other;
        }
        if (bundle.size() != other.size()) {
            return false;
        }
        Set<String> keySet = bundle.keySet();
        // Equal sizes plus containment mean the key sets are identical, so the loop only needs to
        // walk one side.
        if (!keySet.containsAll(other.keySet())) {
            return false;
        }
        for (String str : keySet) {
            // Values are compared with equals, so nested Bundles and arrays are compared by
            // reference, not by content.
            if (!OooO0O0(bundle.get(str), other.get(str))) {
                return false;
            }
        }
        return true;
    }

    @KeepForSdk
    public static boolean OooO0O0(@Nullable Object first, @Nullable Object second) {
        if (first == second) {
            return true;
        }
        // A null first value with a different second value returns false here instead of throwing.
        if (first == null || !first.equals(second)) {
            return false;
        }
        return true;
    }

    @KeepForSdk
    public static int OooO0OO(@NonNull Object... objects) {
        // Argument order matters: (a, b) and (b, a) usually give different hashes.
        return Arrays.hashCode(objects);
    }

    @NonNull
    @KeepForSdk
    public static OooO00o_2 OooO0Oo(@NonNull Object obj) {
        return new OooO00o_2(obj, null);
    }

    @KeepForSdk
    public static final class OooO00o_2 {
        /**
         * The object whose simple class name starts the rendered text.
         */
        private final Object OooO0O0;
        /**
         * Entries kept in insertion order, each already rendered as name=value.
         */
        private final List<String> OooO00o = new ArrayList<>();

        OooO00o_2(Object obj, o000O0O0_2 marker) {
            o000oOoO_2.OooOOo(obj);
            this.OooO0O0 = obj;
        }

        @NonNull
        @KeepForSdk
        @CanIgnoreReturnValue
        public OooO00o_2 OooO00o(@NonNull String name, @Nullable Object value) {
            o000oOoO_2.OooOOo(name);
            // The value is turned into text now, so null shows as "null" and later changes to the
            // value are not reflected.
            this.OooO00o.add(name + "=" + value);
            return this;
        }

        @Override // java.lang.Object
        @NonNull
        @KeepForSdk
        public String toString() {
            StringBuilder sb = new StringBuilder(100);
            // getSimpleName is empty for anonymous classes, which gives output such as {a=1}.
            sb.append(this.OooO0O0.getClass().getSimpleName());
            sb.append('{');
            int size = this.OooO00o.size();
            for (int i = 0; i < size; i++) {
                sb.append(this.OooO00o.get(i));
                // A separator goes only between entries, so a builder with no pairs renders as
                // Name{}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
