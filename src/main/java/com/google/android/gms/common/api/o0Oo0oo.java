/*
 * Rebuilds a Status from a SafeParcel-encoded Parcel. The reader loops over field headers up to
 * the end offset from the object header: id 1 is the code, 2 the message, 3 a PendingIntent and 4
 * a ConnectionResult, and any other id is skipped. It then checks that reading stopped exactly at
 * the end and builds the Status. newArray supplies typed arrays for the Parcelable framework.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o0Oo0oo implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0 for the code and null for the
        // rest.
        int statusCode = 0;
        String statusMessage = null;
        ConnectionResult connectionResult = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                statusCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                statusMessage = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            }
        }
        // Throws a parse error if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is code, message, pendingIntent (field 3), connectionResult (field 4).
        return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
