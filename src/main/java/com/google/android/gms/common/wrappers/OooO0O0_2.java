/*
 * Wraps a Context and answers permission, package-info and instant-app questions by forwarding to
 * the context or its PackageManager. Package lookups throw NameNotFoundException for unknown
 * packages rather than returning null. When the caller is this app, the instant-app check uses the
 * cached static check in this package. The uid-to-package check uses AppOpsManager or a scan of
 * the uid's package list, depending on API level.
 */
package com.google.android.gms.common.wrappers;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.SdkVersions;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

@KeepForSdk
public class OooO0O0_2 {

    @NonNull
    protected final Context OooO00o;

    public OooO0O0_2(@NonNull Context context) {
        this.OooO00o = context;
    }

    @KeepForSdk
    public int OooO00o(@NonNull String str) {
        return this.OooO00o.checkCallingOrSelfPermission(str);
    }

    @KeepForSdk
    @ResultIgnorabilityUnspecified
    public int OooO0O0(@NonNull String str, @NonNull String str2) {
        return this.OooO00o.getPackageManager().checkPermission(str, str2);
    }

    @KeepForSdk
    @ResultIgnorabilityUnspecified
    @NonNull
    public ApplicationInfo OooO0OO(@NonNull String str, int i) throws PackageManager.NameNotFoundException {
        return this.OooO00o.getPackageManager().getApplicationInfo(str, i);
    }

    @NonNull
    @KeepForSdk
    public CharSequence OooO0Oo(@NonNull String str) throws PackageManager.NameNotFoundException {
        // Looks up the application info with no flags, then returns its display label.
        return this.OooO00o.getPackageManager().getApplicationLabel(this.OooO00o.getPackageManager().getApplicationInfo(str, 0));
    }

    @KeepForSdk
    @ResultIgnorabilityUnspecified
    @NonNull
    public PackageInfo OooO0o(@NonNull String str, int i) throws PackageManager.NameNotFoundException {
        return this.OooO00o.getPackageManager().getPackageInfo(str, i);
    }

    @KeepForSdk
    @ResultIgnorabilityUnspecified
    @NonNull
    public Pair<CharSequence, Drawable> OooO0o0(@NonNull String str) throws PackageManager.NameNotFoundException {
        // The label and the icon both come from this one ApplicationInfo lookup, so they describe
        // the same package.
        ApplicationInfo applicationInfo = this.OooO00o.getPackageManager().getApplicationInfo(str, 0);
        return Pair.create(this.OooO00o.getPackageManager().getApplicationLabel(applicationInfo), this.OooO00o.getPackageManager().getApplicationIcon(applicationInfo));
    }

    @KeepForSdk
    public boolean OooO0oO() {
        // Outside an incoming Binder call, the calling uid equals this app's own uid, so such
        // calls also take the cached self-check.
        if (Binder.getCallingUid() == Process.myUid()) {
            return OooO00o_2.OooO00o(this.OooO00o);
        }
        // Other callers are answered only when SdkVersions.isAtLeastApi26() holds; otherwise the answer is
        // false.
        if (SdkVersions.isAtLeastApi26()) {
            String nameForUid = this.OooO00o.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null for a uid with no package, which falls through to false.
            if (nameForUid != null) {
                return this.OooO00o.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean OooO0oo(int i, @NonNull String str) {
        AppOpsManager appOpsManager;
        if (SdkVersions.isAtLeastApi19()) {
            try {
                appOpsManager = (AppOpsManager) this.OooO00o.getSystemService("appops");
                if (appOpsManager != null) {
                    appOpsManager.checkPackage(i, str);
                    return true;
                }
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            } catch (SecurityException unused) {
                return false;
            }
        } else {
            String[] packagesForUid = this.OooO00o.getPackageManager().getPackagesForUid(i);
            if (!(str == null || packagesForUid == null)) {
                for (String packageName : packagesForUid) {
                    if (str.equals(packageName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
