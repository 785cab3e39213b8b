/*
 * Location client built on o000_2 that routes work two ways. Update registrations, last location,
 * availability, removals by listener key or PendingIntent, and the boolean, Location and zzai-only
 * calls go to an o00Oo0_2 helper made from the context. Settings, activity, geofence and other
 * requests go straight to the service: each calls the inherited OooO0O0, checks its arguments,
 * casts OooOOOO() to zzam and passes any ResultHolder wrapped in a callback object. Listener
 * registrations and disconnect cleanup both lock the helper, so they never overlap.
 */
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.o00O0OOO_2;
import com.google.android.gms.location.zzbq;

import java.util.List;

public final class o0ooOOo extends o000_2 {
    /**
     * Helper created once per client that handles update registration, last location, availability
     * and removal; its monitor also serializes registrations against disconnect cleanup.
     */
    private final o00Oo0_2 OoooO00;

    public o0ooOOo(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener, String str, com.google.android.gms.common.internal.OooOO0_2 settings) {
        super(context, looper, connectionCallbacks, onConnectionFailedListener, str, settings);
        // Oooo is inherited from the superclass and handed to the helper along with the context.
        this.OoooO00 = new o00Oo0_2(context, Oooo);
    }

    @Override
    public final boolean OooOoo() {
        return true;
    }

    /**
     * Availability comes straight from the helper with no lock and no OooO0O0 call.
     */
    public final LocationAvailability OoooOOo() throws RemoteException {
        return this.OoooO00.OooO0OO();
    }

    public final void OoooOo0(zzba internalRequest, ListenerHolder<com.google.android.gms.location.OooOO0O_2> listenerHolder, zzai callbacks) throws RemoteException {
        o00Oo0_2 client = this.OoooO00;
        // Locking the helper makes this registration wait for, or be waited on by, the cleanup in
        // disconnect, which takes the same lock.
        synchronized (client) {
            client.OooO0o0(internalRequest, listenerHolder, callbacks);
        }
    }

    public final void OoooOoO(LocationRequest locationRequest, ListenerHolder<LocationListener> listenerHolder, zzai callbacks) throws RemoteException {
        o00Oo0_2 client = this.OoooO00;
        // Same lock as the zzba variant above, for requests that deliver to a LocationListener.
        synchronized (client) {
            client.OooO0Oo(locationRequest, listenerHolder, callbacks);
        }
    }

    /**
     * The PendingIntent registrations and all removals below call the helper without taking its
     * lock here.
     */
    public final void OoooOoo(zzba internalRequest, PendingIntent pendingIntent, zzai callbacks) throws RemoteException {
        this.OoooO00.OooO0o(internalRequest, pendingIntent, callbacks);
    }

    public final void Ooooo00(LocationRequest locationRequest, PendingIntent pendingIntent, zzai callbacks) throws RemoteException {
        this.OoooO00.OooO0oO(locationRequest, pendingIntent, callbacks);
    }

    /**
     * Removals identify listener registrations by their ListenerHolder key rather than the
     * listener object.
     */
    public final void Ooooo0o(ListenerHolder.OooO00o_2<LocationListener> listenerKey, zzai callbacks) throws RemoteException {
        this.OoooO00.OooO0oo(listenerKey, callbacks);
    }

    public final void OooooO0(PendingIntent pendingIntent, zzai callbacks) throws RemoteException {
        this.OoooO00.OooOO0(pendingIntent, callbacks);
    }

    public final void OooooOO(ListenerHolder.OooO00o_2<com.google.android.gms.location.OooOO0O_2> listenerKey, zzai callbacks) throws RemoteException {
        this.OoooO00.OooO(listenerKey, callbacks);
    }

    public final void OooooOo(boolean z) throws RemoteException {
        this.OoooO00.OooOO0O(z);
    }

    public final void Oooooo(zzai callbacks) throws RemoteException {
        this.OoooO00.OooOOO0(callbacks);
    }

    public final void Oooooo0(Location location) throws RemoteException {
        this.OoooO00.OooOO0o(location);
    }

    public final void OoooooO(LocationSettingsRequest locationSettingsRequest, BaseImplementation.ResultHolder<LocationSettingsResult> resultHolder, String str) throws RemoteException {
        // Every method that talks to the service directly starts with the inherited OooO0O0 before
        // checking arguments.
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooO0O0(locationSettingsRequest != null, "locationSettingsRequest can't be null nor empty.");
        // After the checks the request goes to the zzam service with an o00oO0o that forwards the
        // settings result to the holder; null fills the third argument.
        com.google.android.gms.common.internal.o000oOoO_2.OooO0O0(resultHolder != null, "listener can't be null.");
        ((zzam) OooOOOO()).zzt(locationSettingsRequest, new o00oO0o(resultHolder), null);
    }

    public final void Ooooooo(long j, PendingIntent pendingIntent) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOo(pendingIntent);
        // Zero is accepted and negatives rejected; the interval, a hard-coded true and the intent
        // are then passed to zzh.
        com.google.android.gms.common.internal.o000oOoO_2.OooO0O0(j >= 0, "detectionIntervalMillis must be >= 0");
        ((zzam) OooOOOO()).zzh(j, true, pendingIntent);
    }

    @Override
    public final void disconnect() {
        o00Oo0_2 client = this.OoooO00;
        // Holding the helper's lock across cleanup and super.disconnect keeps new registrations
        // from slipping in while listeners are torn down.
        synchronized (client) {
            if (isConnected()) {
                try {
                    // The two cleanup calls run in this order, and an exception from the first
                    // skips the second but still reaches the log.
                    this.OoooO00.OooOOO();
                    this.OoooO00.OooOOOO();
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            // Sits outside the if and after the catch, so the superclass disconnect runs whether
            // cleanup ran, was skipped or failed.
            super.disconnect();
        }
    }

    public final void o00O0O(PendingIntent pendingIntent) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOo(pendingIntent);
        ((zzam) OooOOOO()).zzk(pendingIntent);
    }

    public final void o00Oo0(PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        // This call, o0OoOo0 and ooOO wrap the holder in common.api.internal.o000oOoO_2, while the
        // geofence calls use o00Ooo_2 or oo000o_2.
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(pendingIntent, "PendingIntent must be specified.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzl(pendingIntent, new com.google.android.gms.common.api.internal.o000oOoO_2(resultHolder));
    }

    public final void o00Ooo(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(geofencingRequest, "geofencingRequest can't be null.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(pendingIntent, "PendingIntent must be specified.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzd(geofencingRequest, pendingIntent, new o00Ooo_2(resultHolder));
    }

    public final void o00o0O(zzbq removeRequest, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(removeRequest, "removeGeofencingRequest can't be null.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzg(removeRequest, new oo000o_2(resultHolder));
    }

    public final Location o00oO0o(String str) throws RemoteException {
        // Picks the helper call by service features: when OooO0O0_2.OooO0Oo holds for
        // getAvailableFeatures() and o00O0OOO_2.OooO0OO, str goes to OooO00o; otherwise OooO0O0 is
        // called without it.
        if (com.google.android.gms.common.util.OooO0O0_2.OooO0Oo(getAvailableFeatures(), o00O0OOO_2.OooO0OO)) {
            return this.OoooO00.OooO00o(str);
        }
        return this.OoooO00.OooO0O0();
    }

    public final void o00ooo(PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(pendingIntent, "PendingIntent must be specified.");
        // The package name of the Context from OooO travels with the request, as in oo000o.
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zze(pendingIntent, new oo000o_2(resultHolder), OooO().getPackageName());
    }

    public final void o0OoOo0(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(activityTransitionRequest, "activityTransitionRequest must be specified.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(pendingIntent, "PendingIntent must be specified.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzi(activityTransitionRequest, pendingIntent, new com.google.android.gms.common.api.internal.o000oOoO_2(resultHolder));
    }

    public final void oo000o(List<String> list, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        // The condition is false for a null list and for an empty one; a list such as ["a", "b"]
        // passes and is copied into a two-element String array for zzf.
        com.google.android.gms.common.internal.o000oOoO_2.OooO0O0((list == null || list.size() <= 0) ? false : true, "geofenceRequestIds can't be null nor empty.");
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzf(list.toArray(new String[0]), new oo000o_2(resultHolder), OooO().getPackageName());
    }

    public final void ooOO(PendingIntent pendingIntent, BaseImplementation.ResultHolder<Status> resultHolder) throws RemoteException {
        OooO0O0();
        // Only resultHolder is checked here; pendingIntent is passed to zzj as given.
        com.google.android.gms.common.internal.o000oOoO_2.OooOOoo(resultHolder, "ResultHolder not provided.");
        ((zzam) OooOOOO()).zzj(pendingIntent, new com.google.android.gms.common.api.internal.o000oOoO_2(resultHolder));
    }
}
