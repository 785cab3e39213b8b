/*
 * A key that wraps a Uri. Two keys are equal, and hash the same, exactly when their Uris are
 * equal; two null Uris also count as equal.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Oooo0_2;

final class OooO {
    public final Uri OooO00o;

    public OooO(Uri uri) {
        this.OooO00o = uri;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OooO)) {
            return false;
        }
        // This comparison tolerates null: a null Uri equals only another null Uri.
        return Oooo0_2.OooO0O0(((OooO) obj).OooO00o, this.OooO00o);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding the Uri, so a null Uri hashes to 31.
        return Oooo0_2.OooO0OO(this.OooO00o);
    }
}
