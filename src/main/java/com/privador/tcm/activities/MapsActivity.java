/*
 * Shows a map centred on a place passed in the intent. onCreate reads the "LAT", "LANG" and "City"
 * string extras and asks the map fragment for the map. Later, onMapReady parses the coordinates,
 * drops a marker titled with the city and animates to a close, tilted view. The extras are read in
 * onCreate, before onMapReady can run.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privador.tcm.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap map;
    ImageView backButton;
    /**
     * Kept as strings from the intent and parsed only in onMapReady.
     */
    String latitude,longitude,city;
    private void setupToolbar(String title){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.titleview, null);
        TextView titleViewCustom = (TextView) mCustomView.findViewById(R.id.title);
        titleViewCustom.setText(title);
        Typeface type1 = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");
        titleViewCustom.setTypeface(type1);
        getSupportActionBar().setCustomView(mCustomView);
        backButton =(ImageView) mCustomView.findViewById(R.id.imgBack) ;
    }
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // A missing extra makes parseDouble throw NullPointerException; a non-numeric one throws
        // NumberFormatException.
        LatLng location=new LatLng( Double.parseDouble(latitude), Double.parseDouble(longitude));
        this.map.addMarker(new MarkerOptions().position(location).title(city));
        // Jumps to the point first, so the animation below starts at the marker rather than at the
        // default view.
        this.map.moveCamera(CameraUpdateFactory.newLatLng(location));

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng( Double.parseDouble(latitude), Double.parseDouble(longitude)));
        // Zoom 17 is street level; bearing 90 puts east at the top of the screen, and tilt 40
        // angles the view by 40 degrees.
        builder.zoom(17);
        builder.bearing(90);
        builder.tilt(40);
        CameraPosition cameraPosition = builder.build();
        this.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setupToolbar("Location");
        Intent intent=getIntent();
        latitude=intent.getStringExtra("LAT");
        longitude=intent.getStringExtra("LANG");
        city=intent.getStringExtra("City");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment calls onMapReady on this activity once the map is ready.
        mapFragment.getMapAsync((OnMapReadyCallback) this);

        // backButton is set by setupToolbar above.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }
    /**
     * Returns true for every item, consuming it; only the home item goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
               onBackPressed();
                break;
        }
        return true;
    }

}
