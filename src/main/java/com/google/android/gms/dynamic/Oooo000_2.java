/*
 * Wraps a remote binder as an IObjectWrapper proxy, passing the binder and that interface
 * descriptor to the base class.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

public final class Oooo000_2 extends com.google.android.gms.internal.base.BinderProxy implements IObjectWrapper {
    Oooo000_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
