/*
 * Reports whether the app is an instant app and caches the answer in two static fields keyed on
 * the application context. The method is synchronized so the context and answer are read and
 * written as a pair. A call with a different application context recomputes the answer and
 * replaces both cached values.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.SdkVersions;

@KeepForSdk
public class OooO00o_2 {
    private static Context OooO00o;
    @Nullable
    private static Boolean OooO0O0;

    @KeepForSdk
    public static synchronized boolean OooO00o(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        Context context2 = OooO00o;
        if (context2 != null) {
            Boolean bool = OooO0O0;
            if (!(bool == null || context2 != applicationContext)) {
                return bool.booleanValue();
            }
        }
        // Clearing the answer first means that if the lookup below throws, the next call sees a
        // null answer and recomputes. The context is stored only after an answer is set.
        OooO0O0 = null;
        // When SdkVersions.isAtLeastApi26() holds, the package manager answers. Otherwise the app counts as
        // an instant app only if the runtime class can be loaded.
        if (SdkVersions.isAtLeastApi26()) {
            OooO0O0 = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                OooO0O0 = Boolean.TRUE;
            } catch (ClassNotFoundException unused) {
                OooO0O0 = Boolean.FALSE;
            }
        }
        OooO00o = applicationContext;
        return OooO0O0.booleanValue();
    }
}
