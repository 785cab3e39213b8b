/*
 * Parcelable.Creator for SafeParcelResponse. createFromParcel walks the SafeParcel fields up to
 * the end offset, reading field 1 as an int, field 2 as a nested Parcel and field 3 as a zan
 * through zan.CREATOR. It then builds the response from the int, the parcel and the zan, in that
 * order.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Oooo000_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        zan zanValue = null;
        // Field 2 is copied into a separate Parcel instead of being unpacked here; it stays null
        // if absent.
        Parcel dataParcel = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intValue = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                dataParcel = SafeParcelReader.createParcel(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                zanValue = SafeParcelReader.createParcelable(parcel, header, zan.CREATOR);
            }
        }
        // Throws if reading stopped anywhere other than the end offset, for example when a field's
        // length ran past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(intValue, dataParcel, zanValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }
}
