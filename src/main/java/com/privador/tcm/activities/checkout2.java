/*
 * Drives the delivery-address step of checkout, where the user either picks a saved address or
 * enters a new one, and both paths lead on to checkout3. onCreate sends requests for countries,
 * saved addresses and zones through ServerCallTask, and onResult routes each reply to the matching
 * UI: tappable address cards, a country spinner, or a state spinner. The state spinner writes the
 * chosen zone id into AppConfig, and the continue button reads that id when building a new-address
 * request. Either path is gated on the entered or saved postcode matching the "L_Pincode"
 * preference before checkout3 is started.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.request.AddressCreateRequest;
import com.privador.tcm.request.DeleteAddressRequest;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CountriesRequest;
import com.privador.tcm.request.ZonesRequest;
import com.privador.tcm.response.ZoneResponseResult;
import com.privador.tcm.response.DeliveryAddressResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.api.response.VerifyResult;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.item.CountryResponseItem;
import com.privador.tcm.item.DeliveryAddressItem;
import com.privador.tcm.item.ZoneResponseItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.InputValidator;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

/**
 * Receives every server reply for this screen through ResultCallback.onResult, since each
 * ServerCallTask is given this activity as its callback.
 */
public class checkout2 extends AppCompatActivity implements ResultCallback {
    EditText firstNameInput, lastNameInput, address1Input, cityInput, address2Input;
    Spinner countrySpinner, stateSpinner;
    RadioButton existingAddressRadio, newAddressRadio;
    TextView billingText;
    Button continueButton;
    LinearLayout billingLayout, deliveryAddressLayout, addressListLayout;
    /**
     * countryNames/countryIds and stateNames/stateIds are parallel lists: index i in the name list
     * is the spinner row whose id is at index i in the id list.
     */
    ArrayList<String> countryNames, stateNames;
    ArrayList<Integer> countryIds, stateIds;
    /**
     * Row of the "Tamil Nadu" zone in stateNames; it stays 0 when that name never arrives.
     */
    int defaultStateIndex = 0;
    /**
     * Static, so the last tapped address id is shared by every instance of this activity.
     */
    static String selectedTag = "";
    ImageView backButton;
    EditText postcodeInput;

    public checkout2() {
    }

    /**
     * Must run before onCreate attaches the back listener, because backButton is only assigned
     * here from the inflated title view.
     */
    private void setupToolbar(String pageTitle) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.titleview, null);
        ((TextView) (mCustomView.findViewById(R.id.title))).setText(pageTitle);

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        TextView tv = (TextView) (mCustomView.findViewById(R.id.title));
        tv.setTypeface(face);
        getSupportActionBar().setCustomView(mCustomView);
        backButton = (ImageView) mCustomView.findViewById(R.id.imgBack);
    }


    /**
     * Only successful outcomes whose result reports isSuccess are handled. Result types are tested
     * before request types, so a DeliveryAddressResult or VerifyResult is matched even if its
     * request is also a CountriesRequest or ZonesRequest.
     */
    @Override
    public void onResult(ApiRequest req, ResultBase result, ResultCallback.Outcome outcome) {
        if (outcome.equals(ResultCallback.Outcome.SUCCESS)) {
            DebugLog.log("Checkout2", "Request Processed");
            DebugLog.log("Checkout2", result.isSuccess());
            if (result.isSuccess()) {
                if (result instanceof DeliveryAddressResult) {
                    DeliveryAddressResult addressResult = (DeliveryAddressResult) result;
                    if (addressResult != null) {
                        DeliveryAddressItem addressItem = addressResult.getItem();

                        // The three arrays are sized to the address count and filled by index, so
                        // addresses[i], addressIds[i] and allPostCode[i] always describe the same
                        // address.
                        String[] addresses = new String[addressItem.getData().getAddresses().length];
                        String[] addressIds = new String[addressItem.getData().getAddresses().length];

                        String[] allPostCode = new String[addressItem.getData().getAddresses().length];
                        if (addressItem != null) {
                            // Clears earlier cards, so reloading the list (for example from the
                            // existing-address radio) replaces it instead of appending duplicates.
                            addressListLayout.removeAllViews();
                            for (int i = 0; i < addressItem.getData().getAddresses().length; i++) {
                                String addressId = addressItem.getData().getAddresses()[i].getAddressId();
                                String fname = addressItem.getData().getAddresses()[i].getFirstname();
                                String lname = addressItem.getData().getAddresses()[i].getLastname();
                                String address1 = addressItem.getData().getAddresses()[i].getAddress1();
                                String address2 = addressItem.getData().getAddresses()[i].getAddress2();
                                String city = addressItem.getData().getAddresses()[i].getCity();
                                String state = addressItem.getData().getAddresses()[i].getZone();
                                String postalCode = addressItem.getData().getAddresses()[i].getPostcode();
                                // Builds a five-line card, for example "Ann Lee\n12 Main St\nFlat
                                // 3\nChennai\nTamil Nadu 600001" for those field values.
                                String combinedAddress = fname + " " + lname + "\n" + address1 + "\n" + address2 + "\n" + city + "\n" + state + " " + postalCode;
                                addresses[i] = combinedAddress;
                                addressIds[i] = addressId;
                                allPostCode[i] = postalCode;
                            }
                            for (int j = 0; j < addresses.length; j++) {

                                DebugLog.log("add", allPostCode[j]);
                                final TextView tv = new TextView(getApplicationContext());

                                tv.setText(addresses[j]);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                lp.setMargins(10, 10, 10, 10);
                                tv.setTextColor(getResources().getColor(R.color.black));
                                tv.setPadding(15, 15, 15, 15);
                                // The address id is kept on the view itself, and the click handler
                                // reads it back through getTag.
                                tv.setTag(addressIds[j]);
                                tv.setLayoutParams(lp);
                                tv.setBackground(getResources().getDrawable(R.drawable.bg_drawable_grey));
                                addressListLayout.addView(tv);

                                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");

                                tv.setTypeface(face);
                                // A final copy of the loop index, so the listener can look up this
                                // card's postcode in allPostCode.
                                final int finalJ = j;
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (AppConfig.connectivity.isConnected()) {

                                            // Tapping a card records its id and builds a
                                            // DeleteAddressRequest carrying that id.
                                            selectedTag = view.getTag().toString();
                                            DeleteAddressRequest deleteAddressRequest = new DeleteAddressRequest();
                                            deleteAddressRequest.setAddressId(selectedTag);

                                            // The card's postcode must equal the saved "L_Pincode"
                                            // value, ignoring case; otherwise only a toast is
                                            // shown and nothing is sent.
                                            if (allPostCode[finalJ].equalsIgnoreCase(MyApp.prefs.getString("L_Pincode", ""))) {
                                                // The request is posted and checkout3 is started
                                                // right away, without waiting for onResult. This
                                                // activity is not finished here, unlike the continue
                                                // path.
                                                new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, true, "post"), new ApiRequest[]{deleteAddressRequest});

                                                Intent intent3 = new Intent(checkout2.this, checkout3.class);
                                                startActivity(intent3);
                                                DebugLog.log("Tag", selectedTag);
                                            } else {

                                                Toast.makeText(checkout2.this, "Your pincode is mismatch,Kindly check product availabilty", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {

                                            Toast.makeText(checkout2.this, "Connect to network", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }

                        }
                    }

                } else if (result instanceof VerifyResult) {

                    VerifyResult verifyResult = (VerifyResult) result;

                    if (verifyResult != null) {
                        verifyResult.getItem();

                    }
                } else if (req instanceof CountriesRequest) {
                    com.privador.tcm.response.CountryResult countryResult = (com.privador.tcm.response.CountryResult) result;
                    if (countryResult != null) {
                        CountryResponseItem responseItem = countryResult.getItem();
                        for (int i = 0; i < responseItem.getData().length; i++) {
                            DebugLog.log("country", responseItem.getData()[i].getName());
                            countryNames.add(responseItem.getData()[i].getName());
                            countryIds.add(responseItem.getData()[i].getCountryId());
                        }

                        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, countryNames);
                        countrySpinner.setAdapter(countryAdapter);
                        countrySpinner.setSelection(105);
                        countrySpinner.setEnabled(false);
                    }
                } else if (req instanceof ZonesRequest) {
                    ZoneResponseResult zoneResult = (ZoneResponseResult) result;
                    if (zoneResult != null) {
                        DebugLog.log("Zone", zoneResult.getItem().toString());
                        ZoneResponseItem zoneItem = zoneResult.getItem();
                        // Null zone entries are skipped for both lists together, which keeps names
                        // and ids aligned. For example, zones [A, null, Tamil Nadu] give names [A,
                        // Tamil Nadu] and defaultStateIndex 1.
                        for (int i = 0; i < zoneItem.getData().getZone().length; i++) {
                            if (zoneItem.getData().getZone()[i] != null) {
                                stateNames.add(zoneItem.getData().getZone()[i].getName());
                                stateIds.add(zoneItem.getData().getZone()[i].getZoneId());
                                DebugLog.log("ZoneName", stateNames.toString());
                                if (zoneItem.getData().getZone()[i].getName().equals("Tamil Nadu")) {
                                    defaultStateIndex = stateNames.size() - 1;
                                }
                            }
                        }
                        // The adapter is only set when at least one zone arrived, so an empty
                        // reply leaves the spinner without rows.
                        if (stateNames != null && !stateNames.isEmpty()) {
                            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stateNames);
                            stateSpinner.setAdapter(stateAdapter);
                            stateSpinner.setSelection(defaultStateIndex);
                        }
                    }
                }
            }
        }
    }


    /**
     * Goes to a new checkout1 and finishes this screen, instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(checkout2.this, checkout1.class);
        startActivity(i);
        finish();
    }

    /**
     * The order matters here: views are bound first, then requests are sent, then listeners are
     * attached. The state lists are created before the zone request is sent, so they exist when
     * its reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkout2);
        setupToolbar("Delivery Address");
        // Replaces the shared AppConfig.connectivity with a checker bound to this activity, which
        // later network checks on this screen use.
        AppConfig.connectivity = new ConnectionChecker(this);
        existingAddressRadio = (RadioButton) findViewById(R.id.rdb_existingdelAddress);
        newAddressRadio = (RadioButton) findViewById(R.id.rdb_newAddress);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rdg_delivery_details);
        billingLayout = (LinearLayout) findViewById(R.id.ll_ac_and_billing);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.deladdresslay);
        billingText = (TextView) findViewById(R.id.txt_ac_and_billing);
        addressListLayout = (LinearLayout) findViewById(R.id.ll_show_address);
        continueButton = (Button) findViewById(R.id.btn_address_continue);
        countrySpinner = (Spinner) findViewById(R.id.spi_country);
        stateSpinner = (Spinner) findViewById(R.id.spi_state);
        postcodeInput = (EditText) findViewById(R.id.edt_postcode);
        firstNameInput = (EditText) findViewById(R.id.edt_firstName);
        lastNameInput = (EditText) findViewById(R.id.edt_lastName);
        address1Input = (EditText) findViewById(R.id.edt_address1);
        address2Input = (EditText) findViewById(R.id.edt_address2);
        cityInput = (EditText) findViewById(R.id.edt_city);
        TextView deliveryDetailsText = (TextView) findViewById(R.id.txt_delivery_details);
        TextView firstNameText = (TextView) findViewById(R.id.txt_first);
        TextView lastNameText = (TextView) findViewById(R.id.txt_last);
        TextView address1Text = (TextView) findViewById(R.id.txt_add1);
        TextView address2Text = (TextView) findViewById(R.id.txt_add2);
        TextView cityText = (TextView) findViewById(R.id.txt_city);
        TextView postcodeText = (TextView) findViewById(R.id.txt_postcode);
        TextView countryText = (TextView) findViewById(R.id.txt_country);
        TextView stateText = (TextView) findViewById(R.id.txt_state);
        // The postcode field is prefilled from "L_Pincode", which is also the value both paths
        // compare against, so an unedited field passes the match.
        String pincode = MyApp.prefs.getString("L_Pincode", "");
        postcodeInput.setText(pincode);
        countryNames = new ArrayList<String>();
        countryIds = new ArrayList<Integer>();
        postcodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        CountriesRequest countryListRequest = new CountriesRequest();
        // The country list is requested without a connectivity check, while the saved-address
        // request below only goes out when connected.
        new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, false, "get"), new ApiRequest[]{countryListRequest});
        if (AppConfig.connectivity.isConnected()) {
            AddressCreateRequest addressCreateRequest = new AddressCreateRequest();
            new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, true, "get"), new ApiRequest[]{addressCreateRequest});
        } else {

            Toast.makeText(checkout2.this, "Connect to network", Toast.LENGTH_SHORT).show();

        }
        // Switches to the saved-address view and requests the address list again, so onResult
        // rebuilds the cards.
        existingAddressRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingLayout.setVisibility(View.GONE);
                deliveryAddressLayout.setVisibility(View.VISIBLE);
                billingText.setVisibility(View.GONE);

                AddressCreateRequest addressCreateRequest = new AddressCreateRequest();
                new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, true, "get"), new ApiRequest[]{addressCreateRequest});
            }
        });

        // Shows the new-address form; no request is sent until continue is pressed.
        newAddressRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingLayout.setVisibility(View.VISIBLE);
                deliveryAddressLayout.setVisibility(View.GONE);
                billingText.setVisibility(View.VISIBLE);
            }
        });


        // Calls clear on MyApp.prefsEditor, then leaves through onBackPressed, which returns to
        // checkout1.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApp.prefsEditor.clear();
                onBackPressed();
            }
        });

        // Continue only acts for the new-address option; for saved addresses, moving on happens by
        // tapping a card.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newAddressRadio.isChecked()) {
                    // Checks run in order and stop at the first failure, so at most one field is
                    // flagged per press.
                    if (InputValidator.validateRequired(firstNameInput) &&
                            InputValidator.validateRequired(lastNameInput) &&
                            InputValidator.validateRequired(address1Input) &&
                            InputValidator.validateRequired(address2Input) &&
                            InputValidator.validatePinLength(postcodeInput, "Enter valid pin") &&
                            InputValidator.validateSpinner(stateSpinner) &&
                            InputValidator.validateRequired(cityInput) &&
                            InputValidator.validateSpinner(countrySpinner)) {
                        if (AppConfig.connectivity.isConnected()) {
                            AddressCreateRequest addressCreateRequest = new AddressCreateRequest();
                            addressCreateRequest.setFirstname(firstNameInput.getText().toString().trim());
                            addressCreateRequest.setLastname(lastNameInput.getText().toString().trim());
                            addressCreateRequest.setAddress1(address1Input.getText().toString().trim());
                            addressCreateRequest.setAddress2(address2Input.getText().toString().trim());
                            addressCreateRequest.setCity(cityInput.getText().toString().trim());
                            // Country and zone ids come from AppConfig, not from the spinners
                            // directly. The zone id is set by the state spinner listener, and the
                            // country id by the assignment below.
                            addressCreateRequest.setCountryId("" + AppConfig.selectedCountryId);
                            addressCreateRequest.setZoneId("" + AppConfig.selectedZoneId);
                            addressCreateRequest.setPostcode(postcodeInput.getText().toString().trim());

                            System.out.println("@@ PIN : " + postcodeInput.getText().toString().trim());


                            // The same postcode match as the card tap applies here. On a match the
                            // request is posted, checkout3 is started and this activity finishes,
                            // without waiting for a reply.
                            if (postcodeInput.getText().toString().trim().equalsIgnoreCase(MyApp.prefs.getString("L_Pincode", ""))) {
                                new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, true, "post"), new ApiRequest[]{addressCreateRequest});

                                Intent intent2 = new Intent(checkout2.this, checkout3.class);
                                startActivity(intent2);
                                finish();
                            } else {

                                Toast.makeText(checkout2.this, "Your pincode is mismatch,Kindly check product availabilty", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            Toast.makeText(checkout2.this, "Connect to network", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        // The country id is fixed to 99 here and again in onNothingSelected; choosing a country
        // row never changes it.
        AppConfig.selectedCountryId = 99;
        stateNames = new ArrayList<String>();
        stateIds = new ArrayList<Integer>();
        ZonesRequest zoneListRequest = new ZonesRequest();
        new TaskExecutor<ApiRequest>().execute(new ServerCallTask(checkout2.this, checkout2.this, true, "get"), new ApiRequest[]{zoneListRequest});

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 is the view showing the current selection, so this recolors the visible
                // text to black.
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                AppConfig.selectedCountryId = 99;

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.black));
                // The name and zone id are read at the same position, which relies on stateNames
                // and stateIds being parallel.
                AppConfig.selectedStateName = stateSpinner.getItemAtPosition(stateSpinner.getSelectedItemPosition()).toString();
                AppConfig.selectedZoneId = stateIds.get(stateSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }//end of onCreate

    /**
     * The cart icon gets a badge with the "Count" preference, which is 0 when it has not been
     * stored.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        MenuItem item = menu.findItem(R.id.detailcart);
        item.setIcon(CartBadgeHelper.buildCounterDrawable(this, MyApp.prefs.getInt("Count", 0), R.mipmap.cart_header));

        return true;
    }

    /**
     * Every item returns true, so the menu event is always treated as handled, including ids
     * matched by neither branch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Opens the cart and finishes this screen, so going back from the cart does not return
        // here.
        if (id == R.id.detailcart) {
            Intent intent2 = new Intent(checkout2.this, Cart.class);
            startActivity(intent2);
            finish();
            return true;
        }
        return true;
    }

}
