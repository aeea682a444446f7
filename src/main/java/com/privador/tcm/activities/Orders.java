/*
 * Shows the signed-in user's orders in a list and hosts a bottom bar of navigation icons. onCreate
 * binds the views, checks connectivity and the guest flag, and only then starts a "get"
 * OrdersRequest on a ServerCallTask. The response comes back through onResult, which turns each
 * returned order into an OrdersItem, appends it to ordersItems, shows or hides the empty-state
 * layout, and attaches a new adapter. ordersItems is shared by that adapter and the row-click
 * listener, so a tapped position maps straight to the order id passed to OrderDetail.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.OrdersAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.OrdersItem;
import com.privador.tcm.item.OrdersResponseItem;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.OrdersRequest;
import com.privador.tcm.response.OrdersResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Orders extends AppCompatActivity implements ResultCallback,View.OnClickListener {
    ListView ordersList;
    OrdersAdapter ordersAdapter;
    LinearLayout emptyOrderLayout;
    /**
     * Rows shown by the list. The adapter is built over this list and row taps index it by
     * position, so both must keep reading the same list.
     */
    ArrayList<OrdersItem> ordersItems;
    TextView noOrdersText,oopsText;
    LinearLayout homeIcon,accountIcon,chatIcon,trackingIcon,wishIcon;
    /**
     * Assigned only in setupTitleBar, so it stays null until that method has run.
     */
    ImageView backButton;

    /**
     * Replaces the plain action-bar title with an inflated title view that shows the given text in
     * the bundled Montserrat font. It also picks up that view's back image, which onCreate later
     * wires to onBackPressed.
     */
    private void setupTitleBar(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.titleview, null);
        TextView t = (TextView) view.findViewById(R.id.title);
        t.setText(title);
        Typeface myfont = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Medium.otf");
        TextView title1 = (TextView)view.findViewById(R.id.title);
        title1.setTypeface(myfont);

        getSupportActionBar().setCustomView(view);
        backButton = (ImageView) view.findViewById(R.id.imgBack);
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
        // Any outcome other than SUCCESS is dropped silently, and so is a result whose isSuccess()
        // is false, so the list and empty layout keep their current state.
        if(outcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Orders", "Request Processed");
            DebugLog.log("Orders", result.isSuccess());

            if(result.isSuccess()){
                // Responses of any other result type are ignored.
                if (result instanceof OrdersResult) {
                    OrdersResult ordersResult = (OrdersResult)result;
                    if (ordersResult == null) {
                        return;
                    }
                    OrdersResponseItem sr = ordersResult.getItem();
                    if(sr == null) return;
                    // A success flag of "0" means the server rejected the request. Only the first
                    // entry of the error array is shown, and no rows are added.
                    if (sr.getSuccess().equalsIgnoreCase("0")){
                        Toast.makeText(this,sr.getError()[0].toString(),Toast.LENGTH_SHORT).show();
                    }else {
                        // Rows are appended without clearing the list first, so each response adds
                        // to any rows already there. An empty data array adds nothing.
                        for(int i=0;i<sr.getData().length;i++){
                            String txt_Totalprice = sr.getData()[i].getTotal();
                            String txt_Date = sr.getData()[i].getDateAdded();
                            String txt_CustomerName = sr.getData()[i].getName();
                            String txt_OrderId = sr.getData()[i].getOrderId();
                            String txt_PaymentMethod = sr.getData()[i].getOrderType();
                            String txt_CustomerCount = sr.getData()[i].getProducts();
                            String txt_OrderStatus = sr.getData()[i].getStatus();
                            // Constructor order is order id, name, total, product count, status,
                            // date added, order type. The product count and order type fill the
                            // slots named customer count and payment method.
                            OrdersItem item = new OrdersItem(txt_OrderId,txt_CustomerName,txt_Totalprice,txt_CustomerCount,txt_OrderStatus,txt_Date,txt_PaymentMethod);
                            ordersItems.add(item);
                        }
                    }


                    // Also runs after the error branch, so a rejected request with no earlier rows
                    // shows the empty-state layout.
                    if(ordersItems.isEmpty()){
                        emptyOrderLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyOrderLayout.setVisibility(View.GONE);
                    }
                    // A fresh adapter is created on every response instead of notifying the old
                    // one. It receives the empty layout as well as the rows.
                    ordersAdapter = new OrdersAdapter(this,getApplicationContext(),ordersItems,emptyOrderLayout);
                    ordersList.setAdapter(ordersAdapter);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab except chat first resets the chat icon and its label to their inactive look
        // before acting.
        switch (view.getId()){
            case R.id.Homeicon:
                ImageView imgHome = (ImageView)findViewById(R.id.img_chat);
                imgHome.setImageResource(R.mipmap.chat_i);
                TextView texthome = (TextView)findViewById(R.id.txt_chat);
                texthome.setTextColor(Color.parseColor("#000000"));

                // Home replaces this screen: finish() removes Orders from the back stack. Account
                // and Wishlist open on top and leave Orders in place.
                Intent intenthome = new Intent(getApplicationContext(),Main2Activity.class);
                startActivity(intenthome);
                finish();

                break;
            case R.id.Accticon:

                ImageView imgacct = (ImageView)findViewById(R.id.img_chat);
                imgacct.setImageResource(R.mipmap.chat_i);
                TextView textacct = (TextView)findViewById(R.id.txt_chat);
                textacct.setTextColor(Color.parseColor("#000000"));

                Intent intentacct = new Intent(getApplicationContext(),Account.class);
                startActivity(intentacct);
                break;
            case R.id.Chaticon:


                // Opens a fixed chat link inside one specific app package. If that package is
                // missing, startActivity throws, and the catch shows a toast instead of crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://api.whatsapp.com/send?phone=+15555550100";
                try {
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse(url));
                   startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }


                break;
            // Tracking only restyles the chat icon and does not navigate, because this screen is
            // the tracking tab that onCreate highlights.
            case R.id.trackingicon:

                ImageView imgtrack = (ImageView)findViewById(R.id.img_chat);
                imgtrack.setImageResource(R.mipmap.chat_i);
                TextView texttrack = (TextView)findViewById(R.id.txt_chat);
                texttrack.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.Wishicon:
                ImageView imgwish = (ImageView)findViewById(R.id.img_chat);
                imgwish.setImageResource(R.mipmap.chat_i);
                TextView textwish = (TextView)findViewById(R.id.txt_chat);
                textwish.setTextColor(Color.parseColor("#000000"));

                Intent intentwish = new Intent(getApplicationContext(),Wishlist.class);
                startActivity(intentwish);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        // Must run before the back button listener is set further down, because it assigns
        // backButton.
        setupTitleBar("Orders");
        // Replaces the shared checker with one bound to this activity before isConnected() is
        // asked.
        AppConfig.connectivity = new ConnectionChecker(this);
        ordersList = (ListView)findViewById(R.id.orderslist);
        noOrdersText = (TextView)findViewById(R.id.noorders);
        oopsText = (TextView)findViewById(R.id.txt_oops);
        homeIcon = (LinearLayout)findViewById(R.id.Homeicon);
        accountIcon = (LinearLayout)findViewById(R.id.Accticon);
        chatIcon = (LinearLayout)findViewById(R.id.Chaticon);
        trackingIcon = (LinearLayout)findViewById(R.id.trackingicon);
        wishIcon = (LinearLayout)findViewById(R.id.Wishicon);
        emptyOrderLayout = (LinearLayout)findViewById(R.id.emptyorderlayout);
        ordersItems = new ArrayList<>();
        Typeface myfont = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Medium.otf");
        noOrdersText.setTypeface(myfont);
        oopsText.setTypeface(myfont);
        if(AppConfig.connectivity.isConnected()){
            // Guests get a login prompt and no request, so the list stays empty.
            if(!AppConfig.isGuest){
                OrdersRequest ordersRequest = new OrdersRequest();
                // This activity implements ResultCallback and is handed to the task, so the reply
                // lands in onResult on this instance.
                new TaskExecutor<>().execute(new ServerCallTask(this, this, true, "get"), new ApiRequest[]{ordersRequest});
            }else {
                noOrdersText.setText("Login to view orders");
                Toast.makeText(this,"Login to view Orders",Toast.LENGTH_SHORT).show();
            }

        }else {
            // When offline, nothing is requested and the empty layout keeps whatever visibility
            // the layout file gives it.
            Toast.makeText(this,"connect to network",Toast.LENGTH_SHORT).show();
        }
        homeIcon.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        trackingIcon.setOnClickListener(this);
        wishIcon.setOnClickListener(this);
        // Marks the tracking tab as the current one with the active location icon and bold black
        // text.
        ImageView img_track = (ImageView)findViewById(R.id.img_tracking);
        img_track.setImageResource(R.mipmap.loca_a);
        TextView tv_track = (TextView)findViewById(R.id.txt_order_tracking);
        tv_track.setTextColor(Color.parseColor("#000000"));
        tv_track.setTypeface(tv_track.getTypeface(),Typeface.BOLD);
        ordersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Orders.this,OrderDetail.class);
                // Because the adapter shows ordersItems in order, position 0 is the first order
                // appended in onResult.
                intent.putExtra("order_id",ordersItems.get(position).getOrderId());
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Every menu item is reported as handled, because the method returns true whatever
                // id was selected.
                onBackPressed();
        }
        return true;
    }
}
