/*
 * A Parcelable.Creator that rebuilds a ClientIdentity from a SafeParcelable record. Field 1 is
 * read as an int and field 2 as a String, and any other field is skipped. Missing fields stay at 0
 * and null.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o0ooOOo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        // Reads each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fails unless the reads finished exactly at the record's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the int from field 1 first, then the String from field 2.
        return new ClientIdentity(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives a typed array of the requested length, as Parcelable.Creator requires.
        return new ClientIdentity[i];
    }
}
