package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for ClientIdentity. Field 1 is the int and 2 the string; unknown ids are skipped, and
 * absent fields stay 0 and null.
 */
public final class o0ooOOo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.OoooooO(parcel);
        String str = null;
        int i = 0;
        // Reads each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                i = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.Oooooo(parcel, header);
            } else {
                str = SafeParcelReader.Oooo00O(parcel, header);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        return new ClientIdentity(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClientIdentity[i];
    }
}
