/*
 * Creates an oOO0 future linked both ways with a new oOO00OO completer, lets the resolver act on
 * the completer, and returns the future.
 */
package com.google.android.gms.internal.play_billing;

import androidx.annotation.NonNull;

public final class oOO0O000 {
    @NonNull
    public static zzcz OooO00o(@NonNull zzr resolver) {
        oOO00OO completer = new oOO00OO();
        oOO0 future = new oOO0(completer);
        completer.OooO0O0 = future;
        // The resolver's class stays the tag only if zza throws, and that exception then goes to
        // the future's OooO0O0.
        completer.OooO00o = resolver.getClass();
        try {
            Object tag = resolver.zza(completer);
            completer.OooO00o = tag;
        } catch (Exception e) {
            future.OooO0O0(e);
        }
        return future;
    }
}
