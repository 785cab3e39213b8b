package com.google.android.gms.common;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

/**
 * Empty class with no members, kept for SDK use by annotation.
 */
@KeepForSdk
@ShowFirstParty
public class OooOo00 {
}
