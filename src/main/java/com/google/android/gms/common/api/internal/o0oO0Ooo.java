/*
 * Keeps at most one pending connection failure, a ConnectionResult with its client id, in an
 * atomic reference and hands it to subclass hooks. OooOo00 stores a failure only when none is
 * pending, then posts an o0O00OOO task to a main-looper handler. Activity results, dialog cancel
 * and the static OooOOo and OooOOoo entry points clear the slot, then call OooOOO for a failure or
 * OooOOOO for a resolution. The pending failure is saved to and restored from the instance-state
 * bundle.
 */
package com.google.android.gms.common.api.internal;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicReference;

public abstract class o0oO0Ooo extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected final com.google.android.gms.common.OooOO0_2 OooO0o0;
    protected volatile boolean OooO0O0;
    /**
     * Holds the pending o0O00O entry, or null when no failure is awaiting handling.
     */
    protected final AtomicReference OooO0OO = new AtomicReference<>(null);
    private final Handler OooO0Oo = new com.google.android.gms.internal.base.o0OoOo0_2(Looper.getMainLooper());

    @VisibleForTesting
    o0oO0Ooo(LifecycleFragment lifecycleFragment, com.google.android.gms.common.OooOO0_2 availability) {
        super(lifecycleFragment);
        this.OooO0o0 = availability;
    }

    /**
     * Clearing the slot before the subclass call lets a failure reported from inside OooOOO be
     * stored again, since OooOo00 only stores into an empty slot.
     */
    private final void OooOOO0(ConnectionResult connectionResult, int clientId) {
        this.OooO0OO.set(null);
        OooOOO(connectionResult, clientId);
    }

    private final void OooOOOo() {
        this.OooO0OO.set(null);
        OooOOOO();
    }

    static void OooOOo(o0oO0Ooo callback, ConnectionResult connectionResult, int clientId) {
        callback.OooOOO0(connectionResult, clientId);
    }

    /**
     * Returns -1 when nothing is pending, the same default used when restoring a missing
     * failed_client_id.
     */
    private static final int OooOOo0(@Nullable o0O00O connectionResultEntry) {
        if (connectionResultEntry == null) {
            return -1;
        }
        return connectionResultEntry.OooO00o();
    }

    static void OooOOoo(o0oO0Ooo callback) {
        callback.OooOOOo();
    }

    @Override
    public final void OooO0o(int requestCode, int resultCode, Intent data) {
        o0O00O connectionResultEntry = (o0O00O) this.OooO0OO.get();
        // For request code 1, result -1 (RESULT_OK) means the resolution worked. Result 0
        // (RESULT_CANCELED) reports a new failure with code 13, or an int from the intent extra,
        // and keeps the stored result's text.
        if (requestCode == 1) {
            if (resultCode == -1) {
                OooOOOo();
                return;
            } else if (resultCode == 0) {
                if (connectionResultEntry != null) {
                    OooOOO0(new ConnectionResult(data != null ? data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13) : 13, null, connectionResultEntry.OooO0O0().toString()), OooOOo0(connectionResultEntry));
                    return;
                } else {
                    return;
                }
            }
        } else if (requestCode == 2) {
            // For request code 2, availability is checked again: 0 reports success. When nothing
            // is pending, or both the stored and the new code are 18, it returns without
            // reporting.
            int availabilityCode = this.OooO0o0.OooO(OooO0O0());
            if (availabilityCode == 0) {
                OooOOOo();
                return;
            }
            if (connectionResultEntry == null || connectionResultEntry.OooO0O0().OooO0OO() == 18 && availabilityCode == 18) {
                return;
            }
        }
        // This is reached for request code 1 with any other result, for request code 2 with a
        // non-zero code not caught above, and for any other request code. It reports the stored
        // failure again, unchanged.
        if (connectionResultEntry != null) {
            OooOOO0(connectionResultEntry.OooO0O0(), connectionResultEntry.OooO00o());
        }
    }

    @Override
    public final void OooO0oO(@Nullable Bundle savedInstanceState) {
        super.OooO0oO(savedInstanceState);
        if (savedInstanceState != null) {
            o0O00O connectionResultEntry = null;
            // An entry is rebuilt only when resolving_error was saved. Otherwise the slot is set
            // to null, discarding any current entry.
            if (savedInstanceState.getBoolean("resolving_error", false)) {
                connectionResultEntry = new o0O00O(new ConnectionResult(savedInstanceState.getInt("failed_status"), (PendingIntent) savedInstanceState.getParcelable("failed_resolution")), savedInstanceState.getInt("failed_client_id", -1));
            }
            this.OooO0OO.set(connectionResultEntry);
        }
    }

    @Override
    public final void OooOO0(Bundle bundle) {
        super.OooOO0(bundle);
        o0O00O connectionResultEntry = (o0O00O) this.OooO0OO.get();
        // Writes the four keys that OooO0oO reads back. Nothing is written when no failure is
        // pending.
        if (connectionResultEntry != null) {
            bundle.putBoolean("resolving_error", true);
            bundle.putInt("failed_client_id", connectionResultEntry.OooO00o());
            bundle.putInt("failed_status", connectionResultEntry.OooO0O0().OooO0OO());
            bundle.putParcelable("failed_resolution", connectionResultEntry.OooO0O0().OooO0o0());
        }
    }

    @Override
    public void OooOO0O() {
        super.OooOO0O();
        this.OooO0O0 = true;
    }

    @Override
    public void OooOO0o() {
        super.OooOO0o();
        this.OooO0O0 = false;
    }

    public final void OooOo00(ConnectionResult result, int clientId) {
        o0O00O connectionResultEntry = new o0O00O(result, clientId);
        // Only the first error is posted; later ones are dropped while one is pending.
        do {
            // compareAndSet fails while another entry is present. The loop retries only if the
            // slot was cleared in the meantime; otherwise this result is dropped.
            if (this.OooO0OO.compareAndSet(null, connectionResultEntry)) {
                this.OooO0Oo.post(new o0O00OOO(this, connectionResultEntry));
                return;
            }
        } while (this.OooO0OO.get() == null);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog reports code 13 with the pending client id, or -1 when nothing is
        // pending.
        OooOOO0(new ConnectionResult(13, null), OooOOo0((o0O00O) this.OooO0OO.get()));
    }

    /**
     * Called after the slot is cleared, with the failure to handle.
     */
    protected abstract void OooOOO(ConnectionResult connectionResult, int clientId);

    /**
     * Called after the slot is cleared, when the resolution succeeded or the availability check
     * returned 0.
     */
    protected abstract void OooOOOO();
}
