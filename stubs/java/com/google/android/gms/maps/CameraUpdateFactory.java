// Stand-in for Google Maps' CameraUpdateFactory (the served Maps SDK needs androidx): camera changes to a
// point, to a point and zoom, or to a whole camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return position;
            }
        };
    }
}
