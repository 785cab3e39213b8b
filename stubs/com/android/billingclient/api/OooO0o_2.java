// Stand-in for the billing library's client (the library is not served, and no billing service is
// rebuilt here): it shows no dialog and answers every request that billing is unavailable, so
// nothing is ever paid for.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public final class OooO0o_2 {
    static void o0OoO0o(OooO0o_2 client, AlternativeBillingOnlyInformationDialogListener listener,
                        Activity activity, ResultReceiver receiver) {
        // This stub shows no dialog, unlike the library's client, and always answers
        // BILLING_UNAVAILABLE.
        listener.onAlternativeBillingOnlyInformationDialogResponse(
                new o000oOoO_2(o000oOoO_2.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }
}
