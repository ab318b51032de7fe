// Stand-in for Google Maps' OnMapReadyCallback (works only with Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
