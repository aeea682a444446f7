/*
 * Plots the device locations held in OrderDetail.deviceLocations on a map. onCreate asks the map
 * fragment for the map asynchronously. Once onMapReady runs, each location with non-zero
 * coordinates gets a marker titled with its location name, with the device status as its snippet.
 * The camera then moves to that marker at zoom 14.5, so the last plotted location ends up centred.
 * Tapping a marker's info window shows its snippet in a toast.
 */
package com.privador.tcm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.privador.tcm.activities.OrderDetail;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapsActivity1 extends FragmentActivity implements
        OnMapReadyCallback {

    static {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps1);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called on the main thread once the map is ready; nothing is drawn before
        // then.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        System.out.println("@@ locationList : "+OrderDetail.deviceLocations.size());

        for (int i=0;i<OrderDetail.deviceLocations.size();i++){
            String device_status =   OrderDetail.deviceLocations.get(i).getDeviceStatus();
            String location_name =   OrderDetail.deviceLocations.get(i).getLocationName();
            double customerLatitude = OrderDetail.deviceLocations.get(i).getLatitude();
            double customerLongitude = OrderDetail.deviceLocations.get(i).getLongitude();

                System.out.println("@@ device_status :" + device_status);
                System.out.println("@@ location_name :" + location_name);
                System.out.println("@@ Customer_Latitude :" + customerLatitude);
                System.out.println("@@ Customer_Longitude :" + customerLongitude);


                // A point at exactly 0,0 is treated as having no position and gets no marker.
                if (customerLatitude == 0 && customerLongitude == 0) {
                    System.out.println("@@ ENTER");
                } else {
                    LatLng customerLocation = new LatLng(customerLatitude, customerLongitude);

                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.delivery);
                googleMap.addMarker(
                        new MarkerOptions().position(customerLocation).title(location_name).snippet(device_status).icon(icon));

                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(customerLocation));
                    // Animates to zoom 14.5 around this point, so each later point in the list
                    // overrides the earlier camera position.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                            (customerLocation, 14.5f));
                }


            // Set on each pass; each call replaces the previous listener, so one listener serves
            // every marker.
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker
                                                    marker) {

                    System.out.println("@@ Latitude : " + marker.getPosition().latitude);
                    System.out.println("@@ Longitude : " + marker.getPosition().longitude);
                    System.out.println("@@ Store Name : " + marker.getTitle());
                    System.out.println("@@ Mobile No : " + marker.getSnippet());
                    // Strips "m" from the marker id to get a number, e.g. "m3" gives 3.
                    String id = marker.getId().replace("m", "");
                    System.out.println("@@ Id : " + id);

                    int i = Integer.parseInt(id);


                    Toast.makeText(MapsActivity1.this, "Marker Name: "
                            +marker.getSnippet(), Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
