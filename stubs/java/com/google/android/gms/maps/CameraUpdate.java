// Stand-in for Google Maps' CameraUpdate (the served Maps SDK needs androidx): a change of the camera,
// made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    abstract CameraPosition applyTo(CameraPosition current);
}
