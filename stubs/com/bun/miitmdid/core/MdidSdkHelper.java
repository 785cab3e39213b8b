// Stand-in for the MSA OAID SDK's MdidSdkHelper (a device service): this host has no OAID
// provider, so a certificate is accepted when it is one and InitSdk answers "device not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile boolean certInited;

    public static boolean InitCert(Context context, String cert) {
        certInited = cert != null && cert.contains("BEGIN CERTIFICATE");
        return certInited;
    }

    public static void setGlobalTimeout(long millis) {
    }

    /**
     * Never calls the listener, unlike the MSA SDK, which reports identifiers through it.
     */
    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        return certInited ? INIT_ERROR_DEVICE_NOSUPPORT : INIT_ERROR_CERT_ERROR;
    }
}
