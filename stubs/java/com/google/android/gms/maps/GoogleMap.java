// Stand-in for Google Maps' GoogleMap (the served Maps SDK needs androidx): keeps its markers and camera in
// memory and has the map fragment's view draw them; a tap on a marker shows its info window, a tap on that
// window is passed to the OnInfoWindowClickListener, as on the real map.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    Marker infoWindowMarker;
    OnInfoWindowClickListener infoWindowClickListener;
    private View view;

    GoogleMap() {
    }

    void attach(View view) {
        this.view = view;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw();
    }

    public void animateCamera(CameraUpdate update) {
        // Moves the camera at once, unlike Google Maps, which animates the move.
        moveCamera(update);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }
}
