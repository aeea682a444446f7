/*
 * Runs the first checkout screen, where the user picks a saved billing address or enters a new
 * one. onCreate wires the views and sends server requests for countries, zones and the saved
 * addresses. It also gives the activity to each ServerCallTask as its ResultCallback, so every
 * reply comes back through onResult. onResult fills the country and state spinners and lists the
 * saved addresses as tappable cards. Tapping a card, or a successful VerifySuccessCheckResult,
 * moves on to checkout2. The state spinner's choice and the fixed country id are kept in static
 * AppConfig fields, which the new-address request reads when it is built.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.AddressRequest;
import com.privador.tcm.request.AddressUpdateRequest;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.SelectAddressRequest;
import com.privador.tcm.request.CountriesRequest;
import com.privador.tcm.request.ZonesRequest;
import com.privador.tcm.response.BillingAddressResult;
import com.privador.tcm.response.CountryResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.VerifySuccessCheckResult;
import com.privador.tcm.response.VerifySuccessSignupResult;
import com.privador.tcm.response.ZoneResponseResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.BillingAddressItem;
import com.privador.tcm.item.CountryResponseItem;
import com.privador.tcm.item.ZoneResponseItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.InputValidator;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

/**
 * Acts as the callback for its own network tasks, so all request outcomes for this screen are
 * handled in one place.
 */
public class checkout1 extends AppCompatActivity implements ResultCallback {
    Button backButton,nextPaymentButton,addressContinueButton;
    EditText firstNameEdit,lastNameEdit,address1Edit,address2Edit,postcodeEdit,cityEdit;

    /**
     * Static, so the address id chosen by the last card tap outlives this instance and is shared
     * by every instance of the class.
     */
    static String selectedAddress = "";
    RadioButton existingAddressRadio;
    /**
     * Position in zoneNames that the state spinner starts on; it stays 0 if no zone name matches.
     */
    int tamilNaduIndex = 0;
    static CheckBox sameAddressCheckBox;
    LinearLayout existingAddressLayout, acAndBillingLayout,billingAddressLayout, billingFormLayout,showAddressLayout;
    RelativeLayout newAddressFormLayout;
    RadioButton newAddressRadio;
    TextView acAndBillingText,productPriceText,totalAmountText;
    ImageView backImage;
    Spinner countrySpinner, stateSpinner;
    /**
     * The name lists feed the spinner adapters. Each id list is appended in the same loop as its
     * name list, so an index means the same entry in both.
     */
    ArrayList<String> countryNames;
    ArrayList<Integer> countryIds;
    ArrayList<String>zoneNames;
    ArrayList<Integer> zoneIds;


    /**
     * Must run after setContentView and before backImage gets its click listener in onCreate,
     * because backImage is only assigned here.
     */
    private void setupToolbar(String title){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleView = inflater.inflate(R.layout.titleview,null);
        TextView toolbartitle=(TextView)titleView.findViewById(R.id.title);
        toolbartitle.setText(title);
        getSupportActionBar().setCustomView(titleView);
        // The custom title's back image; onCreate makes it call onBackPressed.
        backImage = (ImageView)titleView.findViewById(R.id.imgBack);
    }

    /**
     * Only SUCCESS outcomes whose result reports isSuccess() are handled; any other outcome or
     * failed result is ignored without feedback.
     */
    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {

        if (outcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Checkout1", "Request Processed");
            DebugLog.log("Checkout1", result.isSuccess());
            if (result.isSuccess()) {
                // The first two branches and the last one test the result type, while the country
                // and zone branches test the request type. The first matching branch wins, in this
                // order.
                if (result instanceof BillingAddressResult) {
                    BillingAddressResult loginResult = (BillingAddressResult) result;
                    if (loginResult != null) {
                        BillingAddressItem item = loginResult.getItem();
                        // The arrays are sized from the reply's address count. With zero addresses
                        // they are empty, so the card loop below adds nothing.
                        String names[] = new String[item.getData().getAddresses().length];
                        String ids[] = new String[item.getData().getAddresses().length];
                        String postcode[] = new String[item.getData().getAddresses().length];
                        if (item != null) {
                            // Clears earlier cards, because the address list is requested again
                            // from onCreate and from the existing-address radio; without this each
                            // reply would add duplicates.
                            showAddressLayout.removeAllViews();
                            if(item.getData().getAddresses().length == 0){
                                Toast.makeText(checkout1.this, "No addresses, add new", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                for(int i=0;i<item.getData().getAddresses().length;i++){
                                    String idString = item.getData().getAddresses()[i].getAddressId();
                                    String firstName = item.getData().getAddresses()[i].getFirstname();
                                    String lastName = item.getData().getAddresses()[i].getLastname();
                                    String add1 = item.getData().getAddresses()[i].getAddress1();
                                    String add2 = item.getData().getAddresses()[i].getAddress2();
                                    String countryId = item.getData().getAddresses()[i].getCountryId();
                                    String city = item.getData().getAddresses()[i].getCity();
                                    String postcode1 = item.getData().getAddresses()[i].getPostcode();

                                    String name = firstName+" "+lastName+"\n"+add1+"\n"+add2+"\n"+countryId+"\n"+city+" "+postcode1;
                                    names[i] = name;
                                    ids[i] = idString;
                                    postcode[i] = postcode1;
                                }
                            }
                            // Builds one styled TextView card per address and adds it to
                            // showAddressLayout in server order. The font is loaded from assets
                            // for each card.
                            for (int i = 0; i < names.length; i++) {
                                String text = names[i];
                                DebugLog.log("add",names[i]);
                                TextView textView = new TextView(getApplicationContext());
                                textView.setText(text);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                params.setMargins(10, 10, 10, 10);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setPadding(15, 15, 15, 15);
                                // the address id is kept as the tag for the click handler
                                textView.setTag(ids[i]);
                                textView.setLayoutParams(params);
                                Drawable dr= getResources().getDrawable(R.drawable.bg_drawable_grey);
                                textView.setBackground(dr);
                                showAddressLayout.addView(textView);
                                Typeface typeface = Typeface.createFromAsset(getAssets(),
                                        "fonts/Montserrat-Medium.otf");
                                 textView.setTypeface(typeface);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Reads back the address id stored as the tag, so every
                                        // card's listener works without capturing its loop index.
                                        String tag = view.getTag().toString();
                                        selectedAddress = tag;
                                        if(AppConfig.connectivity.isConnected()){
                                            final SelectAddressRequest request = new SelectAddressRequest();
                                            request.setAddressId(selectedAddress);
                                            // Posts the selected address id. checkout2 is started
                                            // on the next line without waiting for this request's
                                            // reply.
                                            new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, true, "post"), new ApiRequest[]{request});

                                            // Opens checkout2 while this activity stays on the
                                            // back stack. The path through
                                            // VerifySuccessCheckResult, by contrast, also calls
                                            // finish().
                                            Intent intent = new Intent(checkout1.this,checkout2.class);
                                            startActivity(intent);

                                            DebugLog.log("Tag",tag);
                                        }
                                        else{
                                            Toast.makeText(checkout1.this,"Connect to network",Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        }
                    }
                }else if(result instanceof VerifySuccessSignupResult){
                    VerifySuccessSignupResult verifySuccessSignupResult = (VerifySuccessSignupResult) result;
                    if (verifySuccessSignupResult!=null){
                        verifySuccessSignupResult.getItem();
                    }
                }else if(request instanceof CountriesRequest){
                    CountryResult countryResult = (CountryResult)result;
                    if(countryResult != null){
                        DebugLog.log("Country",countryResult.getItem().getData().length);
                        DebugLog.log("Country",countryResult.getItem());
                        CountryResponseItem countryResponseItem = countryResult.getItem();
                        for(int i=0;i<countryResponseItem.getData().length;i++){
                            countryNames.add(countryResponseItem.getData()[i].getName());
                            countryIds.add(Integer.valueOf(countryResponseItem.getData()[i].getCountryId()));
                        }
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, countryNames);
                        countrySpinner.setAdapter(dataAdapter);
                        // Fixes the country choice at adapter position 105 and disables the
                        // spinner, so the user cannot change it. This call needs the list to hold
                        // at least 106 countries.
                        countrySpinner.setSelection(105);
                        countrySpinner.setEnabled(false);
                    }
                }else if(request instanceof ZonesRequest){
                    ZoneResponseResult zoneResponseResult = (ZoneResponseResult)result;
                    if(zoneResponseResult != null){
                        DebugLog.log("Zone",zoneResponseResult.getItem().toString());
                        ZoneResponseItem zoneResponseItem = zoneResponseResult.getItem();
                        // Zone entries that are null are skipped, so zoneNames and zoneIds stay
                        // the same length and keep the spinner positions aligned.
                        for(int i=0;i<zoneResponseItem.getData().getZone().length;i++){
                           if (zoneResponseItem.getData().getZone()[i] != null){
                               zoneNames.add(zoneResponseItem.getData().getZone()[i].getName());
                               zoneIds.add(Integer.valueOf(zoneResponseItem.getData().getZone()[i].getZoneId()));
                               System.out.println("@@ Zone Name : "+zoneNames);

                               System.out.println("@@ Zone Name : "+zoneNames);

                               // Tamil Nadu becomes the preselected state
                               if(zoneResponseItem.getData().getZone()[i].getName().equals("Tamil Nadu")){

                                   // The index is taken just after the append, so it points at the
                                   // entry just added. For example, if Tamil Nadu is the third
                                   // non-null zone, the size is 3 and the index is 2. If the name
                                   // appears more than once, the last one wins.
                                   tamilNaduIndex = zoneNames.size() - 1;

                               }

                           }

                        }

                        // The adapter is set only when at least one zone was added, so an empty
                        // reply leaves the state spinner without an adapter.
                        if(zoneNames!=null && !zoneNames.isEmpty()){
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, zoneNames);
                            stateSpinner.setAdapter(dataAdapter);
                            System.out.println("@@ POSITION : "+tamilNaduIndex);

                            // Setting the selection fires the state listener, which then stores
                            // that zone's name and id in AppConfig.
                            stateSpinner.setSelection(tamilNaduIndex);
                        }
                    }
                }
                else if(result instanceof VerifySuccessCheckResult){

                    VerifySuccessCheckResult verifySuccessCheckResult = (VerifySuccessCheckResult)result;
                    // Moves on only when the item's success string equals "1", ignoring case.
                    // finish() removes this screen from the back stack.
                    if(verifySuccessCheckResult!=null && verifySuccessCheckResult.getItem().getSuccess().equalsIgnoreCase("1")){

                        startActivity(new Intent(this,checkout2.class));
                        finish();

                    }
                }
            }
        }
    }
    /**
     * Runs the default back handling and then opens Cart. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above an existing Cart instance in the task.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this,Cart.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkout1);
        setupToolbar("Checkout");
        // Connectivity is set up here, before any listener below reads AppConfig.connectivity.
        AppConfig.connectivity = new ConnectionChecker(this);
        backButton = (Button)findViewById(R.id.back);
        nextPaymentButton = (Button)findViewById(R.id.nxtPayment);
        newAddressFormLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
        billingFormLayout = (LinearLayout)findViewById(R.id.linearLayout);
        existingAddressLayout = (LinearLayout)findViewById(R.id.linear);
        existingAddressRadio = (RadioButton)findViewById(R.id.rdb_existingBillingAddress);
        newAddressRadio = (RadioButton)findViewById(R.id.rdb_newBillingAddress);
        TextView editChangeText = (TextView)findViewById(R.id.txt_Edit);
        RadioGroup billingDetailsGroup = (RadioGroup)findViewById(R.id.rdg_billing_details);
        acAndBillingLayout = (LinearLayout)findViewById(R.id.ll_ac_and_billing);
        billingAddressLayout = (LinearLayout)findViewById(R.id.billaddresslay);
        acAndBillingText = (TextView)findViewById(R.id.txt_ac_and_billing);
        showAddressLayout = (LinearLayout)findViewById(R.id.ll_show_address);
        addressContinueButton = (Button)findViewById(R.id.btn_address_continue);
        countrySpinner = (Spinner)findViewById(R.id.spi_country);
        stateSpinner = (Spinner)findViewById(R.id.spi_state);
        postcodeEdit = (EditText)findViewById(R.id.edt_postcode);
        firstNameEdit = (EditText)findViewById(R.id.edt_firstName);
        lastNameEdit = (EditText)findViewById(R.id.edt_lastName);
        sameAddressCheckBox = (CheckBox)findViewById(R.id.chb_same_address);
        address1Edit = (EditText)findViewById(R.id.edt_address1);
        address2Edit = (EditText)findViewById(R.id.edt_address2);
        cityEdit = (EditText)findViewById(R.id.edt_city);
        TextView billingDetailsTextView = (TextView)findViewById(R.id.txt_billing_details);
        TextView firstNameText = (TextView)findViewById(R.id.txt_first);
        TextView lastText = (TextView)findViewById(R.id.txt_last);
        TextView address1Text = (TextView)findViewById(R.id.txt_address1);
        TextView address2Text = (TextView)findViewById(R.id.txt_address2);
        TextView cityText = (TextView)findViewById(R.id.txt_city);
        TextView postCodeText = (TextView)findViewById(R.id.txt_postcode);
        TextView countryText = (TextView)findViewById(R.id.txt_country);
        TextView stateText = (TextView)findViewById(R.id.txt_state);
        productPriceText = (TextView)findViewById(R.id.txt_productPrice);
        totalAmountText = (TextView)findViewById(R.id.textView14);
        TextView priceAndQuantityText = (TextView)findViewById(R.id.priceqtytext);
        TextView deliveryText = (TextView)findViewById(R.id.txt_delivery);
        TextView priceTextView = (TextView)findViewById(R.id.txt_price);

        //prefill the saved pincode
        postcodeEdit.setText(MyApp.prefs.getString("L_Pincode",""));
        //set type constraint
        postcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        // Both price views show the same stored total. The preference "Total_amt_s" is trimmed,
        // passed through MyApp.digitsOnly and MyApp.formatNumber, then prefixed with "Rs. ".
        totalAmountText.setText("Rs. "+ MyApp.formatNumber(MyApp.digitsOnly(MyApp.prefs.getString("Total_amt_s","").trim())));
        productPriceText.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(MyApp.prefs.getString("Total_amt_s","").trim())));

        // The lists must exist before the countries request is sent, since onResult appends to
        // them when the reply arrives.
        countryNames = new ArrayList<>();
        countryIds = new ArrayList<>();
        //call countrycode
            final CountriesRequest staticRequest = new CountriesRequest();
            // The countries request is sent without a connectivity check, unlike the address
            // request below.
            new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, false, "get"), new ApiRequest[]{staticRequest});

        // Loads the saved addresses at startup if there is a network connection; otherwise it only
        // shows a toast.
        if (AppConfig.connectivity.isConnected()) {
            final AddressRequest addressreq = new AddressRequest();
            new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, true, "get"), new ApiRequest[]{addressreq});
        }
       else{
            Toast.makeText(checkout1.this,"Connect to network",Toast.LENGTH_SHORT).show();
        }

        // Shows the address form and billing layouts, hides the account-and-billing views, and
        // asks for the saved addresses again, this time without checking connectivity.
        existingAddressRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acAndBillingLayout.setVisibility(View.GONE);
                newAddressFormLayout.setVisibility(View.VISIBLE);
                billingFormLayout.setVisibility(View.VISIBLE);
                existingAddressLayout.setVisibility(View.GONE);
                billingAddressLayout.setVisibility(View.VISIBLE);
                acAndBillingText.setVisibility(View.GONE);
                    final AddressRequest addressreq = new AddressRequest();
                    new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, true, "get"), new ApiRequest[]{addressreq});

            }
        });

        // Shows only the account-and-billing layout and text and hides the form and address
        // layouts. It sends no request.
        newAddressRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acAndBillingLayout.setVisibility(View.VISIBLE);
                newAddressFormLayout.setVisibility(View.GONE);
                billingFormLayout.setVisibility(View.GONE);
                existingAddressLayout.setVisibility(View.GONE);
                billingAddressLayout.setVisibility(View.GONE);
                acAndBillingText.setVisibility(View.VISIBLE);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addressContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends a new address only while newAddressRadio is checked. The && chain stops at
                // the first validator that returns false, so the later validators are not run.
                // Each EditText is checked with validateRequired, postcode with validatePinLength,
                // and both spinners with validateSpinner.
                if ((newAddressRadio.isChecked()) && (InputValidator.validateRequired(firstNameEdit))
                        && (InputValidator.validateRequired(lastNameEdit)) && (InputValidator.validateRequired(address1Edit))
                        && (InputValidator.validateRequired(address2Edit)) && (InputValidator.validatePinLength(postcodeEdit,"Enter valid pin")) && (InputValidator.validateSpinner(stateSpinner))
                        && (InputValidator.validateRequired(cityEdit)) && (InputValidator.validateSpinner(countrySpinner))) {
                    //call AddressPost
                    if (AppConfig.connectivity.isConnected()) {
                        final AddressUpdateRequest request = new AddressUpdateRequest();
                        request.setFirstname(firstNameEdit.getText().toString().trim());
                        request.setLastname(lastNameEdit.getText().toString().trim());
                        request.setAddress1(address1Edit.getText().toString().trim());
                        request.setAddress2(address2Edit.getText().toString().trim());
                        request.setCity(cityEdit.getText().toString().trim());
                        // The country and zone ids come from static AppConfig fields, not from the
                        // form. The zone id is set by the state spinner listener, and the country
                        // id is set in onCreate.
                        request.setCountryId(""+ AppConfig.selectedCountryId);
                        request.setZoneId(""+ AppConfig.selectedZoneId);
                        request.setPostcode(postcodeEdit.getText().toString().trim());
                        new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, true, "post"), new ApiRequest[]{request});
                    }
                    else{
                        Toast.makeText(checkout1.this,"Connect to network",Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        // Sets a fixed country id. The country spinner's onItemSelected never changes it, and
        // onNothingSelected resets it to the same value.
        AppConfig.selectedCountryId = 99;
        // Created before the zones request is sent, because onResult appends the reply's zones to
        // these lists.
        zoneNames = new ArrayList<>();
        zoneIds = new ArrayList<>();
            final ZonesRequest zonesRequest = new ZonesRequest();
            new TaskExecutor<>().execute(new ServerCallTask(checkout1.this, checkout1.this, true, "get"), new ApiRequest[]{zonesRequest});

        // Spinner click listener
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Puts back the same fixed country id that onCreate sets.
                AppConfig.selectedCountryId = 99;
            }
        });
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // On selecting a spinner item
                 ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Reads the selected position once and uses it for both the name and the id. This
                // relies on zoneIds matching the adapter's zoneNames index by index.
                String item = stateSpinner.getItemAtPosition(stateSpinner.getSelectedItemPosition()).toString();
                 AppConfig.selectedStateName = item;
                 AppConfig.selectedZoneId = zoneIds.get(stateSpinner.getSelectedItemPosition());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nextPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main2, menu);
        MenuItem cartIcon = menu.findItem(R.id.detailcart);
        getSharedPreferences("CART_BADGE", MODE_PRIVATE);
        // The badge count is read from MyApp.prefs under "Count", with 0 if it is missing, and
        // drawn over the cart icon.
        int count = MyApp.prefs.getInt("Count",0);

        Drawable newIcon = CartBadgeHelper.buildCounterDrawable(this, count, R.mipmap.cart_header);
        cartIcon.setIcon(newIcon);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it ends up on Cart the same way. The cart icon opens
        // Cart directly and finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.detailcart:
                Intent intent=new Intent(this, Cart.class);
                startActivity(intent);
                finish();
                break;
        }
        // Returns true for every item, including ones neither case handles, so no other handler
        // gets them.
        return true;
    }
}
