/*
 * Stores SafeParcelable objects in a DataHolder as marshalled bytes in a single "data" column, and
 * rebuilds them on demand. OooO0O0 makes a builder with only that column. OooO00o writes each
 * object's parcel bytes as one new row. get reads a row's bytes back into a fresh Parcel and turns
 * them into an object through the Creator given to the constructor.
 */
package com.google.android.gms.common.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.o000oOoO_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
public class OooO<T extends SafeParcelable> extends AbstractDataBuffer<T> {
    /**
     * This is the only column. OooO00o and get both use the literal "data", so changing one
     * without the other breaks the round trip.
     */
    private static final String[] OooO0OO = {"data"};
    /**
     * The Creator that get uses for every row. It must match the type whose bytes OooO00o wrote.
     */
    private final Parcelable.Creator<T> OooO0O0;

    @KeepForSdk
    public OooO(@NonNull DataHolder dataHolder, @NonNull Parcelable.Creator<T> creator) {
        super(dataHolder);
        this.OooO0O0 = creator;
    }

    // Marshalls the parcelable into the single "data" column of a new row.
    @KeepForSdk
    public static <T extends SafeParcelable> void OooO00o(@NonNull DataHolder.Builder builder, @NonNull T t) {
        Parcel obtain = Parcel.obtain();
        t.writeToParcel(obtain, 0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", obtain.marshall());
        builder.withRow(contentValues);
        // Recycling here is safe because marshall already returned the bytes as a separate array,
        // and that array now sits in the ContentValues.
        obtain.recycle();
    }

    @NonNull
    @KeepForSdk
    public static DataHolder.Builder OooO0O0() {
        return DataHolder.builder(OooO0OO);
    }

    @Override
    @NonNull
    @KeepForSdk
    public T get(int i) {
        DataHolder dataHolder = o000oOoO_2.OooOOo(this.mDataHolder);
        // The window index is passed because the rows of a DataHolder can be spread over several
        // CursorWindows.
        byte[] bytes = dataHolder.getByteArray("data", i, dataHolder.getWindowIndex(i));
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data. Without this rewind,
        // createFromParcel would read nothing.
        obtain.setDataPosition(0);
        T t = this.OooO0O0.createFromParcel(obtain);
        obtain.recycle();
        return t;
    }
}
