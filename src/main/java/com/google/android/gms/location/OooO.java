/*
 * Client bound to the OooOOO0_2.OooO00o API, constructed from an Activity or a Context with no
 * options. Each public method wraps its arguments in a RemoteCall object and builds a call through
 * the o00O0O_2 builder with a numeric method code. It then submits the call with OooOOO0 and
 * returns the resulting task.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.Api;

import java.util.List;

public class OooO extends com.google.android.gms.common.api.OooOO0O_2<Api.ApiOptions.OooO00o_2> {
    public static final int OooOO0O = 0;

    public OooO(@NonNull Activity activity) {
        super(activity, OooOOO0_2.OooO00o, Api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.OooOO0O_2.OooO00o_2.OooO0OO);
    }

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    @NonNull
    public com.google.android.gms.tasks.OooO0o_2<Void> OooOoO(@NonNull GeofencingRequest geofencingRequest, @NonNull PendingIntent pendingIntent) {
        // The request is first transformed by OooO0o0 with this client's OooOOo0 value. That
        // result, not the caller's object, is what gets sent.
        GeofencingRequest in = geofencingRequest.OooO0o0(OooOOo0());
        return OooOOO0(com.google.android.gms.common.api.internal.o00O0O_2.OooO00o().OooO0OO(new o000000O_2(in, pendingIntent)).OooO0o(2424).OooO00o());
    }

    @NonNull
    public com.google.android.gms.tasks.OooO0o_2<Void> OooOoOO(@NonNull PendingIntent pendingIntent) {
        return OooOOO0(com.google.android.gms.common.api.internal.o00O0O_2.OooO00o().OooO0OO(new o00000_2(pendingIntent)).OooO0o(2425).OooO00o());
    }

    @NonNull
    public com.google.android.gms.tasks.OooO0o_2<Void> OooOoo0(@NonNull List<String> list) {
        // Removal by a list of ids reuses code 2425, the same code as removal by PendingIntent.
        return OooOOO0(com.google.android.gms.common.api.internal.o00O0O_2.OooO00o().OooO0OO(new o00000O0_2(list)).OooO0o(2425).OooO00o());
    }

    public OooO(@NonNull Context context) {
        super(context, OooOOO0_2.OooO00o, Api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.OooOO0O_2.OooO00o_2.OooO0OO);
    }
}
