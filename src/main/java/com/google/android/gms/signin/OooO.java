/*
 * Declares the sign-in API handles: two client keys, two client builders, the email and profile
 * scopes, and two Api objects that each pair one builder with one key.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ShowFirstParty;

public final class OooO {
    public static final Api.ClientKey OooO00o = new Api.ClientKey();
    @ShowFirstParty
    public static final Api.ClientKey OooO0O0 = new Api.ClientKey();
    public static final Api.AbstractClientBuilder OooO0OO = new zaa();
    /**
     * Package-private; the internal Api below pairs it with the first-party key.
     */
    static final Api.AbstractClientBuilder OooO0Oo = new zab();

    public static final Scope OooO0o = new Scope("email");

    public static final Scope OooO0o0 = new Scope("profile");

    public static final Api OooO0oO = new Api(
            "SignIn.API",
            OooO0OO,
            OooO00o
    );

    public static final Api OooO0oo = new Api(
            "SignIn.INTERNAL_API",
        OooO0Oo,
        OooO0O0
    );

}
