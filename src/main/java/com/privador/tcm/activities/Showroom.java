/*
 * Lists the showrooms for a city picked from a spinner. onCreate sends a GET for the city list
 * through TaskExecutor and ServerCallTask. onResult handles each answer by its result type: a
 * CityResult fills the spinner and a ShowroomResult fills the RecyclerView. Each spinner selection
 * clears the shown showrooms and posts a CityRequest carrying the city name, so the list follows
 * the selected city.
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
import com.privador.tcm.adapters.ShowroomAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CityRequest;
import com.privador.tcm.api.request.ShowroomCityRequest;
import com.privador.tcm.response.CityResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.ShowroomResult;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.ShowroomResItem;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Showroom extends AppCompatActivity implements ResultCallback {

    private Spinner citySpinner;
    /**
     * Styles the action bar black with a custom title view and wires its back arrow to
     * onBackPressed here, so backButton is ready once this returns.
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
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    ArrayList<String> cityNames;
    /**
     * Filled in step with cityNames, so index i in both lists refers to the same city; it is only
     * logged, and the request sends the name.
     */
    ArrayList<String> cityIds;
    /**
     * Rows for the RecyclerView, cleared on every spinner selection before the new request.
     */
    ArrayList<ShowroomResItem> showrooms;
    ImageView backButton;
    RecyclerView recyclerView;
    ImageView emptyView;



    @Override
    public void onResult(ApiRequest request, ResultBase resultBase, Outcome outcome) {
        // Only a SUCCESS outcome whose result also reports isSuccess is handled.
        if(outcome.equals(Outcome.SUCCESS)){
            DebugLog.log("Showroom","Request Processed");
            DebugLog.log("Showroom",resultBase.isSuccess());
            if(resultBase.isSuccess()){
                if(resultBase instanceof CityResult){
                    CityResult cityRes = ((CityResult)resultBase);
                    if(cityRes == null){
                        return;
                    }
                    DebugLog.log("Cities",cityRes.getItem().getCities().toString());

                    for(int i=0; i < cityRes.getItem().getCities().length;i++)
                    {
                        // Each city contributes its name and its location id at the same index.
                        cityNames.add(cityRes.getItem().getCities()[i].getCity());
                        cityIds.add(cityRes.getItem().getCities()[i].getLocationId());
                        DebugLog.log("CityName",cityNames.toString());

                    }
                    if(cityNames == null || cityNames.isEmpty() )
                    {
                        return;
                    }
                    // Uses the app's spinner_item_layout. Once set, the spinner selects and
                    // reports its first city, which triggers the first showroom request.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_layout, cityNames);

                    citySpinner.setAdapter(dataAdapter);

                }
                else{
                    if(resultBase instanceof ShowroomResult){
                        ShowroomResult showroom = ((ShowroomResult)resultBase);
                        if(showroom == null){
                            return;
                        }
                        DebugLog.log("Address",showroom.getItem().toString());
                        ShowroomResItem showroomItem = showroom.getItem();

                        // A non-empty showrooms array hides the empty image and sets a
                        // ShowroomAdapter over showrooms. An empty one shows the image and a
                        // toast, and sets an adapter over the cleared list so rows from the
                        // previous city disappear.
                        if(showroomItem.getShowrooms().length !=0 ) {
                            emptyView.setVisibility(View.GONE);
                            for (int i = 0; i < showroomItem.getShowrooms().length; i++) {

                                String city = (showroomItem.getShowrooms()[i].getCity());
                                String area = (showroomItem.getShowrooms()[i].getArea());
                                showrooms.add(showroomItem);

                                DebugLog.log("city", city+" "+area);
                                ShowroomAdapter showroomAdapter = new ShowroomAdapter(this, showrooms);
                                recyclerView.setAdapter(showroomAdapter);

                            }
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new ShowroomAdapter(this, showrooms));
                            Toast.makeText(this, "No Showrooms in this city", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showroom);

        setupToolbar("Showroom");

        citySpinner = (Spinner) findViewById(R.id.spinner_showroom);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        emptyView = (ImageView) findViewById(R.id.emptyservice);
        TextView txtCity = (TextView) findViewById(R.id.txt_selectcity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        cityNames = new ArrayList<>();
        cityIds = new ArrayList<>();
        showrooms= new ArrayList<>();

        ShowroomCityRequest request = new ShowroomCityRequest();
        // The answer comes back through onResult, which fills the spinner.
        new TaskExecutor<>().execute(new ServerCallTask(this,this,true,"get"), new ApiRequest[]{request});

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Every selection, including the spinner's first automatic one, posts a request;
                // an empty name is not checked.
                String city = citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition()).toString();
                DebugLog.log("City Id",cityIds);
            DebugLog.log("selectedPosition "+cityIds,city+" "+citySpinner.getSelectedItemPosition());
                CityRequest cRequest= new CityRequest();
                // Cleared before the post, so rows from the previous city are not merged with the
                // new answer.
                showrooms.clear();
                cRequest.setCityName(city);

                new TaskExecutor<>().execute(new ServerCallTask(Showroom.this, Showroom.this, true, "post"), new ApiRequest[]{cRequest});

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home (the up arrow) acts as back; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        return true;
    }


}
