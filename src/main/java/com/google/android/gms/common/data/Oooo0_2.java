package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for DataHolder. Field 1 holds the columns, 2 the cursor windows, 3 an int, 4 a Bundle
 * and 1000 the version code.
 */
public final class Oooo0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.OoooooO(parcel);
        // Any field that is absent from the parcel stays null or 0.
        int i = 0;
        Bundle bundle = null;
        CursorWindow[] cursorWindowArr = null;
        String[] strArr = null;
        int versionCode = 0;
        // Reads each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                strArr = SafeParcelReader.Oooo00o(parcel, header);
            } else if (fieldId == 2) {
                cursorWindowArr = SafeParcelReader.Oooo0OO(parcel, header, CursorWindow.CREATOR);
            } else if (fieldId == 3) {
                i = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId == 4) {
                bundle = SafeParcelReader.OooO0oO(parcel, header);
            } else if (fieldId != 1000) {
                SafeParcelReader.Oooooo(parcel, header);
            } else {
                versionCode = SafeParcelReader.OoooOoO(parcel, header);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        DataHolder dataHolder = new DataHolder(versionCode, strArr, cursorWindowArr, i, bundle);
        // This runs once on the fully built holder, before it is returned.
        dataHolder.OooOOo0();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataHolder[i];
    }
}
