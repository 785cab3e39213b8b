/*
 * Static helpers that write optional binder arguments so that a null value still survives the
 * parcel.
 */
package com.google.android.gms.internal.base;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Writes binder arguments into a parcel in the layout the remote side reads.
 */
public final class OooO0OO_2 {
    private OooO0OO_2() {
    }

    /**
     * A present value is marked with 1 and then written; a null one is written as 0 alone.
     */
    public static void OooO0OO(Parcel parcel, @Nullable Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // The presence marker must be written first so the reader knows whether to read an object;
        // flag 0 requests no special write behaviour.
        parcelable.writeToParcel(parcel, 0);
    }

    /**
     * A null interface writes a null binder; otherwise its binder is written as a strong
     * reference.
     */
    public static void OooO0Oo(Parcel parcel, @Nullable IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
