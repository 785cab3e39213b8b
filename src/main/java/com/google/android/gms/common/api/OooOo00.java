/*
 * Holds one Result that subclasses read back as T through OooO00o. OooO0O0 replaces it.
 */
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public class OooOo00<T extends Result> {
    private Result OooO00o;

    /**
     * With this constructor the field stays null until OooO0O0 is called.
     */
    public OooOo00() {
    }

    protected OooOo00(@NonNull T result) {
        this.OooO00o = result;
    }

    @NonNull
    protected T OooO00o() {
        // Unchecked cast: the field is typed as Result, so T is not verified here.
        return (T) OooO00o;
    }

    public void OooO0O0(@NonNull T result) {
        this.OooO00o = result;
    }
}
