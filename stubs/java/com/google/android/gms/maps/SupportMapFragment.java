// Stand-in for Google Maps' SupportMapFragment (the served Maps SDK needs androidx, which does not fit the
// support library): a support Fragment, usable from a layout's <fragment> tag, that shows a MapSurface and
// hands its GoogleMap to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext(), map);
        map.attach(surface);
        return surface;
    }

    @Override
    public void onDestroyView() {
        map.attach(null);
        super.onDestroyView();
    }

    /**
     * Callable from any thread here; Google Maps requires the main thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
