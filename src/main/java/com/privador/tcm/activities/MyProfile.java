/*
 * Shows the user's account details and address and lets them edit and save changes to the server.
 * onCreate locks every field, fills the local pincode from MyApp.prefs and, when the device is
 * online, sends an AccountRequest through ServerCallTask with this activity as the callback.
 * onResult branches on the runtime type of the result: account data fills name, email and mobile
 * and is cached in the "CART_BADGE" preferences, address data fills the address fields, and a
 * SetAccountResult confirms a save. The Edit menu item unlocks fields and wires the save button,
 * which validates input, records pending values and sends a "put" ProfileUpdateRequest. Those
 * pending values reach preferences only after the server reports success.
 */
package com.privador.tcm.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.AccountResponseItem;
import com.privador.tcm.item.AddressResItem;
import com.privador.tcm.item.SetAcctRespItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.ProfileUpdateRequest;
import com.privador.tcm.request.AccountRequest;
import com.privador.tcm.response.AccountResponseResult;
import com.privador.tcm.response.AddressResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.SetAccountResult;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.InputValidator;
import com.privador.tcm.utils.TaskExecutor;

public class MyProfile extends AppCompatActivity implements ResultCallback {
    ImageView backButton;
    LinearLayout focusLayout;
    private ImageView profileImage, cameraEditIcon;
    private Uri imageUri;
    SharedPreferences prefs;
    TextView saveButton;

    /**
     * Captured when Save is pressed and written to preferences only when the SetAccountResult
     * reports success "1", so a rejected save leaves the stored name, email and pincode as they
     * were.
     */
    String pendingEmail, pendingName, pendingPincode;

    EditText firstNameField, lastNameField, mobileField, emailField;
    /**
     * pinCodeField (profilepin) holds the address postcode sent to the server; pincodeField
     * (edit_pincode) holds the local pincode kept in MyApp.prefs under "L_Pincode".
     */
    EditText addressLine1Field, addressLine2Field, pinCodeField, pincodeField;
    EditText cityField, countryField, stateField;

    /**
     * Replaces the action bar title with the inflated titleview layout and assigns backButton from
     * it, so onCreate must call this after setContentView and before attaching the back click
     * listener.
     */
    private void setupToolbar(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View mTopView = LayoutInflater.from(this).inflate(R.layout.titleview, null);
        TextView mTitle_txt;
        mTitle_txt = (TextView) mTopView.findViewById(R.id.title);
        mTitle_txt.setText(title);
        Typeface userfontss = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        mTitle_txt.setTypeface(userfontss);
        getSupportActionBar().setCustomView(mTopView);
        backButton = (ImageView) mTopView.findViewById(R.id.imgBack);
    }

    @Override
    public void onResult(ApiRequest req, ResultBase result, Outcome outcome) {
        // Only SUCCESS outcomes are processed; any other outcome is dropped with no message to the
        // user.
        if (outcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("profile", "Request Processed");
            DebugLog.log("profile", result.isSuccess());
            AccountResponseResult accountResponseResult = null;
            // One callback serves several request types, so the branch is chosen by the concrete
            // result class.
            if (result instanceof AccountResponseResult) {
                if (!result.isSuccess()) {
                    return;
                }
                accountResponseResult = (AccountResponseResult) result;
                if (accountResponseResult == null) {
                    return;
                }
                AccountResponseItem accountResponseItem = accountResponseResult.getItem();
                if (accountResponseItem == null) {
                    return;
                }

                // Stored as "First Last", the same format pendingName uses when a save succeeds.
                String userName = accountResponseItem.getData().getFirstname() + " " + accountResponseItem.getData().getLastname();
                String email = accountResponseItem.getData().getEmail();
                // The telephone value from the account data is what ends up in mobileField.
                String pinCode = accountResponseItem.getData().getTelephone();

                DebugLog.log("Email: ", email);

                // Name and email are cached in the activity's "CART_BADGE" preferences.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("User_Name", userName);
                edit.putString("Email", email);
                edit.apply();
                edit.commit();

                firstNameField.setText(accountResponseItem.getData().getFirstname().trim());
                lastNameField.setText(accountResponseItem.getData().getLastname().trim());
                emailField.setText(email.trim());
                // onResume also sets mobileField, from the "Mobile_no" preference, so whichever of
                // the two runs later decides what the field shows.
                mobileField.setText(pinCode.trim());

            } else if (result instanceof AddressResult) {

                if (!result.isSuccess()) {
                    return;
                }

                AddressResult addressResult = null;
                addressResult = (AddressResult) result;
                if (addressResult == null) {
                    return;
                }
                AddressResItem addressItem = addressResult.getAddressResponse();
                if (addressItem == null) {
                    return;
                }
                String addLine1 = addressItem.getData().getAddress1();
                String addLine2 = addressItem.getData().getAddress2();
                String city = addressItem.getData().getCity();
                String country = addressItem.getData().getCountry();
                String state = addressItem.getData().getZone();
                String pinCode = addressItem.getData().getPostcode();

                addressLine1Field.setText(addLine1);
                addressLine2Field.setText(addLine2);
                cityField.setText(city);
                countryField.setText(country);
                stateField.setText(state);
                pinCodeField.setText(pinCode);

                // The local pincode is reloaded from app-wide preferences, not from the server's
                // address data.
                pincodeField.setText(MyApp.prefs.getString("L_Pincode", ""));
            } else if (result instanceof SetAccountResult) {
                if (!result.isSuccess()) {
                    // Every unsuccessful save result shows this email-in-use message, whatever the
                    // actual cause.
                    Toast.makeText(this, "Email id already in use, change Email!!", Toast.LENGTH_SHORT).show();
                    return;
                }

                SetAccountResult setAccountResult = null;
                setAccountResult = (SetAccountResult) result;
                if (setAccountResult == null) {
                    return;
                }
                SetAcctRespItem spacctRespItem = setAccountResult.getSetAccountResponse();
                if (spacctRespItem == null) {
                    return;
                }

                // The server signals success with the string "1", compared ignoring case; any
                // other value leaves the fields editable and the preferences unchanged.
                if (spacctRespItem.getSuccess().equalsIgnoreCase("1")) {
                    Toast.makeText(this, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                    // Locks again exactly the fields that the Edit menu item unlocked.
                    firstNameField.setEnabled(false);
                    lastNameField.setEnabled(false);
                    emailField.setEnabled(false);
                    addressLine1Field.setEnabled(false);
                    addressLine2Field.setEnabled(false);
                    pinCodeField.setEnabled(false);
                    pincodeField.setEnabled(false);
                    cityField.setEnabled(false);

                    cameraEditIcon.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);

                    // Pending values are persisted only here, after the server has accepted the
                    // update.
                    MyApp.prefsEditor.putString("L_Pincode", pendingPincode).commit();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("Email", pendingEmail);
                    edit.putString("User_Name", pendingName);
                    edit.apply();
                    edit.commit();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the camera result; inSampleSize 8 decodes the image at one eighth of
        // each dimension, so a 4000x3000 photo becomes 500x375. The bitmap is only displayed,
        // never uploaded.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("File URi: ", imageUri.getPath().toString());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                final Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
                profileImage.setImageBitmap(bitmap);

            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Request code 101 is the gallery pick; the MediaStore DATA column is queried to
                // get a file path, and the image is decoded at full size.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                Bitmap thumbnail = (BitmapFactory.decodeFile(picturePath));
                Log.w("Path", "path of image from gallery......******************........." + picturePath + "");
                profileImage.setImageBitmap(thumbnail);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupToolbar("Profile");
        // Replaces the shared AppConfig.connectivity checker with one bound to this activity.
        AppConfig.connectivity = new ConnectionChecker(this);
        // Profile values are read from and written to the private "CART_BADGE" preferences file.
        prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);

        profileImage = (ImageView) findViewById(R.id.img_userpic);

        firstNameField = (EditText) findViewById(R.id.profilefirstname);
        lastNameField = (EditText) findViewById(R.id.profilelastname);
        mobileField = (EditText) findViewById(R.id.profilemob);
        emailField = (EditText) findViewById(R.id.profileemail);
        addressLine1Field = (EditText) findViewById(R.id.profileaddlin1);
        addressLine2Field = (EditText) findViewById(R.id.profileaddlin2);
        cityField = (EditText) findViewById(R.id.profilecity);
        countryField = (EditText) findViewById(R.id.profilecountry);
        stateField = (EditText) findViewById(R.id.profilestate);
        pinCodeField = (EditText) findViewById(R.id.profilepin);
        pincodeField = (EditText) findViewById(R.id.edit_pincode);
        saveButton = (TextView) findViewById(R.id.save);
        cameraEditIcon = (ImageView) findViewById(R.id.cameraeditimg);
        focusLayout = (LinearLayout) findViewById(R.id.linearLayout_focus);

        // Every field starts read-only; only the Edit menu item unlocks a subset of them.
        firstNameField.setEnabled(false);
        lastNameField.setEnabled(false);
        mobileField.setEnabled(false);
        emailField.setEnabled(false);
        addressLine1Field.setEnabled(false);
        addressLine2Field.setEnabled(false);
        pinCodeField.setEnabled(false);
        pincodeField.setEnabled(false);
        cityField.setEnabled(false);
        countryField.setEnabled(false);
        stateField.setEnabled(false);
        cameraEditIcon.setVisibility(View.GONE);

        pincodeField.setText(MyApp.prefs.getString("L_Pincode", ""));
        if (AppConfig.connectivity.isConnected()) {
            AccountRequest request = new AccountRequest();
            // ServerCallTask receives this activity as both context and callback, so the account
            // data arrives later in onResult.
            new TaskExecutor().execute((new ServerCallTask(this, this, true, "get")), new ApiRequest[]{request});
        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }

        // backButton is non-null here only because setupToolbar ran earlier in onCreate.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies the R.id.edit item handled below.
        getMenuInflater().inflate(R.menu.profilemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                break;

            // Mobile, country and state stay disabled in edit mode, and the camera icon stays
            // hidden.
            case R.id.edit:

                firstNameField.setEnabled(true);
                lastNameField.setEnabled(true);
                emailField.setEnabled(true);
                addressLine1Field.setEnabled(true);
                addressLine2Field.setEnabled(true);
                pinCodeField.setEnabled(true);
                pincodeField.setEnabled(true);
                cityField.setEnabled(true);

                cameraEditIcon.setVisibility(View.GONE);

                saveButton.setVisibility(View.VISIBLE);

                // The listener is re-created on each Edit tap, replacing the previous one, so one
                // tap on Save sends one request.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Checks run in order (first name, last name, email, pincode), and the
                        // first failure stops the chain without sending anything.
                        if (InputValidator.validateRequired(firstNameField) && InputValidator.validateRequired(lastNameField)) {
                            if (InputValidator.validateEmail(emailField, true, MyProfile.this, "Enter correct emailid")) {
                                if (InputValidator.validatePinCode(pincodeField)) {

                                    // Values are captured before the request is sent so that
                                    // onResult can persist exactly what was submitted.
                                    pendingEmail = emailField.getText().toString();
                                    pendingName = firstNameField.getText().toString() + " " + lastNameField.getText().toString();
                                    pendingPincode = pincodeField.getText().toString();

                                    ProfileUpdateRequest request = new ProfileUpdateRequest();

                                    request.setFirstname(firstNameField.getText().toString());
                                    request.setLastname(lastNameField.getText().toString());
                                    request.setEmail(emailField.getText().toString());
                                    request.setAddress1(addressLine1Field.getText().toString());
                                    request.setAddress2(addressLine2Field.getText().toString());
                                    request.setCity(cityField.getText().toString());
                                    // The postcode sent is the address postcode from pinCodeField,
                                    // not the validated local pincode.
                                    request.setPostcode(pinCodeField.getText().toString());
                                    new TaskExecutor().execute((new ServerCallTask(MyProfile.this, MyProfile.this, true, "put")), new ApiRequest[]{request});
                                }
                            }
                        }

                    }
                });

                break;
        }
        // Returns true for every menu item, including ones not handled by the switch.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves focus onto the container layout rather than any of the edit fields.
        focusLayout.requestFocus();
        String mobile;
        // Falls back to an empty string when no mobile number has been stored.
        mobile = prefs.getString("Mobile_no", "");
        mobileField.setText(mobile);
    }
}
