/*
 * A zai implementation that delegates to FastParser.OooOO0 with the given parser, the reader and
 * false, and returns its possibly null value.
 */
package com.google.android.gms.common.server.response;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;

final class OooO implements zai {
    @Override // com.google.android.gms.common.server.response.zai
    @Nullable
    public final Object zaa(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.OooOO0(fastParser, bufferedReader, false);
    }
}
