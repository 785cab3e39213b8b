// Stand-in for the MSA OAID SDK's MdidSdkHelper (a device service): this host has no OAID
// provider, so InitSdk answers "device not supported" unless a certificate was accepted and a
// test set the device's OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile boolean certInited;
    private static volatile long timeoutMillis;
    /** The OAID the device reports; null: the device has no provider. */
    public static volatile String deviceOaid;

    public static boolean InitCert(Context context, String cert) {
        certInited = cert != null && cert.contains("BEGIN CERTIFICATE");
        return certInited;
    }

    public static void setGlobalTimeout(long millis) {
        timeoutMillis = millis;
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        if (!certInited) return INIT_ERROR_CERT_ERROR;
        final String oaid = deviceOaid;
        if (oaid == null) return INIT_ERROR_DEVICE_NOSUPPORT;
        listener.onSupport(new IdSupplier() {
            @Override public boolean isSupported() { return true; }
            @Override public String getOAID() { return oaid; }
        });
        return INIT_INFO_RESULT_OK;
    }
}
