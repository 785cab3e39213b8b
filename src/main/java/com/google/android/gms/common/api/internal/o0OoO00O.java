/*
 * Keeps GoogleApiClient instances connected in step with a host's lifecycle, registered on its
 * LifecycleFragment under the tag "AutoManageHelper". Clients are stored by caller-chosen id as
 * o0O00 managers. OooOo0O adds one and may connect it at once; OooOo0o removes and disconnects it.
 * OooOO0O connects each client unless a failure is pending, OooOO0o disconnects them, and OooOOOO
 * reconnects them. OooOOO drops the client whose error went unresolved and notifies its listener.
 */
package com.google.android.gms.common.api.internal;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public final class o0OoO00O extends o0oO0Ooo {
    /**
     * Keyed by client id, so loops walk it by position through OooOo, while OooOOO and OooOo0o
     * look up by id.
     */
    private final SparseArray OooO0o = new SparseArray();

    private o0OoO00O(LifecycleFragment fragment) {
        super(fragment, com.google.android.gms.common.OooOO0_2.getInstance());
        this.OooO00o.addCallback("AutoManageHelper", this);
    }

    @Nullable
    private final o0O00 OooOo(int index) {
        // index is a position, not an id. With ids 5 and 9 stored, OooOo(1) returns the manager
        // for id 9 and OooOo(2) returns null.
        if (this.OooO0o.size() <= index) {
            return null;
        }
        SparseArray sparseArray = this.OooO0o;
        return (o0O00) sparseArray.get(sparseArray.keyAt(index));
    }

    public static o0OoO00O OooOo0(OooOOO0_2 fragmentActivity) {
        // Reuses the helper already attached to the fragment, so repeated calls for one activity
        // share a single client map. A new helper registers itself in its constructor.
        LifecycleFragment fragment = LifecycleCallback.OooO0o0(fragmentActivity);
        o0OoO00O autoManageHelper = fragment.getCallbackOrNull("AutoManageHelper", o0OoO00O.class);
        if (autoManageHelper != null) {
            return autoManageHelper;
        }
        return new o0OoO00O(fragment);
    }

    @Override
    public final void OooO00o(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        for (int i = 0; i < this.OooO0o.size(); i++) {
            o0O00 clientManager = OooOo(i);
            if (clientManager != null) {
                printWriter.append(str).append("GoogleApiClient #").print(clientManager.OooO00o);
                printWriter.println(":");
                clientManager.OooO0O0.OooO0oO(String.valueOf(str).concat("  "), fileDescriptor, printWriter, strArr);
            }
        }
    }

    @Override
    public final void OooOO0O() {
        super.OooOO0O();
        SparseArray sparseArray = this.OooO0o;
        Log.d("AutoManageHelper", "onStart " + this.OooO0O0 + " " + String.valueOf(sparseArray));
        // Clients connect here only while no failed connection is held; otherwise they stay down
        // until OooOOOO reconnects them.
        if (this.OooO0OO.get() == null) {
            for (int i = 0; i < this.OooO0o.size(); i++) {
                o0O00 clientManager = OooOo(i);
                if (clientManager != null) {
                    clientManager.OooO0O0.OooO0Oo();
                }
            }
        }
    }

    @Override
    public final void OooOO0o() {
        super.OooOO0o();
        for (int i = 0; i < this.OooO0o.size(); i++) {
            o0O00 clientManager = OooOo(i);
            if (clientManager != null) {
                clientManager.OooO0O0.OooO0o();
            }
        }
    }

    @Override
    protected final void OooOOO(ConnectionResult connectionResult, int i) {
        Log.w("AutoManageHelper", "Unresolved error while connecting client. Stopping auto-manage.");
        // i is the failing client's id. A negative value means none was recorded, so the error is
        // only logged.
        if (i < 0) {
            Log.wtf("AutoManageHelper", "AutoManageLifecycleHelper received onErrorResolutionFailed callback but no failing client ID is set", new Exception());
            return;
        }
        o0O00 clientManager = (o0O00) this.OooO0o.get(i);
        if (clientManager != null) {
            // Removal, which also disconnects the client, happens before its listener is told of
            // the failure.
            OooOo0o(i);
            OnConnectionFailedListener onConnectionFailedListener = clientManager.OooO0OO;
            if (onConnectionFailedListener != null) {
                onConnectionFailedListener.onConnectionFailed(connectionResult);
            }
        }
    }

    @Override
    protected final void OooOOOO() {
        for (int i = 0; i < this.OooO0o.size(); i++) {
            o0O00 clientManager = OooOo(i);
            if (clientManager != null) {
                clientManager.OooO0O0.OooO0Oo();
            }
        }
    }

    public final void OooOo0O(int clientId, GoogleApiClient googleApiClient, @Nullable OnConnectionFailedListener onConnectionFailedListener) {
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(googleApiClient, "GoogleApiClient instance cannot be null");
        // Rejects a null client and an id already in the map, so each id maps to at most one
        // client.
        com.google.android.gms.common.internal.o000oOoO_2.OooOoO0(this.OooO0o.indexOfKey(clientId) < 0, "Already managing a GoogleApiClient with id " + clientId);
        o0O00O clientHolder = (o0O00O) this.OooO0OO.get();
        Log.d("AutoManageHelper", "starting AutoManage for client " + clientId + " " + this.OooO0O0 + " " + String.valueOf(clientHolder));
        o0O00 clientManager = new o0O00(this, clientId, googleApiClient, onConnectionFailedListener);
        // The manager is handed to the client before being stored. The client connects at once
        // only when the helper's flag is set and no failure is held; otherwise a later OooOO0O or
        // OooOOOO connects it.
        googleApiClient.OooOoO(clientManager);
        this.OooO0o.put(clientId, clientManager);
        if (this.OooO0O0 && clientHolder == null) {
            Log.d("AutoManageHelper", "connecting ".concat(googleApiClient.toString()));
            googleApiClient.OooO0Oo();
        }
    }

    public final void OooOo0o(int clientId) {
        // An unknown id is harmless: remove does nothing, and the null check skips unregistering
        // and disconnecting.
        o0O00 clientManager = (o0O00) this.OooO0o.get(clientId);
        this.OooO0o.remove(clientId);
        if (clientManager != null) {
            clientManager.OooO0O0.OooOooO(clientManager);
            clientManager.OooO0O0.OooO0o();
        }
    }
}
