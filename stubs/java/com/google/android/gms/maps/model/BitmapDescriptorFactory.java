// Stand-in for Google Maps' BitmapDescriptorFactory (the served Maps SDK needs androidx): makes a marker icon
// from an image resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
