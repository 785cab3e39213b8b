/*
 * Rebuilds a zzba from a parcel. The reader first yields the end position, then the loop reads one
 * header at a time, takes the field id from it and stores that field's value into a local,
 * skipping ids it doesn't know. Fields never seen keep their defaults, and the collected values
 * then go to the zzba constructor.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class o0Oo0oo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.OoooooO(parcel);
        String str = null;
        LocationRequest locationRequest = null;
        String str2 = null;
        String str3 = null;
        // Defaults for absent fields: the list starts as zzba.OooOO0o, strings stay null, booleans
        // false and j Long.MAX_VALUE, so a parcel carrying only field 1 yields those values.
        List list = zzba.OooOO0o;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        long j = Long.MAX_VALUE;
        // Each pass consumes one header plus its value, so a parcel holding fields 1 and 14 takes
        // two passes before the position reaches end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            switch (fieldId) {
                case 1:
                    locationRequest = SafeParcelReader.OooOoo(parcel, header, LocationRequest.CREATOR);
                    break;
                case 5:
                    list = SafeParcelReader.Oooo0o0(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 6:
                    str = SafeParcelReader.Oooo00O(parcel, header);
                    break;
                case 7:
                    z = SafeParcelReader.Oooo(parcel, header);
                    break;
                case 8:
                    z2 = SafeParcelReader.Oooo(parcel, header);
                    break;
                case 9:
                    z3 = SafeParcelReader.Oooo(parcel, header);
                    break;
                case 10:
                    str2 = SafeParcelReader.Oooo00O(parcel, header);
                    break;
                case 11:
                    z4 = SafeParcelReader.Oooo(parcel, header);
                    break;
                case 12:
                    z5 = SafeParcelReader.Oooo(parcel, header);
                    break;
                case 13:
                    str3 = SafeParcelReader.Oooo00O(parcel, header);
                    break;
                case 14:
                    j = SafeParcelReader.Ooooo0o(parcel, header);
                    break;
                default:
                    // Skipping by header keeps later fields aligned, so an id not listed here
                    // leaves the rest readable.
                    SafeParcelReader.Oooooo(parcel, header);
                    break;
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // Argument order is not id order: field 6's string comes third, after the list from field
        // 5.
        return new zzba(locationRequest, list, str, z, z2, z3, str2, z4, z5, str3, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzba[i];
    }
}
