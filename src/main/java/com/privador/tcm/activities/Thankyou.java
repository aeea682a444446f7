/*
 * Shows the stored order id, and Continue or Back sends the user to Main2Activity in a fresh task.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privador.tcm.R;

// Order placed: shown after cash on delivery (checkout5) or a successful online payment (Payment, Payment2).
public class Thankyou extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        // With no "Order_Id" stored, the text reads just "Order ID: ".
        String orderId = getSharedPreferences("CART_BADGE", MODE_PRIVATE).getString("Order_Id", "");
        TextView orderIdText = (TextView) findViewById(R.id.txt_orderid);
        orderIdText.setText("Order ID: " + orderId);

        Button continueButton = (Button) findViewById(R.id.btn_continue_shopping);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Thankyou.this, Main2Activity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from Main2Activity can't reach
        // checkout or this screen again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
