/*
 * Collects a user's personal and purchase details to register a device for an offer, identified by
 * the "OfferId" intent extra. The submit handler checks fields in a fixed order and requires the
 * agreement checkbox, then builds a ProductRegistrationRequest and posts it through ServerCallTask
 * with this activity as the callback. onResult shows a thank-you dialog when the server's status
 * is "Success", and its Ok button closes the form. The close icon finishes the activity without
 * sending anything.
 */
package com.privador.tcm.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.PostOfferResItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.ProductRegistrationRequest;
import com.privador.tcm.response.PostOfferResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.InputValidator;
import com.privador.tcm.utils.TaskExecutor;

public class OfferForm extends AppCompatActivity implements ResultCallback {

    /**
     * soldByField is the only optional input; every other field must pass a validation check
     * before submitting.
     */
    EditText nameField, emailField, phoneField, imeiField, invoiceField, deviceBrandField, deviceModelField, sloganField, soldByField, branchField;
    Button submitButton;
    ImageView closeButton;
    /**
     * Taken from the launching intent and sent unchanged with the request; it is null if the
     * intent carries no "OfferId" extra.
     */
    String offerId;

    @Override
    public void onResult(ApiRequest req, ResultBase result, Outcome outcome) {
        // Feedback appears only for a SUCCESS outcome whose result reports success and is a
        // PostOfferResult; every other case leaves the form open with no message.
        if (outcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Offer", "Request Processed");
            DebugLog.log("Offer", result.isSuccess());
            if (result.isSuccess()) {
                if (result instanceof PostOfferResult) {
                    PostOfferResult postOfferResult = null;
                    postOfferResult = (PostOfferResult) result;
                    if (postOfferResult == null) {
                        return;
                    }
                    PostOfferResItem postOfferResItem = postOfferResult.getPostOfferResponse();
                    if (postOfferResItem == null) {
                        return;
                    }

                    // The status string is compared ignoring case, so "success" or "SUCCESS" also
                    // counts.
                    if (postOfferResItem.getStatus().equalsIgnoreCase("Success")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OfferForm.this);
                        alertDialog.setMessage("Thank you for participating");
                        // Being cancelable, the dialog can be dismissed with Back, which leaves
                        // the form open; only the Ok button calls finish.
                        alertDialog.setCancelable(true);
                        alertDialog.setTitle("Success");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        AlertDialog alert = alertDialog.create();
                        alert.show();

                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.field_popup);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent.
        offerId = intent.getStringExtra("OfferId");

        nameField = (EditText) findViewById(R.id.popname);
        emailField = (EditText) findViewById(R.id.popemail);
        phoneField = (EditText) findViewById(R.id.poptel);
        deviceBrandField = (EditText) findViewById(R.id.popdevicebrand);
        deviceModelField = (EditText) findViewById(R.id.popdevicemodel);
        invoiceField = (EditText) findViewById(R.id.popinvoice);
        imeiField = (EditText) findViewById(R.id.popimei);
        sloganField = (EditText) findViewById(R.id.popslogan);
        branchField = (EditText) findViewById(R.id.popbranch);
        CheckBox agreemCheckBox = (CheckBox) findViewById(R.id.popagree);
        closeButton = (ImageView) findViewById(R.id.close);
        submitButton = (Button) findViewById(R.id.popsubmit);

        TextInputLayout name_layout = (TextInputLayout) findViewById(R.id.edt_name);
        TextInputLayout email_layout = (TextInputLayout) findViewById(R.id.edt_email);
        TextInputLayout phone_layout = (TextInputLayout) findViewById(R.id.edt_contactNumber);
        TextInputLayout invoice_layout = (TextInputLayout) findViewById(R.id.edt_invoiceNumber);
        TextInputLayout devicebrand_layout = (TextInputLayout) findViewById(R.id.edt_deviceBrand);
        TextInputLayout devicemodel_layout = (TextInputLayout) findViewById(R.id.edt_deviceModel);
        TextInputLayout imei_layout = (TextInputLayout) findViewById(R.id.edt_imei);
        TextInputLayout branch_layout = (TextInputLayout) findViewById(R.id.edt_branch);

        TextView slogan_layout = (TextView) findViewById(R.id.sloganlay);
        TextView personaltxt = (TextView) findViewById(R.id.personal);
        TextView purchasetxt = (TextView) findViewById(R.id.purchase);
        TextView participatetxt = (TextView) findViewById(R.id.participate);

        TextInputLayout soldby_layout = (TextInputLayout) findViewById(R.id.edt_soldby);
        soldByField = (EditText) findViewById(R.id.popsoldby);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slogan text is logged on every tap, before validation runs.
                DebugLog.log("Submit ", sloganField.getText().toString());

                // Each check runs only if the previous one passed, in this order: name, email,
                // phone, invoice, brand, model, branch, IMEI, slogan. The first failure stops the
                // chain.
                if (InputValidator.validateRequired(nameField)) {
                    // Email must be non-empty and also pass the format check.
                    if (InputValidator.validateRequired(emailField) && InputValidator.validateEmailFormat(emailField, "Enter correct Email")) {
                        // Phone must be non-empty and pass validatePhone, which receives this
                        // activity and an error message.
                        if (InputValidator.validateRequired(phoneField) && InputValidator.validatePhone(phoneField, true, OfferForm.this, "Check phone number")) {
                            if (InputValidator.validateRequired(invoiceField)) {
                                if (InputValidator.validateRequired(deviceBrandField)) {
                                    if (InputValidator.validateRequired(deviceModelField)) {
                                        if (InputValidator.validateRequired(branchField)) {
                                            if (InputValidator.validateRequired(imeiField)) {
                                                if (InputValidator.validateRequired(sloganField)) {
                                                    // The agreement checkbox is checked last, only after
                                                    // every field has passed, and an unchecked box shows
                                                    // a toast and returns early.
                                                    if (!agreemCheckBox.isChecked()) {
                                                        Toast.makeText(OfferForm.this, "Please agree to the terms and conditions", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    ProductRegistrationRequest request = new ProductRegistrationRequest();

                                                    request.setOfferId(offerId);
                                                    request.setFullName(nameField.getText().toString());
                                                    request.setEmailId(emailField.getText().toString());
                                                    request.setPhone(phoneField.getText().toString());
                                                    request.setInvoiceNo(invoiceField.getText().toString());
                                                    request.setMobileBrand(deviceBrandField.getText().toString());
                                                    request.setMobileModel(deviceModelField.getText().toString());
                                                    request.setImeiNo(imeiField.getText().toString());
                                                    request.setBranch(branchField.getText().toString());
                                                    String soldby;
                                                    // An empty sold-by field is sent as a single space
                                                    // rather than an empty string.
                                                    if (soldByField.getText().length() > 0) {
                                                        soldby = soldByField.getText().toString();
                                                    } else {
                                                        soldby = " ";
                                                    }
                                                    request.setSoldBy(soldby);
                                                    request.setSlogan(sloganField.getText().toString());

                                                    // The request is sent with the "post" method; the
                                                    // server's reply comes back through onResult on this
                                                    // activity.
                                                    new TaskExecutor().execute((new ServerCallTask(OfferForm.this, OfferForm.this, true, "post")), new ApiRequest[]{request});
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }
                }

            }
        });


        // Closes the form without sending anything.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
