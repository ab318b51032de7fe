/*
 * getLocation both starts tracking and reads the result. Its first call with permission registers
 * this listener on each enabled provider, GPS and then network, and seeds location with the newest
 * of their last known fixes. Later calls return the field, which onLocationChanged overwrites.
 * Without permission, or with no provider enabled, nothing is registered and the next call tries
 * again. Latitude and longitude are returned as DMS strings from LocationConverter, or null when
 * there is no fix.
 */
package googlemaps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import renvania.LocationConverter;

/**
 * Keeps the newest location fix. Updates are asked for only while the location permission is
 * granted; without it getLocation() gives the last known fix, if any, else null.
 */
public class GPSTracker implements LocationListener {
    private final Context context;
    private final LocationManager locationManager;
    private Location location;
    /**
     * Set once any provider accepts the listener and never cleared, so registration happens in one
     * call at most.
     */
    private boolean listening;

    public GPSTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Called here so updates start at once when permission is already granted.
        getLocation();
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public Location getLocation() {
        // Once listening, new fixes arrive through onLocationChanged.
        if (listening || locationManager == null || !hasPermission()) {
            return location;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Updates come no sooner than 60000 ms apart and after at least 10 m of movement,
                // and are delivered on the main looper.
                locationManager.requestLocationUpdates(provider, 60000, 10, this, Looper.getMainLooper());
                listening = true;
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newer fix: a network fix stamped later than the GPS one replaces it.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        return location;
    }

    public String getLatitude() {
        Location l = getLocation();
        return l == null ? null : LocationConverter.getLatitudeAsDMS(l, 2);
    }

    public String getLongitude() {
        Location l = getLocation();
        return l == null ? null : LocationConverter.getLongitudeAsDMS(l, 2);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each new fix replaces the stored one, with no comparison of time or accuracy.
        this.location = location;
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
