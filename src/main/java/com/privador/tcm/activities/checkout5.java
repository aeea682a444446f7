/*
 * Shows the order summary and places the order. onCreate requests the cart with a GET. When a
 * CartResult arrives, one row per product is added to the product container, and the item count,
 * product total and grand total texts are filled; the grand total is also saved as "Total" in the
 * CART_BADGE preferences. The confirm button posts a ConfirmOrderRequest. A UserConfirmOrderResult
 * with success "1" stores the order id, then branches on the "paymode" value saved by the
 * payment-mode screen: "cod" opens Thankyou and closes this screen, and any other value opens
 * Payment2.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.privador.tcm.R;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CartRequest;
import com.privador.tcm.request.ConfirmOrderRequest;
import com.privador.tcm.response.CartResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.UserConfirmOrderResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.CartResponseItem;
import com.privador.tcm.item.UserConfirmOrderResItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

public class checkout5 extends AppCompatActivity implements ResultCallback {

    TextView productPriceView;
    TextView totalView;
    TextView priceQtyView;
    Button confirmButton;
    /**
     * Assigned to CART_BADGE in onCreate before the cart request is sent, so both result branches
     * can use it.
     */
    SharedPreferences prefs;
    ImageView backButton;
    /**
     * Sets the black action bar with the titleview layout and captures its back image. This must
     * run before onCreate attaches the back listener.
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
     * Acts only on SUCCESS outcomes whose result reports isSuccess(); other cases are dropped
     * without any message. Results go by instanceof to the cart-summary or order-confirmation
     * handling.
     */
    @Override
    public void onResult(ApiRequest request, final ResultBase result, ResultCallback.Outcome outcome) {
        if (outcome.equals(ResultCallback.Outcome.SUCCESS)) {

            DebugLog.log("checkout5","Request Processed");
            DebugLog.log("checkout5",result.isSuccess());


            if(result.isSuccess()) {
                if(result instanceof CartResult){
                    CartResult cartResult=(CartResult)result;
                                    if (cartResult != null) {
                                        CartResponseItem cartItem=cartResult.getItem();
                                        if(cartItem!=null){
                                            TextView productname=(TextView)findViewById(R.id.orderid);

                                            // The products array is fetched again for each field
                                            // read. An empty array adds no rows, but the totals
                                            // below are still written.
                                            for(int i=0;i<cartItem.getData().getProducts().length;i++){
                                                String nameStr=" "+cartItem.getData().getProducts()[i].getName();

                                                String productId=cartItem.getData().getProducts()[i].getProductId();
                                                String quantity=cartItem.getData().getProducts()[i].getQuantity();
                                                String color="";

                                                // Only the first option's value is shown. A missing
                                                // or empty option array, or any other exception, is
                                                // swallowed and color stays "", which hides the
                                                // color line below.
                                                try {
                                                    color=cartItem.getData().getProducts()[i].getOption()[0].getValue();
                                                }catch (Exception ex){

                                                }


                                                String price=cartItem.getData().getProducts()[i].getPrice();
                                                String imagePath=cartItem.getData().getProducts()[i].getThumb();

                                                LinearLayout productlayout_hor = new LinearLayout(checkout5.this);
                                                productlayout_hor.setOrientation(LinearLayout.HORIZONTAL);

                                                LinearLayout productLayout = new LinearLayout(checkout5.this);
                                                productLayout.setOrientation(LinearLayout.VERTICAL);

                                                // One LayoutParams object, with weight 0.5 and
                                                // margins of 10/10/10/5, is shared by the inner
                                                // vertical column and the outer horizontal row.
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                layoutParams.weight = 0.5F;
                                                layoutParams.setMargins(10, 10, 10, 5);

                                                TextView productName = new TextView(checkout5.this);
                                                TextView productColor = new TextView(checkout5.this);
                                                TextView productPrice=new TextView(checkout5.this);
                                                TextView productQuantity=new TextView(checkout5.this);
                                                ImageView productImage=new ImageView(checkout5.this);


                                                productName.setSingleLine(true);

                                                // LayoutParams sizes are raw pixels, so the
                                                // thumbnail is 140 by 170 px at any screen density,
                                                // with 5 px margins.
                                                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(140,170);
                                                params.setMargins(5,5,5,5);
                                                productImage.setLayoutParams(params);
                                                productName.setText(nameStr);

                                                productName.setTextColor(getResources().getColor(R.color.black));
                                                productName.setGravity(Gravity.CENTER_VERTICAL);

                                                productQuantity.setText(" Qty: "+quantity);

                                                productQuantity.setTextColor(getResources().getColor(R.color.black));
                                                productQuantity.setGravity(Gravity.CENTER_VERTICAL);
                                                // The trimmed price goes through MyApp.digitsOnly,
                                                // then MyApp.formatNumber, and gets the "Rs. "
                                                // prefix. The two totals below use the same
                                                // conversion.
                                                productPrice.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(price.trim())));
                                                productPrice.setTextColor(getResources().getColor(R.color.black));
                                                productPrice.setGravity(Gravity.CENTER_VERTICAL);
                                                if(color.length()>0){
                                                    productColor.setText("("+color+")");
                                                    productColor.setTextColor(getResources().getColor(R.color.black));
                                                    productColor.setGravity(Gravity.CENTER_VERTICAL);
                                                            productColor.setVisibility(View.VISIBLE);
                                                }else{
                                                    productColor.setVisibility(View.GONE);
                                                }


                                                // Glide loads the thumbnail from imagePath into the
                                                // ImageView, tied to this activity's lifecycle.
                                                Glide.with(checkout5.this).load(imagePath).into(productImage);



                                                productLayout.setLayoutParams(layoutParams);

                                                productlayout_hor.setLayoutParams(layoutParams);
                                                productLayout.addView(productName);
                                                productLayout.addView(productColor);
                                                productLayout.addView(productPrice);
                                                productLayout.addView(productQuantity);

                                                // Each row holds the text column first and the image
                                                // second, so the image sits on the right. The row is
                                                // then added after any rows the container already
                                                // holds.
                                                productlayout_hor.addView(productLayout);
                                                productlayout_hor.addView(productImage);
                                                LinearLayout productLinearLayout = (LinearLayout) findViewById(R.id.productlinearlayout);

                                                productLinearLayout.addView(productlayout_hor);
                                            }
                                            // With getTotalProductCount() returning 3, this reads
                                            // "Price (3 Item)".
                                            priceQtyView.setText("Price ("+cartItem.getData().getTotalProductCount()+" Item)");
                                            // The first totals entry is shown as the product price
                                            // and the last as the grand total. With three entries
                                            // these are indices 0 and 2; with one entry both lines
                                            // show the same value. The totals array needs at least
                                            // one entry.
                                            productPriceView.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(cartItem.getData().getTotals()[0].getValue().trim())));
                                                totalView.setText("Rs. "+MyApp.formatNumber(MyApp.digitsOnly(cartItem.getData().getTotals()[cartItem.getData().getTotals().length-1].getValue().trim())));

                                            SharedPreferences.Editor prefsEditor = prefs.edit();
                                            // The stored Total is the raw server string, not
                                            // trimmed or formatted as on screen; apply writes it
                                            // asynchronously.
                                            prefsEditor.putString("Total",cartItem.getData().getTotals()[cartItem.getData().getTotals().length-1].getValue());
                                            prefsEditor.apply();
                                        }

                                    }
                }
                else if(result instanceof UserConfirmOrderResult){
                    UserConfirmOrderResult confirmOrderResult=(UserConfirmOrderResult)result;
                    if(confirmOrderResult!=null){
                        UserConfirmOrderResItem confirmOrderItem=confirmOrderResult.getItem();
                        if(confirmOrderItem!=null){
                            // Only a success value of "1", compared case-insensitively, proceeds;
                            // other values do nothing.
                            if(confirmOrderItem.getSuccess().equalsIgnoreCase("1")){
                                SharedPreferences.Editor prefsEditor = prefs.edit();

                                // The order id goes into CART_BADGE before either next screen is
                                // started.
                                prefsEditor.putString("Order_Id",confirmOrderItem.getData().getOrderId());
                                prefsEditor.apply();

                                // checkout4 writes paymode when continue is pressed. If it was
                                // never saved, the default "" sends the user to Payment2. Only the
                                // cod path finishes this activity.
                                if(prefs.getString("paymode","").equalsIgnoreCase("cod")){
                                    startActivity(new Intent(checkout5.this,Thankyou.class));
                                    finish();
                                }else{

                                    startActivity(new Intent(checkout5.this,Payment2.class));

                                }

                            }

                        }

                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkout5);
        setupTitleBar("Confirm Order");
        prefs = getSharedPreferences( "CART_BADGE" , MODE_PRIVATE );

        // Overwrites the shared static checker with one built on this activity; both the cart
        // fetch and the confirm click read it.
        AppConfig.connectivity = new ConnectionChecker(this);
        productPriceView=(TextView)findViewById(R.id.txt_productPrice);
        totalView=(TextView)findViewById(R.id.textView14);
        priceQtyView=(TextView)findViewById(R.id.priceqtytext);
        confirmButton=(Button)findViewById(R.id.btn_confirmOrder);
        TextView txt_priceDetails=(TextView)findViewById(R.id.price_details);
        TextView txtDelivery=(TextView)findViewById(R.id.txt_delivery);
        TextView txtPrice=(TextView)findViewById(R.id.txt_price);
        // The cart is fetched once per onCreate, and only when connected. When offline, only a
        // toast appears and the summary stays empty, but the confirm button is still wired below.
        if (AppConfig.connectivity.isConnected()) {

            CartRequest cartRequest=new CartRequest();

                new TaskExecutor<ApiRequest>()
                        .execute(
                                new ServerCallTask(checkout5.this,
                                        checkout5.this, true,"get"),
                                cartRequest);

        } else {
            Toast.makeText(checkout5.this, "Connect to network", Toast.LENGTH_SHORT).show();

        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tap while connected sends a new ConfirmOrderRequest, with no fields set on it here.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.connectivity.isConnected()) {

                    ConfirmOrderRequest confirmOrderRequest = new ConfirmOrderRequest();
                    new TaskExecutor<ApiRequest>()
                            .execute(
                                    new ServerCallTask(checkout5.this,
                                            checkout5.this, true, "post"),
                                    confirmOrderRequest);


                }else {
                    Toast.makeText(checkout5.this,"Connect to network",Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main2, menu);

        MenuItem item = menu.findItem(R.id.detailcart);
        // The cart badge count comes from MyApp.prefs "Count", or 0 if it was never stored, and is
        // read only when the menu is built.
        int count = MyApp.prefs.getInt("Count", 0);
        item.setIcon(CartBadgeHelper.buildCounterDrawable(this, count, R.mipmap.cart_header));


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. The cart item also finishes this screen before Cart is shown,
        // removing it from the back stack.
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
