/*
 * Rebuilds a GoogleSignInOptions from a SafeParcel-encoded Parcel. createFromParcel reads the
 * object header to learn where this object's bytes end, then walks field headers one by one,
 * storing each value by its field id (1 to 10) into a local and skipping ids it does not know.
 * After the loop it checks that reading stopped exactly at the end and hands every collected value
 * to the GoogleSignInOptions constructor. newArray lets the Parcelable framework allocate typed
 * arrays.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class OooO implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object's data, so the loop below reads only
        // this object's fields.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults (0, null, false) remain when a field id never appears in the parcel.
        int versionCode = 0;
        Account account = null;
        String stringField7 = null;
        String stringField8 = null;

        ArrayList extensions = null;
        String stringField10 = null;

        boolean booleanField4 = false, booleanField5 = false, booleanField6 = false;

        ArrayList scopes = null;
        // Field headers may come in any order and an id may repeat; each case just overwrites its
        // local, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    booleanField5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    booleanField6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped by their encoded length, so a parcel carrying
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // SafeParcelReader.ensureAtEnd throws a parse error if the position is not exactly end
        // after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field id order: 1, then 2 through 10.
        return new GoogleSignInOptions(versionCode, scopes, account, booleanField4, booleanField5, booleanField6, stringField7, stringField8, extensions, stringField10);

    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }
}
