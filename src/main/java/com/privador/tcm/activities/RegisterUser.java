/*
 * Registration form with a country spinner and a dependent city spinner, both filled from the
 * server. onCreate requests the country list. onResult tells replies apart by request type and
 * fills parallel name and id lists, so a spinner position indexes both. Choosing a country stores
 * its id in AppConfig.selectedCountryId, clears the zone lists and the city spinner, and requests
 * zones. Choosing a city stores its name and id in AppConfig. The submit button just opens
 * Main2Activity and closes this screen.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.CountryResponseItem;
import com.privador.tcm.item.ZoneResponseItem;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CountriesRequest;
import com.privador.tcm.request.ZonesRequest;
import com.privador.tcm.response.CountryResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.ZoneResponseResult;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class RegisterUser extends AppCompatActivity implements ResultCallback{
    EditText postcode;
    Button submitButton;
    Spinner countrySpinner,citySpinner;
    /**
     * Each name list is kept index-aligned with the id list next to it, so the spinner position of
     * a name finds its id.
     */
    ArrayList<String> countryNames,zoneNames;
    ArrayList<Integer> countryIds,zoneIds;

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
       // Failed outcomes and unsuccessful results are ignored, leaving the spinners as they were.
       if(outcome.equals(Outcome.SUCCESS)){
        DebugLog.log("Register User","Request Processed");
        DebugLog.log("Register User",result.isSuccess());
        if(result.isSuccess()){
                // The reply type is chosen from the original request, not the result, so each
                // request class must come back with its matching result class or the cast fails.
                if(request instanceof CountriesRequest) {
                    CountryResult cr = (CountryResult)result;
                    if(cr == null) return;
                    DebugLog.log("Country",cr.getItem().getData().length);
                    DebugLog.log("Country",cr.getItem());
                    CountryResponseItem sr = cr.getItem();
                    // Countries are appended without clearing. This works because the country
                    // request is made only once, in onCreate.
                    for(int i=0;i<sr.getData().length;i++){
                        DebugLog.log("country",sr.getData()[i].getName());
                        countryNames.add(sr.getData()[i].getName());
                        countryIds.add(sr.getData()[i].getCountryId());

                    }

                    // Setting this adapter normally makes the spinner report its first item as
                    // selected, which fires the first zone request with no user action.
                    ArrayAdapter<String> CountryAdapter = new ArrayAdapter<>(RegisterUser.this,android.R.layout.simple_spinner_dropdown_item,countryNames);
                    countrySpinner.setAdapter(CountryAdapter);

                } else if (request instanceof ZonesRequest){
                    ZoneResponseResult zr = (ZoneResponseResult)result;
                    if (zr == null) return;
                    DebugLog.log("Zone",zr.getItem().toString());
                    ZoneResponseItem sr = zr.getItem();
                    for(int i=0;i<sr.getData().getZone().length;i++){
                        // Null zones are skipped in both lists together to keep them aligned.
                        // Zones [A, null, B] give names [A, B] and ids [idA, idB], so city
                        // position 1 maps to idB.
                        if(sr.getData().getZone()[i] !=null){
                            zoneNames.add(sr.getData().getZone()[i].getName());
                            zoneIds.add(sr.getData().getZone()[i].getZoneId());
                            DebugLog.log("ZoneName",zoneNames.toString());
                        }
                    }
                    if(zoneNames != null){
                        // With no zones, the empty adapter set when the country was chosen stays
                        // in place.
                        if(!zoneNames.isEmpty()){
                            ArrayAdapter<String> CityAdapter = new ArrayAdapter<>(RegisterUser.this,android.R.layout.simple_spinner_dropdown_item,zoneNames);
                            citySpinner.setAdapter(CityAdapter);
                        }
                    }

                }

            }
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        EditText txt_first_name = (EditText)findViewById(R.id.firstname);
        EditText txt_lastname = (EditText)findViewById(R.id.lastname);
        EditText txt_email = (EditText)findViewById(R.id.emailid);
        EditText txt_phone = (EditText)findViewById(R.id.phone);
        EditText txt_password = (EditText)findViewById(R.id.createpass);
        EditText txt_confirm = (EditText)findViewById(R.id.confirmpass);
        EditText txt_address1 = (EditText)findViewById(R.id.add1);
        EditText txt_address2 = (EditText)findViewById(R.id.add2);
        postcode = (EditText) findViewById(R.id.postcode);
        countrySpinner = (Spinner)findViewById(R.id.countryid);
        citySpinner = (Spinner)findViewById(R.id.cityid);
        CheckBox agree = (CheckBox)findViewById(R.id.agreecon);
        submitButton = (Button) findViewById(R.id.submit);
        countryNames = new ArrayList<>();
        countryIds = new ArrayList<>();

        // Restricts the postcode field to numeric input.
        postcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        CountriesRequest countryRequest = new CountriesRequest();
        new TaskExecutor<>().execute(new ServerCallTask(this, this, true, "get"), new ApiRequest[]{countryRequest});
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent1 = new Intent(RegisterUser.this,Main2Activity.class);
                startActivity(intent1);
                finish();

            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 String selectedItem = countrySpinner.getItemAtPosition(countrySpinner.getSelectedItemPosition()).toString();
                // The selected position indexes countryIds directly, which relies on both lists
                // having been filled in the same loop.
                AppConfig.selectedCountryId = countryIds.get(countrySpinner.getSelectedItemPosition());
                DebugLog.log("selectedPosition "+AppConfig.selectedCountryId,selectedItem+" "+countrySpinner.getSelectedItemPosition());
                // Fresh lists drop the zones of the previously chosen country before the new
                // request goes out.
                zoneNames = new ArrayList<>();
                zoneIds = new ArrayList<>();
                // the city list follows the new country's zones, empty until they load
                citySpinner.setAdapter(new ArrayAdapter<>(RegisterUser.this,android.R.layout.simple_spinner_dropdown_item,zoneNames));

             // zones are requested for the country stored in AppConfig.selectedCountryId
             ZonesRequest zoneRequest = new ZonesRequest();
             new TaskExecutor<>().execute(new ServerCallTask(RegisterUser.this, RegisterUser.this, true, "get"), new ApiRequest[]{zoneRequest});

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first country's id. This needs countryIds to be non-empty.
                AppConfig.selectedCountryId = countryIds.get(0);
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition()).toString();
                // Name and id are both stored, so later screens can use either one.
                AppConfig.selectedZoneName = selectedItem;
                DebugLog.log("Zone Id",zoneIds);
                // The position maps to the id because null zones were dropped from both lists
                // together in onResult.
                AppConfig.selectedZoneId = zoneIds.get(citySpinner.getSelectedItemPosition());
                DebugLog.log("selectedPosition "+AppConfig.selectedZoneId,selectedItem+" "+citySpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


}
