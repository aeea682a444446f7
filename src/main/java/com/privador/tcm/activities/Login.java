/*
 * Logs a user in with a phone number and a one-time code. The send button posts a 10-digit number
 * to AppConfig.otpUrl on a new thread; on success the phone field gives way to the code, pincode
 * and verify controls. Verify checks the inputs, then posts number and code to AppConfig.loginUrl.
 * A 200 answer stores the customer's details and opens the cart or the main screen. Static fields
 * carry the typed values from click handlers to those threads; guest login and a signed-in
 * Firebase user both skip the server.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.google.firebase.auth.FirebaseAuth;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    TextView registerView,resendOtpView,helpView,contactUsView,hintView,guestView;
    EditText phoneField,otpField,pincodeField;
    Button sendOtpButton,verifyOtpButton;

    LinearLayout pincodeLayout,createAccountLayout;
    ProgressBar progressBar;
    FirebaseAuth auth;
    SharedPreferences prefs;
    String validationMessage;
    /**
     * A non-empty "cart" extra sends a successful login to Cart instead of the main screen.
     */
    String cartExtra="";
    /**
     * Static, so the worker threads read what the click handlers stored; resend reuses the last
     * phoneNumber.
     */
    static String phoneNumber,otpCode,pincodeValue;

    // runs off the UI thread (see its callers); the screen changes on the UI thread once the code is sent
    public void requestOtp(String mobile){
        URL url = null;
        try {
            // A malformed AppConfig.otpUrl ends the request with no message.
            url = new URL(AppConfig.otpUrl);
        } catch (MalformedURLException e) {
            return;
        }
        try {
            DebugLog.log("RS","Starting url"+url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            if(urlConnection==null)
                return;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("mobile_no", mobile);

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            DebugLog.log("RS","SAVE Registration info"+ jsonParam.toString());
            OutputStreamWriter os = new OutputStreamWriter(urlConnection.getOutputStream());
            os.write(jsonParam.toString());
            os.flush();
            // The status is not checked. A status of 400 or more makes getInputStream throw,
            // ending in the catch below.
            urlConnection.getResponseCode();
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            // Only the first body line is read. It must be a JSON array whose first object has
            // "success" and "mobileno" strings; otherwise a JSONException ends the request.
            String returnobj = br.readLine();
            JSONArray array=new JSONArray(returnobj.toString());
            JSONObject jsonObject=array.getJSONObject(0);
            String success=jsonObject.getString("success");
            String mobileno=jsonObject.getString("mobileno");
            DebugLog.log("otp:",success+","+mobileno);

            // Any answer other than "true" (case ignored) leaves the phone entry on screen.
            if(success.equalsIgnoreCase("true")) {
                // This method runs on a worker thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        phoneField.setVisibility(View.GONE);
                        sendOtpButton.setVisibility(View.GONE);
                        createAccountLayout.setVisibility(View.GONE);
                        otpField.setVisibility(View.VISIBLE);
                        pincodeLayout.setVisibility(View.VISIBLE);
                        verifyOtpButton.setVisibility(View.VISIBLE);
                        resendOtpView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            // a failed request leaves the screen unchanged
            return;
        }

    }

    // runs off the UI thread (see its caller); the screen changes on the UI thread once the server answers
    public void verifyOtp(String uid,String mobile,String pincode){
        URL url = null;
        try {
            url = new URL(AppConfig.loginUrl);
        } catch (MalformedURLException e) {
            return;
        }
        try {
            DebugLog.log("RS","Starting url"+url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            if(urlConnection==null)
                return;

            // the server checks the typed code against the one it sent to this number
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("mobile_no", mobile);
            // The uid parameter carries the typed code; the verify handler passes otpCode first.
            jsonParam.put("otp", uid);

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Sends AppConfig.accessToken as a bearer token with the request.
            urlConnection.setRequestProperty("Authorization","Bearer " +AppConfig.accessToken);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            DebugLog.log("RS","SAVE Registration info"+ jsonParam.toString());
            OutputStreamWriter os = new OutputStreamWriter(urlConnection.getOutputStream());
            os.write(jsonParam.toString());
            os.flush();
            if(urlConnection.getResponseCode()!=HttpURLConnection.HTTP_OK) {
                // the server refused the code
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otpField.setError("mismatch");
                        progressBar.setVisibility(View.GONE);
                    }
                });
                return;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String returnobj = br.readLine();
            // The first body line must be a JSON object with "success" and a "data" object.
            // Missing keys throw JSONException, which reaches the catch below and shows the
            // network toast.
            JSONObject jsonObject = new JSONObject(returnobj.toString());
            DebugLog.log("success",jsonObject.getString("success"));

            jsonObject=jsonObject.getJSONObject("data");
            returnobj=jsonObject.toString();
            // Rebuilds data from its own string, giving an equal object.
            jsonObject=new JSONObject(returnobj);
            DebugLog.log("data object",jsonObject.toString());

            // First and last name are joined by one space: "A" and "B" give "A B".
            String username=jsonObject.getString("firstname")+" "+jsonObject.getString("lastname");
            String email=jsonObject.getString("email");
            // Customer id and pincode go to the app-wide preferences through MyApp.prefsEditor;
            // the rest go to "CART_BADGE". The pincode is stored only on the device and is never
            // sent.
            MyApp.prefsEditor.putString("customer_id",jsonObject.getString("customer_id")).commit();
            MyApp.prefsEditor.putString("L_Pincode",pincode).commit();
            SharedPreferences.Editor editor=prefs.edit();
            // Sets guest mode off both in preferences and in AppConfig.isGuest, so readers of
            // either agree.
            editor.putBoolean("Guest_Login", false);
            AppConfig.isGuest = false;
            editor.putBoolean("User_Login",true);
            editor.putString("User_Name",username);
            editor.putString("Email",email);
            editor.putString("Mobile_no",mobile);
            editor.apply();
            editor.commit();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // The cart path uses finishAffinity, closing the activities below this one in
                    // the task as well; the main-screen path closes only this screen.
                    if(cartExtra.length()>0) {
                        startActivity(new Intent(Login.this, Cart.class));
                        finishAffinity();
                    }
                    else {
                        startActivity(new Intent(Login.this, Main2Activity.class));
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            // a failed request hides the progress bar and says so
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Login.this,"connect to network",Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

    }

    /**
     * Returns one line per problem, or "" when the code is non-empty and the pincode has at least
     * 6 characters. The caller treats any non-empty result as a failure.
     */
    public String validateInput() {
        String msg="";
        if (TextUtils.isEmpty(otpCode))
            msg += "Please enter the code" + "\n";
        // Length is read from the field itself: "12345" has 5 characters and fails.
        if (TextUtils.isEmpty(pincodeValue)||pincodeField.getText().toString().length()<6)
            msg += "Enter valid pincode" + "\n";
        return msg;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes the activities below this one in the task, so back leaves the app's stack
        // instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The same "CART_BADGE" file that holds the login flags, name, email and number.
        prefs=getSharedPreferences("CART_BADGE",MODE_PRIVATE);
        AppConfig.connectivity = new ConnectionChecker(Login.this);
        registerView =(TextView) findViewById(R.id.registertext) ;
        phoneField=(EditText)findViewById(R.id.phonenumber);
        sendOtpButton=(Button) findViewById(R.id.sendotp) ;
        otpField =(EditText) findViewById(R.id.otp) ;
        pincodeField=(EditText) findViewById(R.id.pincode);
        pincodeLayout=(LinearLayout) findViewById(R.id.linearLayoutpincode);
        verifyOtpButton =(Button) findViewById(R.id.verifyotp) ;
        createAccountLayout=(LinearLayout) findViewById(R.id.createacctlayout);
        resendOtpView=(TextView) findViewById(R.id.resendotp);
        helpView=(TextView) findViewById(R.id.helplogin);
        contactUsView=(TextView) findViewById(R.id.contactuslogin);
        guestView=(TextView) findViewById(R.id.guestlogin);
        hintView=(TextView) findViewById(R.id.txt_hint);
        progressBar=(ProgressBar) findViewById(R.id.progressbar) ;


        Typeface type1 = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");
        registerView.setTypeface(type1);
        phoneField.setTypeface(type1);
        otpField.setTypeface(type1);
        resendOtpView.setTypeface(type1);
        helpView.setTypeface(type1);
        contactUsView.setTypeface(type1);
        guestView.setTypeface(type1);
        hintView.setTypeface(type1);
        sendOtpButton.setTypeface(type1);
        verifyOtpButton.setTypeface(type1);

        // a missing "cart" extra makes Log.e throw, which falls back to ""
        try {
            cartExtra= getIntent().getStringExtra("cart");
            Log.e("cartstr", cartExtra.toString());
        }
        catch(NullPointerException e){
            e.printStackTrace();
            cartExtra="";
        }


        //This is to get us the Firebase Auth instance
        auth = FirebaseAuth.getInstance();

        //To load guest login main activity
        guestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent=new Intent(Login.this,Main2Activity.class);
                SharedPreferences.Editor editor=prefs.edit();
                // Guest login turns guest mode on, resets "Count" to 0 and clears the user flag.
                // It then opens the main screen without finishing this one.
                editor.putBoolean("Guest_Login", true);
                AppConfig.isGuest = true;
                editor.putInt("Count",0);
                editor.putBoolean("User_Login",false);
                editor.apply();
                editor.commit();
                startActivity(homeIntent);

            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent=new Intent(Login.this,RegisterUser.class);
                startActivity(registerIntent);
            }
        });

        //Code to login

        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber=phoneField.getText().toString();
                // Only the length is checked: exactly 10 characters. The request runs on a new
                // thread because network calls on the main thread throw
                // NetworkOnMainThreadException.
                if(phoneNumber.length()==10) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestOtp(phoneNumber);
                        }
                    }).start();

                }else {
                    phoneField.setError("Enter valid number");
                }
            }
        });
        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    otpCode=otpField.getText().toString();
                    pincodeValue=pincodeField.getText().toString();
                    validationMessage=validateInput();
                    if(validationMessage.length()>0){
                        Toast.makeText(Login.this,""+validationMessage,Toast.LENGTH_SHORT).show();
                    }

                    else   {
                        // verifyOtp hides the progress bar itself on refusal, on success and on a
                        // failed request.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                verifyOtp(otpCode,phoneNumber,pincodeValue);
                            }
                        }).start();
                    }
                }catch (NumberFormatException j){
                    j.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    otpField.setError("mismatch");
                }


            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpintent = new Intent(getApplicationContext(), Help.class);
                startActivity(helpintent);
            }
        });

        contactUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactusintent = new Intent(getApplicationContext(), com.privador.tcm.activities.ContactUs.class);
                startActivity(contactusintent);
            }
        });

        // Resend posts the number saved by the last send tap.
        resendOtpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestOtp(phoneNumber);
                    }
                }).start();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // A user already signed in to Firebase skips login and goes straight to the main screen.
        if(auth.getCurrentUser() != null) {
            startActivity(new Intent(Login.this, Main2Activity.class));
            finish();
        }

    }

}
