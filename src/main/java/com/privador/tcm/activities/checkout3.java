/*
 * Drives the delivery-method step of checkout. A Volley GET fetches the shipping options and
 * stores the free-shipping quote code in the static deliveryCode. Continue forwards that code and
 * the user's comments to checkout4, but only once the code is non-empty. onResult can also fill
 * deliveryCode from a DeliveryMethodResult delivered through ResultCallback, and back navigation
 * chooses checkout1 or checkout2 from checkout1's same-address checkbox.
 */
package com.privador.tcm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.response.DeliveryMethodResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.DeliveryMethodItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class checkout3 extends AppCompatActivity implements ResultCallback {
    EditText commentsInput;
    Button continueButton;
    /**
     * Static, so it outlives this activity instance; onCreate resets it before each load.
     */
    static String deliveryCode = "";
    ImageView backButton;
    /**
     * Passed along with the Volley request when it is queued in MyApp.
     */
    String requestTag = "string_req";
    /**
     * Read by errorListener at call time, so it must be set in onCreate before any request is
     * queued.
     */
    Context context;

    private void setupToolbar(String pageTitle) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.titleview,null);
        ((TextView)(mCustomView.findViewById(R.id.title))).setText(pageTitle);

        Typeface face=Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        TextView tv = (TextView) (mCustomView.findViewById(R.id.title));
        tv.setTypeface(face);
        getSupportActionBar().setCustomView(mCustomView);
        backButton=(ImageView)mCustomView.findViewById(R.id.imgBack);
    }

    //get response from server
    @Override
    public void onResult(ApiRequest req, ResultBase result, Outcome outcome) {
        if (outcome.equals(ResultCallback.Outcome.SUCCESS)) {
            DebugLog.log("Checkout3","Request Processed");
            DebugLog.log("Checkout3",result.isSuccess());
            if (result.isSuccess()) {

                if (result instanceof DeliveryMethodResult) {

                    DeliveryMethodResult deliveryMethodResult = (DeliveryMethodResult) result;

                    if (deliveryMethodResult != null) {
                        DeliveryMethodItem deliveryMethodItem = deliveryMethodResult.getItem();
                        if (deliveryMethodItem != null) {
                           deliveryCode = deliveryMethodItem.getData().getShippingMethods().getFree().getQuote().getFree().getCode();
                            DebugLog.log("code", deliveryMethodItem.getData().getShippingMethods().getFree().getQuote().getFree().getCode());
                        }


                    }


                   }
            }else {
                Toast.makeText(getApplicationContext(),"delivery not available",Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Queues the request and returns at once; deliveryCode is only set later, on the main thread,
     * when the response arrives.
     */
    public void loadDeliveryMethod() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                AppConfig.deliveryMethodUrl , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("@@ Response : " + response);
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String success = object.getString("success");
                    System.out.println("NEW RESPONSE : " + response.toString());
                    // Only a success value of "1", compared ignoring case, is parsed further; any
                    // other value leaves deliveryCode empty.
                    if (success.equalsIgnoreCase("1")) {
                        JSONObject data = object.getJSONObject("data");
                        JSONObject shippingMethods = data.getJSONObject("shipping_methods");
                        // Each getJSONObject/getString throws JSONException when its key is
                        // missing, so a reply lacking any of these keys, including the titles and
                        // sort_order, is caught below and leaves deliveryCode empty.
                        JSONObject freeShipping = shippingMethods.getJSONObject("free");
                        String title = freeShipping.getString("title");
                        JSONObject quote = freeShipping.getJSONObject("quote");
                        JSONObject freeQuote = quote.getJSONObject("free");
                        String code = freeQuote.getString("code");
                        String title1 = freeQuote.getString("title");
                        String title2 = freeShipping.getString("title");
                        String sort_order = freeShipping.getString("sort_order");
                        deliveryCode = code;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener) {

            // The request carries no form parameters.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                System.out.println("Login Request :" + params.toString());
                return params;
            }

            // Authenticates with the current AppConfig.accessToken as a Bearer token, read when
            // Volley builds the request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + AppConfig.accessToken);
                return params;
            }

            // Volley starts queued requests in priority order, so LOW lets requests of higher
            // priority go first.
            @Override
            public Priority getPriority() {
                return Priority.LOW;
            }
        };
        MyApp.getInstance().addToRequestQueue(strReq, requestTag);
    }



    /**
     * Both failure kinds only show a toast, which tells "no connection" errors apart from any
     * other error; deliveryCode stays empty, so continue keeps refusing.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            if (error instanceof NoConnectionError) {
                Toast.makeText(context, "No Network Connection.", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(context, "Service Temporarily Unavailable.Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        }

    };


    /**
     * Returns to checkout1 when its same-address checkbox is ticked, otherwise to checkout2, and
     * finishes this screen in both cases.
     */
    @Override
    public void onBackPressed() {
        if(checkout1.sameAddressCheckBox.isChecked()) {
            Intent i = new Intent(checkout3.this, checkout1.class);
            startActivity(i);
        } else {
            Intent i = new Intent(checkout3.this, checkout2.class);
            startActivity(i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkout3);
        context=this;
        setupToolbar("Delivery Method");
        AppConfig.connectivity = new ConnectionChecker(this);
        continueButton = (Button) findViewById(R.id.btn_delivery_continue);
        commentsInput = (EditText) findViewById(R.id.edt_comments);

        TextView deliveryMethodText = (TextView) findViewById(R.id.txt_deliveryMethod);
        RadioButton shippingRadio = (RadioButton) findViewById(R.id.rdb_shipping);
        TextView commentsText = (TextView) findViewById(R.id.txt_comments);


        // Clears the static code left by an earlier visit, so continue waits for this load's
        // response.
        deliveryCode = "";
        loadDeliveryMethod();


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onBackPressed();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                System.out.println("@@ DELIVERY CODE : " + deliveryCode);

                // An empty code means no usable free-shipping quote was received, and the user is
                // told to change the address.
                if (deliveryCode!=null && deliveryCode.length() != 0) {
                    String comments = commentsInput.getText().toString();

                    if (AppConfig.connectivity.isConnected()) {

                        Intent intent4 = new Intent(checkout3.this, checkout4.class);
                        intent4.putExtra("deliverycode", deliveryCode);
                        intent4.putExtra("comments", comments);
                        startActivity(intent4);
                    } else {

                        Toast.makeText(checkout3.this, "Connect to network", Toast.LENGTH_SHORT).show();
                    }
                    }
                    else {
                        Toast.makeText(checkout3.this, "Change address, Delivery available only in Tamil nadu.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
		
		
        /**
         * Shows the cart badge from the "Count" preference, which defaults to 0.
         */
        public boolean onCreateOptionsMenu(Menu menu) {

         // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        MenuItem item = menu.findItem(R.id.detailcart);
        item.setIcon(CartBadgeHelper.buildCounterDrawable(this,MyApp.prefs.getInt("Count", 0), R.mipmap.cart_header));
        return true;
    }

    /**
     * Home goes through onBackPressed; cart opens Cart and finishes this screen. Every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.detailcart) {
            Intent intent2=new Intent(checkout3.this,Cart.class);
            startActivity(intent2);
            finish();
            return true;

        }

        return true;
    }


}
