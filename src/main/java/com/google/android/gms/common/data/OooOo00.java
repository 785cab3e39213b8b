/*
 * A DataHolder builder that refuses rows: both row-adding overrides throw
 * UnsupportedOperationException. Its constructor ignores the string argument and passes only the
 * columns on to the base builder.
 */
package com.google.android.gms.common.data;

import android.content.ContentValues;

import java.util.HashMap;

final class OooOo00 extends DataHolder.OooO00o_2 {
    OooOo00(String[] columns, String str) {
        super(columns, null, null);
    }

    @Override // com.google.android.gms.common.data.DataHolder.OooO00o_2
    public final DataHolder.OooO00o_2 OooO0OO(ContentValues contentValues) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }

    @Override // com.google.android.gms.common.data.DataHolder.OooO00o_2
    public final DataHolder.OooO00o_2 OooO0Oo(HashMap hashMap) {
        throw new UnsupportedOperationException("Cannot add data to empty builder");
    }
}
