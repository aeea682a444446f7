/*
 * Runs the payment-mode step of checkout. It posts the shipping comment and delivery code from the
 * launching Intent, then reacts to each server result by its runtime type. A successful
 * VerifySuccessLoginResult triggers a GET PaymentRequest. A PaymethodResult fills in the two
 * radio-button labels and arms the continue button. A successful VerifySuccessOtpResult opens
 * checkout5. Continue needs the policy box ticked and a mode chosen; it saves the mode as
 * "paymode" in the CART_BADGE preferences, which checkout5 later reads, and posts a
 * PaymentMethodRequest with the chosen method code and the typed comment.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.PaymentMethodRequest;
import com.privador.tcm.request.PaymentRequest;
import com.privador.tcm.request.ShippingCommentRequest;
import com.privador.tcm.response.PaymentResult;
import com.privador.tcm.response.PaymethodResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.VerifySuccessLoginResult;
import com.privador.tcm.response.VerifySuccessOtpResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.PaymentResponseItem;
import com.privador.tcm.item.PaymethodRespItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

public class checkout4 extends AppCompatActivity implements ResultCallback {

    RadioGroup paymentModeGroup;
    RadioButton onlineRadio,codRadio;
    Button continueButton;
    CheckBox policyCheckBox;
    EditText commentsEdit;
    /**
     * Reassigned to the CART_BADGE preferences on every continue click, just before the mode is
     * written.
     */
    SharedPreferences cartPrefs;
    ImageView backButton;
    /**
     * Puts the titleview layout in the action bar on a black background and keeps its back image
     * in backButton. onCreate sets the back listener after calling this, so this call must come
     * first or backButton is still null.
     */
    private void setupTitleBar(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View customView = LayoutInflater.from(this).inflate(R.layout.titleview, null);
        TextView titleText = (TextView) customView.findViewById(R.id.title);
        titleText.setText(title);
        getSupportActionBar().setCustomView(customView);
        backButton=(ImageView)customView.findViewById(R.id.imgBack);
    }


    /**
     * Only SUCCESS outcomes are handled; any other outcome returns without feedback. A result
     * whose isSuccess() is false shows the Tamil Nadu delivery toast whichever request produced
     * it. Successful results are dispatched by instanceof, so a type not listed here is ignored.
     */
    @Override
    public void onResult(ApiRequest request, final ResultBase result, ResultCallback.Outcome outcome) {
        if (outcome.equals(ResultCallback.Outcome.SUCCESS)) {
            DebugLog.log("Checkout4","Request Processed");
            DebugLog.log("Checkout4",result.isSuccess());
            if(result.isSuccess()) {
                if(result instanceof PaymethodResult){
                    System.out.println("@@ TEST 1 ");
                    // From onCreate the button reads "NO DELIVERY" and has no click listener set
                    // here. Only when payment methods arrive does it become "Continue" and get the
                    // listener below.
                    continueButton.setText("Continue");
                    PaymethodResult paymethodRes=(PaymethodResult)result;
                    if(paymethodRes!=null) {
                        final PaymethodRespItem paymethodItem=paymethodRes.getItem();
                        if(paymethodItem!=null){
                            try {

                                // A null anywhere in the getData chain throws
                                // NullPointerException, which is caught below. If this first line
                                // throws, the COD label is skipped too and both radios keep their
                                // layout text.
                                onlineRadio.setText(paymethodItem.getData().getPaymentMethods().getPayuSainent().getTitle());
                                codRadio.setText(paymethodItem.getData().getPaymentMethods().getCod().getTitle());


                            } catch (NullPointerException np) {
                                np.printStackTrace();
                            }
                            // paymethodItem is final, so every click reads this response's method
                            // codes. A later PaymethodResult replaces this listener with one bound
                            // to the newer item.
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Checks run in order: first the policy box, then the checked
                                    // radio. With no radio checked, getCheckedRadioButtonId
                                    // returns -1, so the final else shows the select-mode toast.
                                    if(policyCheckBox.isChecked()){
                                        if (paymentModeGroup.getCheckedRadioButtonId()==R.id.rdb_cod) {
                                            DebugLog.log("selected", "COD");

                                            // The mode is saved before the connectivity check and
                                            // the code lookup, so it stays stored even if no
                                            // request is sent. commit writes synchronously.
                                            cartPrefs = getSharedPreferences( "CART_BADGE" , MODE_PRIVATE );
                                            SharedPreferences.Editor editor = cartPrefs.edit();
                                            editor.putString("paymode","cod");
                                            editor.commit();


                                            if (AppConfig.connectivity.isConnected()) {

                                                PaymentMethodRequest paymentMethodRequest = new PaymentMethodRequest();
                                                try{
                                                    // If getData(), getPaymentMethods() or getCod()
                                                    // returns null, this line throws before any task is
                                                    // created. The catch then shows the toast and
                                                    // nothing is sent.
                                                    paymentMethodRequest.setPaymentMethod(paymethodItem.getData().getPaymentMethods().getCod().getCode());
                                                    paymentMethodRequest.setComment(commentsEdit.getText().toString());
                                                    new TaskExecutor<ApiRequest>()
                                                            .execute(
                                                                    new ServerCallTask(checkout4.this,
                                                                            checkout4.this, true, "post"),
                                                                    paymentMethodRequest);
                                                }catch (NullPointerException np) {
                                                    Toast.makeText(checkout4.this, "Not able to continue", Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                Toast.makeText(checkout4.this, "Connect to network", Toast.LENGTH_SHORT).show();

                                            }
                                        }else if (paymentModeGroup.getCheckedRadioButtonId()==R.id.rdb_online) {


                                            DebugLog.log("selected", "online");

                                            cartPrefs = getSharedPreferences( "CART_BADGE" , MODE_PRIVATE );
                                            SharedPreferences.Editor editor = cartPrefs.edit();
                                            editor.putString("paymode","online");
                                            editor.commit();

                                            // Same steps as the COD branch, but with the method
                                            // code taken from getPayuSainent().
                                            PaymentMethodRequest paymentMethodRequest = new PaymentMethodRequest();
                                            try{
                                                paymentMethodRequest.setPaymentMethod(paymethodItem.getData().getPaymentMethods().getPayuSainent().getCode());
                                                paymentMethodRequest.setComment(commentsEdit.getText().toString());
                                                new TaskExecutor<ApiRequest>()
                                                        .execute(
                                                                new ServerCallTask(checkout4.this,
                                                                        checkout4.this, true, "post"),
                                                                paymentMethodRequest);
                                            }catch (NullPointerException np) {
                                                Toast.makeText(checkout4.this, "Not able to continue", Toast.LENGTH_SHORT).show();
                                            }

                                        }else{
                                            Toast.makeText(checkout4.this, "select payment mode", Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(checkout4.this, "Please check payment policy", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }

                    }

                }else if(result instanceof PaymentResult){
                    System.out.println("@@ TEST 2 ");
                    PaymentResult paymentResult=(PaymentResult)result;
                    if(paymentResult!=null){
                        PaymentResponseItem paymentItem=paymentResult.getItem();
                        if(paymentItem!=null){
                            DebugLog.log("response", paymentItem.toString());
                        }
                    }
                }else if(result instanceof VerifySuccessLoginResult){
                    System.out.println("@@ TEST 3 ");
                    VerifySuccessLoginResult loginResult=(VerifySuccessLoginResult)result;
                    if(loginResult!=null){
                        // Only a success value equal to "1", compared case-insensitively, moves on
                        // to the payment-method request; any other value leaves the screen
                        // unchanged with no message.
                        if(loginResult.getItem().getSuccess().equalsIgnoreCase("1")){
                            // Shipping comment accepted: load the available payment methods
                            PaymentRequest paymentRequest=new PaymentRequest();
                            DebugLog.log("checkout4","");
                               new TaskExecutor<ApiRequest>()
                                    .execute(
                                            new ServerCallTask(checkout4.this,
                                                    checkout4.this, true,"get"),
                                            paymentRequest);

                        }
                    }
                }else if(result instanceof VerifySuccessOtpResult){
                    System.out.println("@@ TEST 4 ");
                    VerifySuccessOtpResult loginResult=(VerifySuccessOtpResult)result;
                    if(loginResult!=null){
                        // A success of "1" opens checkout5 without finishing this activity, so
                        // back returns to this payment-mode screen.
                        if(loginResult.getItem().getSuccess().equalsIgnoreCase("1")){

                            startActivity(new Intent(checkout4.this,checkout5.class));

                        }
                    }
                }

            }else{
                Toast.makeText(checkout4.this, "Delivery Available only in Tamil Nadu", Toast.LENGTH_SHORT).show();


            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkout4);
        setupTitleBar("Payment Mode");
        // AppConfig.connectivity is a shared static slot; each checkout screen overwrites it with
        // a checker built on itself in onCreate, and the COD click path reads it.
        AppConfig.connectivity = new ConnectionChecker(this);
        paymentModeGroup=(RadioGroup)findViewById(R.id.rbg_payment);
        onlineRadio=(RadioButton)findViewById(R.id.rdb_online);
        codRadio=(RadioButton)findViewById(R.id.rdb_cod);
        commentsEdit=(EditText)findViewById(R.id.edt_payment_comments);
        continueButton=(Button)findViewById(R.id.paymentcontinue);
        policyCheckBox=(CheckBox)findViewById(R.id.chb_payment_policy);
        TextView txtPaymentMethod=(TextView)findViewById(R.id.txt_paymentMethod);
        TextView txtComments=(TextView)findViewById(R.id.txt_comments);

        // getStringExtra returns null when the launching Intent lacks the key; both values are
        // placed into the request as they are.
        String comment=getIntent().getStringExtra("comments");
        String code=getIntent().getStringExtra("deliverycode");

        System.out.println("@@ Comments : "+comment);
        System.out.println("@@ code : "+code);
        ShippingCommentRequest insertCommentRequest = new ShippingCommentRequest();
        insertCommentRequest.setComment(comment);
        insertCommentRequest.setShippingMethod(code);
        // This POST starts the chain: a successful VerifySuccessLoginResult from the server leads
        // onResult to request the payment methods.
        new TaskExecutor<ApiRequest>()
                .execute(
                        new ServerCallTask(checkout4.this,
                                checkout4.this, true,"post"),
                        insertCommentRequest);


        continueButton.setText("NO DELIVERY");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main2, menu);

        MenuItem item = menu.findItem(R.id.detailcart);
        // The badge shows the "Count" int from MyApp.prefs, or 0 if it was never stored. It is
        // read only when the menu is built.
        int count = MyApp.prefs.getInt("Count", 0);
        item.setIcon(CartBadgeHelper.buildCounterDrawable(this, count, R.mipmap.cart_header));


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, returns true. The cart item also finishes this activity, so
        // this checkout screen is removed from the back stack.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.detailcart:
                Intent cartIntent=new Intent(this,Cart.class);
                startActivity(cartIntent);
                finish();
                break;


        }
        return true;
    }
}
