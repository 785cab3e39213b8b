/*
 * Keeps one process-wide last known position, filled either by setLocation or by a single
 * network-provider fix that requestLocationOnce asks for. requestLocationOnce needs the user's
 * privacy grant and both location permissions before it registers a one-shot listener. The
 * sLocating flag blocks a second request while one is pending. The listener stores the converted
 * fix, unregisters itself and clears the flag. getLastLocation only reads the cached WlbLocation,
 * so it returns null until a fix arrives or a valid coordinate pair is set.
 */
package com.pelvivia.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelvivia.annotations.Nullable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WlbLocationUtils {

    private static final String TAG = "WlbLocationUtils";
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * True from a successful requestSingleUpdate until the listener gets a fix or sees the
     * provider disabled; while it is true, requestLocationOnce returns at once.
     */
    private static boolean sLocating;
    /**
     * Written by both the listener and setLocation; whichever writes last wins.
     */
    private static WlbLocation sLastLocation;

    /**
     * Copies only latitude and longitude; a null fix gives null, and the listener then stores that
     * null as the cached location.
     */
    private static WlbLocation createWlbLocation(Location location) {
        if (location == null) {
            return null;
        }

        WlbLocation wlbLocation = new WlbLocation();
        wlbLocation.setLatitude(location.getLatitude());
        wlbLocation.setLongitude(location.getLongitude());
        return wlbLocation;
    }

    private static Location findLastestLocation(List<Location> locations) {
        // Lists that WlbCollectionUtils rejects give null; otherwise the sort reorders the
        // caller's list in place.
        if (WlbCollectionUtils.isNotValid(locations)) {
            return null;
        }

        if (locations.size() > 1) {
            // newest first
            Collections.sort(locations, new Comparator<Location>() {
                @Override
                public int compare(Location lhs, Location rhs) {
                    // For lhs at time 100 and rhs at 200 the gap is 100 and compare returns 1, so
                    // lhs sorts after rhs and index 0 ends up holding the newest fix.
                    long gap = rhs.getTime() - lhs.getTime();
                    return Long.compare(gap, 0L);
                }
            });
        }
        return locations.get(0);
    }

    /**
     * Returns the last known location.
     */
    @Nullable
    public static WlbLocation getLastLocation(Context context) {
        // The context argument is not read; the result is whatever the listener or setLocation
        // stored last.
        return sLastLocation;
    }

    private static final AtomicBoolean sNoRequestLocation = new AtomicBoolean(false);

    /**
     * requests location once.
     */
    @SuppressWarnings("MissingPermission")
    public static void requestLocationOnce(final Context context) {
        // While a request is pending, a call registers no second listener.
        if (context == null || sLocating) {
            return;
        }
        // Nothing is requested until the user has given the privacy grant, and then only with both
        // coarse and fine permission.
        boolean hasPrivacyAuthorization = PrivacyUtils.getUserPrivacyGrant();
        if (!hasPrivacyAuthorization) {
            return;
        }
        WlbLogger.t(TAG).d("requestLocationOnce");
        if (!WlbPermissionUtils.hasPermissions(context, LOCATION_PERMISSIONS)) {
            WlbLogger.t(TAG).w("has not granted permission for location");
            return;
        }

        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locManager == null) {
            return;
        }

        // Both callbacks call removeUpdates(this), so the listener is dropped after one fix or
        // when the provider is turned off; finally clears sLocating even if removal throws.
        final LocationListener locationListener = new LocationListenerAdapter() {
            @Override
            public void onLocationChanged(Location location) {
                WlbLogger.t(TAG).i("onLocationChanged");
                try {
                    sLastLocation =
                            WlbLocationUtils.createWlbLocation(location);
                    locManager.removeUpdates(this);
                } catch (Throwable ignored) {
                } finally {
                    sLocating = false;
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                try {
                    locManager.removeUpdates(this);
                } catch (Throwable ignored) {
                } finally {
                    sLocating = false;
                }
            }
        };
        try {
            // A null Looper delivers the callback on the calling thread's Looper; sLocating is set
            // only after registration returns without throwing.
            locManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
            sLocating = true;
        } catch (SecurityException e) {
            WlbLogger.t(TAG).e("requestLocationOnce no permission");
            sLocating = false;
        } catch (Exception e) {
            WlbLogger.t(TAG).e("requestLocationOnce error : %s", e.getMessage());
            sLocating = false;
        }
    }

    public static void setLocation(double latitude,double longitude)
    {
        // Rejects a zero latitude or longitude and values beyond 90 or 180 in magnitude; (31.2,
        // 121.5) is stored, while (0, 121.5) or (91, 10) leave the cached location unchanged.
        if (Math.abs(latitude)==0 || Math.abs(latitude)>90 ||Math.abs(longitude)==0 || Math.abs(longitude)>180 )
        {
            return;
        }
        WlbLocation wlbLocation=new WlbLocation();
        wlbLocation.setLatitude(latitude);
        wlbLocation.setLongitude(longitude);
        sLastLocation=wlbLocation;
    }

    /**
     * Empty callbacks let the anonymous listener override only onLocationChanged and
     * onProviderDisabled.
     */
    private static class LocationListenerAdapter implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Plain coordinate holder; both values start at 0 until set.
     */
    public static class WlbLocation {
        private double mLatitude = 0;
        private double mLongitude = 0;

        public double getLatitude() {
            return mLatitude;
        }

        public double getLongitude() {
            return mLongitude;
        }

        public void setLatitude(double latitude) {
            this.mLatitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.mLongitude = longitude;
        }
    }
}
