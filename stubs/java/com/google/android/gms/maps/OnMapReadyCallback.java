// Stand-in for Google Maps' OnMapReadyCallback (the served Maps SDK needs androidx): told when a map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
