/*
 * Shows a contact page whose nine text views all use the Montserrat Medium font loaded from
 * assets. A close image finishes the activity, and a call row opens the dialer. The font is
 * created once and applied to each view. The dial intent uses ACTION_DIAL, which only fills in the
 * number in the dialer app and needs no call permission.
 */
package com.privador.tcm.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privador.tcm.R;

public class ContactUs extends Activity {

    ImageView closeButton;
    LinearLayout callLayout;
    TextView contactTitle, ourLocationTitle, addressText, telephoneTitle, phoneText, websiteTitle,siteText,
            openHoursTitle,timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        closeButton = (ImageView) findViewById(R.id.close);
        callLayout = (LinearLayout) findViewById(R.id.calllayout);

        contactTitle = (TextView) findViewById(R.id.txt_contact);
        ourLocationTitle = (TextView) findViewById(R.id.ourloc);
        addressText = (TextView) findViewById(R.id.txt_address);
        telephoneTitle = (TextView) findViewById(R.id.txt_tele);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        websiteTitle = (TextView) findViewById(R.id.txt_website);
        siteText = (TextView) findViewById(R.id.txt_site);
        openHoursTitle = (TextView) findViewById(R.id.txt_open);
        timeText = (TextView) findViewById(R.id.txt_time);

        // createFromAsset throws when the named file is not in assets, so this path must match the
        // font file exactly.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");

        contactTitle.setTypeface(typeface);
        ourLocationTitle.setTypeface(typeface);
        addressText.setTypeface(typeface);
        telephoneTitle.setTypeface(typeface);
        phoneText.setTypeface(typeface);
        websiteTitle.setTypeface(typeface);
        siteText.setTypeface(typeface);
        openHoursTitle.setTypeface(typeface);
        timeText.setTypeface(typeface);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page without setting a result for the caller.
                finish();
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is fixed in this tel: URI, and the user still has to start the call
                // from the dialer.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15555550100"));
                startActivity(callIntent);
            }
        });
    }
}
