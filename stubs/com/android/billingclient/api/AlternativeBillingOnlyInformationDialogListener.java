// Stand-in for the billing library's listener of the alternative-billing information dialog (the
// library is not served).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AlternativeBillingOnlyInformationDialogListener {
    void onAlternativeBillingOnlyInformationDialogResponse(@NonNull o000oOoO_2 billingResult);
}
