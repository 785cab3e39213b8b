/*
 * A Parcelable.Creator that rebuilds a DataHolder from a SafeParcelable record. It walks the
 * field-tagged entries up to the record's declared end and maps ids 1 to 4 to the column names,
 * the cursor windows, an int and a Bundle. Id 1000 holds the version code. It then builds the
 * holder, calls zad on it and returns it.
 */
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Oooo0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Bundle bundle = null;
        CursorWindow[] cursorWindowArr = null;
        String[] strArr = null;
        // Any field missing from the parcel keeps these defaults: null for the arrays and the
        // Bundle, 0 for the ints.
        int versionCode = 0;
        // Reads each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                strArr = SafeParcelReader.createStringArray(parcel, header);
            } else if (fieldId == 2) {
                cursorWindowArr = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
            } else if (fieldId == 3) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else if (fieldId != 1000) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that the reads ended exactly at the record's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The order of the constructor arguments differs from the field ids: the version code (id
        // 1000) comes first, then ids 1, 2, 3 and 4.
        DataHolder dataHolder = new DataHolder(versionCode, strArr, cursorWindowArr, i, bundle);
        // Every holder this Creator produces has zad called on it once, right after construction
        // and before it is returned.
        dataHolder.zad();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataHolder[i];
    }
}
