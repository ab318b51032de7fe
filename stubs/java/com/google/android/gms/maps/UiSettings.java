// Stand-in for Google Maps' UiSettings (works only with Google Play services): keeps the flags;
// the zoom controls (view id 1) and my-location button (view id 2) of the map view show or hide
// with theirs.
package com.google.android.gms.maps;

import android.view.View;

public final class UiSettings {
    private final View zoomControls, myLocationButton;
    private boolean compass = true, zoomGestures = true, mapToolbar = true;

    UiSettings(View zoomControls, View myLocationButton) {
        this.zoomControls = zoomControls;
        this.myLocationButton = myLocationButton;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls.getVisibility() == View.VISIBLE;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton.getVisibility() == View.VISIBLE;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbar;
    }
}
