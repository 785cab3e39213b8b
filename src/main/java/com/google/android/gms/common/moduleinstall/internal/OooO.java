package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class OooO implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep these defaults: a null list, null strings and a false flag.
        String fieldFourString = null;
        int end = SafeParcelReader.OoooooO(parcel);
        boolean flag = false;
        String fieldThreeString = null;
        ArrayList list = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value. Ids
        // other than 1 to 4 go to Oooooo.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                list = SafeParcelReader.Oooo0o0(parcel, header, Feature.CREATOR);
            } else if (fieldId == 2) {
                flag = SafeParcelReader.Oooo(parcel, header);
            } else if (fieldId == 3) {
                fieldThreeString = SafeParcelReader.Oooo00O(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.Oooooo(parcel, header);
            } else {
                fieldFourString = SafeParcelReader.Oooo00O(parcel, header);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // Fields 3 and 4 become the third and fourth constructor arguments, in that order.
        return new ApiFeatureRequest(list, flag, fieldThreeString, fieldFourString);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}
