/*
 * Shows a checkout screen made of six collapsible sections and, when created, sends one address
 * request to the server. onCreate binds each section's header TextView and body layout, registers
 * the activity as the click listener for all six headers, then starts the request through
 * ServerCallTask with the activity as its ResultCallback, so the reply comes back through
 * onResult. onClick maps the tapped header's id to its body and switches that body between shown
 * and hidden, swapping the arrow at the header's right edge. The toolbar's up button is routed to
 * onBackPressed.
 */
package com.privador.tcm.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privador.tcm.R;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.AddressCreateRequest;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.response.DeliveryAddressResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

public class Checkout extends AppCompatActivity implements View.OnClickListener,ResultCallback{

    /**
     * Section headers; each is a click target whose right-hand drawable shows whether its section
     * is open or closed.
     */
    TextView checkoutTitle,deliveryDetailsTitle,paymentMethodTitle,confirmOrderTitle,deliveryMethodTitle,accountBillingTitle;
    /**
     * Collapsible bodies paired with the headers in onClick: newCustomerLayout with checkoutTitle,
     * and the rest with the header of the matching name.
     */
    LinearLayout newCustomerLayout,accountBillingLayout,deliveryDetailsLayout,deliveryMethodLayout,paymentMethodLayout;
    /**
     * Body toggled by confirmOrderTitle; it is a RelativeLayout, so its cast in onCreate differs
     * from the LinearLayout casts.
     */
    RelativeLayout productDetailsLayout;

    private void setupToolbar(String Title)
    {
        // black action bar with the given title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Requires the activity theme to provide an action bar, since getSupportActionBar() is
        // dereferenced on every line without a check.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#000000")));
        getSupportActionBar().setTitle(Title);
    }

    /**
     * Called with the finished request and its result. Only a SUCCESS outcome whose result reports
     * isSuccess() and is a DeliveryAddressResult gets past the checks. result is read for logging
     * before the instanceof test, so a SUCCESS outcome must carry a non-null result.
     */
    @Override
    public void onResult(final ApiRequest request, ResultBase result, Outcome outcome) {

        if(outcome.equals(Outcome.SUCCESS)){
            DebugLog.log("Checkout", "Request Processed");
            DebugLog.log("Checkout", result.isSuccess());
            if(result.isSuccess()){
               if( result instanceof DeliveryAddressResult){
                   DeliveryAddressResult deliveryAddressResult = (DeliveryAddressResult) result;
                   if (deliveryAddressResult ==null){
                       return;
                   }
                   deliveryAddressResult.getItem();
               }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every case follows one rule: a body that is GONE becomes VISIBLE and gets arrow_down on
        // its header, and any other state, including INVISIBLE, becomes GONE with arrow_up. For
        // example, tapping txt_paymentMethod twice from a hidden start shows paymentMethodLayout
        // and then hides it again. Ids not listed here do nothing.
        switch (v.getId()){
            case R.id.txt_checkout:
                if (newCustomerLayout.getVisibility() == View.GONE){
                    newCustomerLayout.setVisibility(View.VISIBLE);
                    // The arguments are the left, top, right and bottom resource ids. Only the
                    // right slot gets an arrow, and 0 leaves the other three empty.
                    checkoutTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);
                } else {
                    newCustomerLayout.setVisibility(View.GONE);
                    checkoutTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);

                }
                break;
            case R.id.txt_ac_and_billing:
                if (accountBillingLayout.getVisibility() == View.GONE){
                    accountBillingLayout.setVisibility(View.VISIBLE);
                    accountBillingTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);

                } else {
                    accountBillingLayout.setVisibility(View.GONE);
                    accountBillingTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);
                }
                break;
            case R.id.txt_delivery_details:
                if (deliveryDetailsLayout.getVisibility() == View.GONE){
                    deliveryDetailsLayout.setVisibility(View.VISIBLE);
                    deliveryDetailsTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);

                } else {
                    deliveryDetailsLayout.setVisibility(View.GONE);
                    deliveryDetailsTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);
                }
                break;
            case R.id.txt_deliveryMethod:
                if (deliveryMethodLayout.getVisibility() == View.GONE){
                    deliveryMethodLayout.setVisibility(View.VISIBLE);
                    deliveryMethodTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);

                } else {
                    deliveryMethodLayout.setVisibility(View.GONE);
                    deliveryMethodTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);
                }
               break;
            case R.id.txt_paymentMethod:
                if (paymentMethodLayout.getVisibility() == View.GONE){
                    paymentMethodLayout.setVisibility(View.VISIBLE);
                    paymentMethodTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);

                } else {
                    paymentMethodLayout.setVisibility(View.GONE);
                    paymentMethodTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);
                }
                break;
            case R.id.txt_confirmOrder:
                if (productDetailsLayout.getVisibility() == View.GONE){
                    productDetailsLayout.setVisibility(View.VISIBLE);
                    confirmOrderTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_down,0);

                } else {
                    productDetailsLayout.setVisibility(View.GONE);
                    confirmOrderTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.arrow_up,0);
                }
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or each lookup returns
        // null and the listener setup fails.
        setContentView(R.layout.layout_checkout);

        setupToolbar("Checkout");
        checkoutTitle = (TextView) findViewById(R.id.txt_checkout);
        accountBillingTitle = (TextView) findViewById(R.id.txt_ac_and_billing);
        deliveryDetailsTitle = (TextView) findViewById(R.id.txt_delivery_details);
        deliveryMethodTitle = (TextView) findViewById(R.id.txt_deliveryMethod);
        paymentMethodTitle = (TextView) findViewById(R.id.txt_paymentMethod);
        confirmOrderTitle = (TextView) findViewById(R.id.txt_confirmOrder);

        newCustomerLayout = (LinearLayout) findViewById(R.id.ll_newCustomer);
        accountBillingLayout = (LinearLayout) findViewById(R.id.ll_ac_and_billing);
        deliveryDetailsLayout = (LinearLayout) findViewById(R.id.ll_delivery_details);
        deliveryMethodLayout = (LinearLayout) findViewById(R.id.ll_deliveryMethod);
        paymentMethodLayout = (LinearLayout) findViewById(R.id.ll_paymentMethod);
        productDetailsLayout = (RelativeLayout) findViewById(R.id.rl_productDetails);

        // One listener serves all six headers, and onClick tells them apart by view id, so a new
        // section needs both a listener here and a case there.
        checkoutTitle.setOnClickListener(this);
        accountBillingTitle.setOnClickListener(this);
        deliveryDetailsTitle.setOnClickListener(this);
        deliveryMethodTitle.setOnClickListener(this);
        paymentMethodTitle.setOnClickListener(this);
        confirmOrderTitle.setOnClickListener(this);

        // The activity, which implements ResultCallback, is passed to ServerCallTask for its first
        // two arguments, so this request's reply is delivered to onResult above.
        final AddressCreateRequest addressCreateRequest = new AddressCreateRequest();
        TaskExecutor<ApiRequest> addressCreateRequestTaskExecutor = new TaskExecutor<>();
        addressCreateRequestTaskExecutor.execute(new ServerCallTask(this,this,true,"get"),addressCreateRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation goes to onBackPressed. Every other item also returns true, which reports
        // it as handled even though nothing is done.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return  true;
            default:
                return  true;
        }

    }
}
