/*
 * Shows a fixed help screen from activity_help. The five text views are looked up but never
 * changed, so their text comes from the layout. The close image finishes the activity, returning
 * to the screen that opened it.
 */
package com.privador.tcm.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privador.tcm.R;

public class Help extends Activity {

    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        closeButton = (ImageView) findViewById(R.id.close);
        TextView txt_help=(TextView)findViewById(R.id.txt_help);
        TextView txt_help1=(TextView)findViewById(R.id.txt_help1);
        TextView txt_help2=(TextView) findViewById(R.id.txt_help2);
        TextView txt_step1=(TextView) findViewById(R.id.txt_step1);
        TextView txt_step2=(TextView) findViewById(R.id.txt_step2);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
