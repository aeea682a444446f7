// Stand-in for Google Maps' Marker (the served Maps SDK needs androidx): a marker kept in memory by the map,
// with an id of the form "m0", "m1", ... as the real SDK gives.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
