/*
 * Handler subclass that forwards to Handler's constructors. Each instance also stores the main
 * looper in a field, whatever looper it runs on.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    private final Looper mainLooper = Looper.getMainLooper();

    /**
     * Handler's no-argument constructor binds to the calling thread's looper.
     */
    public MainHandler() {
    }

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
