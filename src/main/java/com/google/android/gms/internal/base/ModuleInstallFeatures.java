/*
 * Declares the "moduleinstall" feature at version 7. The class initializer builds it once and puts
 * that same instance as the single element of FEATURES.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class ModuleInstallFeatures {
    public static final Feature[] FEATURES;
    public static final Feature MODULE_INSTALL_FEATURE;

    static {
        Feature feature = new Feature("moduleinstall", 7L);
        MODULE_INSTALL_FEATURE = feature;
        FEATURES = new Feature[]{feature};
    }
}
