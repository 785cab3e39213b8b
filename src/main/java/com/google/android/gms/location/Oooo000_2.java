/*
 * Client on the same API and options as OooO, created from an Activity or a Context. Its single
 * call wraps a LocationSettingsRequest in o000O0O0_2 and tags it with code 2426. It then submits
 * the call through OooO0oO, yielding a task of OooOOO_2.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;

public class Oooo000_2 extends com.google.android.gms.common.api.OooOO0O_2<Api.ApiOptions.OooO00o_2> {
    public static final int OooOO0O = 0;

    public Oooo000_2(@NonNull Activity activity) {
        super(activity, OooOOO0_2.OooO00o, Api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.OooOO0O_2.OooO00o_2.OooO0OO);
    }

    public Oooo000_2(@NonNull Context context) {
        super(context, OooOOO0_2.OooO00o, Api.ApiOptions.NO_OPTIONS, com.google.android.gms.common.api.OooOO0O_2.OooO00o_2.OooO0OO);
    }

    @NonNull
    public com.google.android.gms.tasks.OooO0o_2<OooOOO_2> OooOoO(@NonNull LocationSettingsRequest locationSettingsRequest) {
        return OooO0oO(com.google.android.gms.common.api.internal.o00O0O_2.OooO00o().OooO0OO(new o000O0O0_2(locationSettingsRequest)).OooO0o(2426).OooO00o());
    }
}
