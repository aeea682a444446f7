/*
 * Lets the user pick a city and a brand and lists the matching service entries. onCreate sends two
 * GET requests, one for cities and one for brands, through TaskExecutor and ServerCallTask. Both
 * answers arrive in onResult, which tells them apart by result type and fills the matching
 * spinner. Once both spinners hold a value, either selection listener posts a CityBrandRequest,
 * and its ServiceResult fills the RecyclerView or shows the empty image. selectedCity and
 * selectedBrand are the state the two listeners share.
 */
package com.privador.tcm.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.ServiceAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CityBrandRequest;
import com.privador.tcm.api.request.ServiceBrandsRequest;
import com.privador.tcm.api.request.ServiceCityRequest;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.ServiceBrandsResult;
import com.privador.tcm.response.ServiceCityResult;
import com.privador.tcm.response.ServiceResult;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.ServiceBrandsResItem;
import com.privador.tcm.item.ServiceCityResItem;
import com.privador.tcm.item.ServiceResItem;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Service extends AppCompatActivity implements ResultCallback {

        private Spinner citySpinner;
        private Spinner brandSpinner;
        ImageView backButton;
        /**
         * Both start empty, so no service request is sent until each spinner has reported a
         * selection.
         */
        String selectedCity ="";
        String selectedBrand="";
        /**
         * Backing lists for the spinners, filled from the city and brand results; created in
         * onCreate before any request is sent.
         */
        ArrayList<String> cityNames;
        ArrayList<String> brandNames;
        /**
         * Rows for the RecyclerView, cleared before each new city-and-brand request.
         */
        ArrayList<ServiceResItem> serviceItems;

        RecyclerView recyclerView;
        ImageView emptyView;

        /**
         * Styles the action bar black with a custom title view and keeps its back arrow in
         * backButton. Must run before onCreate attaches the click listener, which would otherwise
         * hit a null field.
         */
        private void setupToolbar(String title){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
        android.graphics.Color.parseColor("#000000")));

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.titleview, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title);
        mTitleTextView.setText(title);
        getSupportActionBar().setCustomView(mCustomView);
        backButton = (ImageView) mCustomView.findViewById(R.id.imgBack);

        }

    @Override
    public void onResult(ApiRequest request, ResultBase resultBase, Outcome outcome) {

        // Only a SUCCESS outcome whose result also reports isSuccess is handled; other outcomes
        // are ignored without feedback.
        if(outcome.equals(Outcome.SUCCESS)){
            DebugLog.log("Checkout2","Request Processed");
            DebugLog.log("Checkout2",resultBase.isSuccess());

            if(resultBase.isSuccess()){
                if(resultBase instanceof ServiceCityResult){
                    ServiceCityResult cityRes = ((ServiceCityResult)resultBase);
                    if(cityRes == null){
                        return;
                    }


                    // Each city entry contributes its region string as one spinner entry, in
                    // result order.
                    DebugLog.log("Cities",cityRes.getItem().getCities().toString());

                    ServiceCityResItem citiesRes = cityRes.getItem();
                    for(int i=0; i < cityRes.getItem().getCities().length;i++)
                    {
                        cityNames.add(citiesRes.getCities()[i].getRegion());
                    }
                    // Leaves the spinner without an adapter when no names arrived.
                    if(cityNames == null || cityNames.isEmpty() )
                    {
                        return;
                    }
                    // Once set, the spinner selects its first entry, and that selection reaches
                    // the listener set in onCreate.
                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cityNames);
                    citySpinner.setAdapter(cityAdapter);

                }
                else{
                    if(resultBase instanceof ServiceBrandsResult){
                        ServiceBrandsResult brands = ((ServiceBrandsResult)resultBase);
                        if(brands == null){
                            return;
                        }
                        ServiceBrandsResItem brandsRes = brands.getItem();
                        if(brandsRes == null){
                            return;
                        }
                        // Each brand entry contributes its brand string, in result order.
                        for(int i=0; i < brandsRes.getBrands().length;i++)
                        {
                            brandNames.add(brandsRes.getBrands()[i].getBrand());
                            }
                        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, brandNames);
                        brandSpinner.setAdapter(brandAdapter);
                    }
                    else
                    {
                        if(resultBase instanceof ServiceResult){
                            ServiceResult serviceRes = ((ServiceResult)resultBase);
                            if(serviceRes == null){
                                return;
                            }
                            ServiceResItem serviceResItem = serviceRes.getItem();
                            if(serviceResItem == null){
                                return;
                            }

                            // Drops rows from an earlier request before the new answer is shown.
                            if(!serviceItems.isEmpty()){
                                serviceItems.clear();
                            }

                            try {


                            // A non-empty services array hides the empty image and sets a
                            // ServiceAdapter over serviceItems; an empty array shows the image and
                            // a "Not found" toast.
                            if(serviceResItem.getServices().length !=0 ) {
                                for (int i = 0; i < serviceResItem.getServices().length; i++) {
                                    emptyView.setVisibility(View.GONE);
                                    serviceItems.add(serviceResItem);
                                    ServiceAdapter productadapter = new ServiceAdapter(this, serviceItems);
                                    recyclerView.setAdapter(productadapter);
                                }
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                                Toast.makeText(this, "Not found", Toast.LENGTH_SHORT).show();
                            }

                            }catch (NullPointerException e){
                                // A null services array or item throws inside the try and is shown
                                // the same way as an empty result.
                                e.printStackTrace();
                                emptyView.setVisibility(View.VISIBLE);
                                Toast.makeText(this, "Not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                }
            }
        }

    }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setupToolbar("Service");

        citySpinner = (Spinner) findViewById(R.id.spinner_service);
        brandSpinner = (Spinner) findViewById(R.id.spinner_brand);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        emptyView = (ImageView) findViewById(R.id.emptyservice);

        TextView txtCity = (TextView) findViewById(R.id.txt_selectcity);
        TextView txtBrand = (TextView) findViewById(R.id.txt_selectbrand);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        cityNames = new ArrayList<>();
        brandNames = new ArrayList<>();
        serviceItems = new ArrayList<>();

        ServiceCityRequest request = new ServiceCityRequest();
        // Both requests are sent at once, so the city and brand results can reach onResult in
        // either order.
        new TaskExecutor<>().execute(new ServerCallTask(this,this,true,"get"), new ApiRequest[]{request});

        ServiceBrandsRequest brandsRequest = new ServiceBrandsRequest();
        new TaskExecutor<>().execute(new ServerCallTask(this,this,true,"get"), new ApiRequest[]{brandsRequest});

            // backButton was assigned by setupToolbar above.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Reads the chosen entry back from the spinner, so getSelectedItemPosition matches
                // position here.
                String city = citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition()).toString();
                selectedCity = city;

                // Posts only when both values are set. For example, after a city is chosen while
                // selectedBrand is still "", nothing is sent; the later brand pick sends the pair.
                if(selectedCity.length() != 0 && selectedBrand.length() != 0)
                {
                    CityBrandRequest cbrequest = new CityBrandRequest();
                    cbrequest.setCityName(city);
                    cbrequest.setBrandName(selectedBrand);
                    // Rows are cleared and the old row views removed before the post, so the
                    // previous answer does not stay on screen while the new one loads.
                    serviceItems.clear();
                    recyclerView.removeAllViewsInLayout();

                    new TaskExecutor<>().execute(new ServerCallTask(Service.this, Service.this, true, "post"), new ApiRequest[]{cbrequest});
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                String brand = brandSpinner.getItemAtPosition(brandSpinner.getSelectedItemPosition()).toString();
                selectedBrand =brand;
                // Same rule as the city listener, using the stored city.
                if(selectedCity.length() != 0 && selectedBrand.length() != 0)
                {
                    CityBrandRequest cbrequest = new CityBrandRequest();
                    cbrequest.setCityName(selectedCity);
                    cbrequest.setBrandName(selectedBrand);
                    serviceItems.clear();
                    recyclerView.removeAllViewsInLayout();

                    new TaskExecutor<>().execute(new ServerCallTask(Service.this, Service.this, true, "post"), new ApiRequest[]{cbrequest});
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    // Home (the up arrow) behaves like the back key; true is returned for every item, so each one
    // counts as handled.
    if (item.getItemId() == android.R.id.home) {
        onBackPressed();
    }
    return true;
    }

}
