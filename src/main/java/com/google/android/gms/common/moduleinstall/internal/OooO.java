/*
 * Parcelable.Creator for ApiFeatureRequest. createFromParcel reads SafeParcel fields up to the
 * object's end: field 1 becomes a typed list of Feature, field 2 a boolean, and fields 3 and 4
 * strings. It passes these to the constructor in that order. Unknown ids are skipped, so they
 * don't stop parsing.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class OooO implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Missing fields keep their defaults: null for the list and both strings, and false for
        // the flag.
        String fieldFourString = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String fieldThreeString = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                list = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
            } else if (fieldId == 2) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                fieldThreeString = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fieldFourString = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApiFeatureRequest(list, flag, fieldThreeString, fieldFourString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}
