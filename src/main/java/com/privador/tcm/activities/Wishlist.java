/*
 * Shows the user's wishlist screen. onCreate builds the layout, wires the bottom navigation icons
 * to onClick and, when a connection is present, sends a wishlist request whose reply comes back
 * through onResult. onResult turns each returned entry into a WishItem, appends it to the shared
 * wishItems list, updates the item count and installs a new WishlistAdapter on the list view.
 * deleteWishItem sends its request through the same task type with this activity as callback, so
 * both replies arrive in onResult. The action bar shows a custom title view and a cart icon with a
 * badge count read from preferences.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.WishlistAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.WishItem;
import com.privador.tcm.item.WishResponseItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.DeleteWishRequest;
import com.privador.tcm.request.WishlistRequest;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.WishResult;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

/**
 * Acts as the callback for every server task it starts and as the click listener for the
 * navigation icons registered in onCreate.
 */
public class Wishlist extends AppCompatActivity implements ResultCallback, View.OnClickListener {
    ImageView backButton;
    ListView wishListView;
    TextView itemsText, oopsText, emptyText;
    LinearLayout trackingIcon;
    LinearLayout chatIcon;
    LinearLayout emptyWishLayout;
    LinearLayout accountIcon;
    LinearLayout homeIcon;
    LinearLayout wishIcon;
    WishlistAdapter adapter;
    ArrayList<WishItem> wishItems;
    TextView homeLabel,hotOffersLabel,cartLabel,wishlistLabel,accountLabel;


    /**
     * Replaces the default title with the inflated titleview layout on a black bar and stores its
     * back image in backButton. onCreate must call this before it sets the back button listener,
     * or backButton is still null at that point.
     */
    private void setupActionBar(String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View customerView = mInflater.inflate(R.layout.titleview, null);
        TextView tv = (TextView) customerView.findViewById(R.id.title);
        tv.setText(title);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        tv.setTypeface(font);
        getSupportActionBar().setCustomView(customerView);
        backButton = (ImageView) customerView.findViewById(R.id.imgBack);
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {

        WishResponseItem wishResponseItem;
        if (outcome.equals(ResultCallback.Outcome.SUCCESS)) {
            DebugLog.log("Main", "Request Processed");
            DebugLog.log("Main", result.isSuccess());
            // Only a server-side success is processed. A failed result or a non-SUCCESS outcome
            // leaves the list and the count text as they were.
            if (result.isSuccess()) {
                if (result instanceof WishResult) {
                    WishResult response = (WishResult) result;

                    if (response!=null) {
                        wishResponseItem = response.getWishResponse();
                        if (wishResponseItem != null) {
                            WishItem wishItem = null;
                            // The count text comes straight from the array length, so a response
                            // with three entries shows Items: 3.
                            itemsText.setText("Items: " + wishResponseItem.getData().length);

                            for (int i = 0; i < wishResponseItem.getData().length; i++) {


                                String goodsID = wishResponseItem.getData()[i].getProductId();
                                String price = wishResponseItem.getData()[i].getPrice();
                                String productImage = wishResponseItem.getData()[i].getThumb();
                                String productName = wishResponseItem.getData()[i].getName();
                                String units = wishResponseItem.getData()[i].getStock();
                                String showPrice = wishResponseItem.getData()[i].getSpecial();


                                // The special field becomes the shown price and the regular price
                                // is passed separately. The constant arguments are passed
                                // unchanged to WishItem.
                                wishItem = new WishItem(productImage, goodsID, productName, showPrice, price, "", units, "296", "441");


                                // Entries are appended to the list created in onCreate without
                                // clearing it first, so each WishResult handled here adds to what
                                // the list already holds.
                                wishItems.add(wishItem);
                            }
                            // An empty response leaves wishItems empty and reveals the
                            // empty-wishlist layout. Both branches build the same adapter and
                            // differ only in that visibility.
                            if(wishItems.isEmpty())
                            {
                                emptyWishLayout.setVisibility(View.VISIBLE);
                                adapter = new WishlistAdapter(this, wishItems, itemsText,emptyWishLayout);

                            }else
                            {
                                emptyWishLayout.setVisibility(View.GONE);
                                adapter = new WishlistAdapter(this, wishItems, itemsText,emptyWishLayout);

                            }

                            // The adapter also receives the count text and the empty layout, so it
                            // can reach those views after the list changes.
                            wishListView.setAdapter(adapter);
                        }
                    }
                }
            }
        }
    }
    /**
     * Sends a delete for one product id through ServerCallTask with the false flag and the delete
     * tag, and the reply is delivered to onResult. It relies on AppConfig.connectivity having been
     * set in onCreate. When offline, only a toast is shown and nothing is sent.
     */
    public void deleteWishItem(String goodsID)
    {

        if (AppConfig.connectivity.isConnected()) {

            DeleteWishRequest pathRequest = new DeleteWishRequest(goodsID);

            new TaskExecutor<ApiRequest>().execute(new ServerCallTask(this, this, false, "delete"), new ApiRequest[]{pathRequest});

        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId())
        {
            // Home opens Main2Activity and finishes this screen, so back will not return here. The
            // account and orders cases below keep this activity on the stack.
            case R.id.Homeicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                i = new Intent(getApplicationContext(),Main2Activity.class);
                startActivity(i);
                finish();
                break;
            // Already on the wishlist, so only the chat icon's look is reset.
            case R.id.Wishicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.Accticon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                i = new Intent(getApplicationContext(),Account.class);
                startActivity(i);
                break;
            case R.id.Chaticon:
                // Opens the chat link with a VIEW intent limited to one package. If startActivity
                // throws, for example when that package is not installed, the exception is only
                // printed and the user sees nothing.
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                try {
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + "+915550100000"));
                    startActivity(sendIntent);
                }
                catch(Exception e) {
                e.printStackTrace();
            }
                break;
            case R.id.trackingicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                i = new Intent(getApplicationContext(),Orders.class);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Wishlist");
        setContentView(R.layout.activity_wish);

        // Creates the shared connection checker that both request paths in this class read. It
        // must exist before the request below and before any deleteWishItem call.
        AppConfig.connectivity = new ConnectionChecker(this);
        wishListView = (ListView) findViewById(R.id.wishList);
        itemsText = (TextView) findViewById(R.id.wishitems);
        oopsText = (TextView) findViewById(R.id.txt_oops);
        emptyText = (TextView) findViewById(R.id.txt_empty);
        // The list must exist before any response arrives, since onResult appends to it.
        wishItems = new ArrayList<>();
        emptyWishLayout = (LinearLayout) findViewById(R.id.emptywishlayout);
        homeIcon = (LinearLayout) findViewById(R.id.Homeicon);
        accountIcon = (LinearLayout) findViewById(R.id.Accticon);
        chatIcon = (LinearLayout) findViewById(R.id.Chaticon);
        trackingIcon = (LinearLayout) findViewById(R.id.trackingicon);
        wishIcon = (LinearLayout) findViewById(R.id.Wishicon);

        homeLabel = (TextView)findViewById(R.id.txt_home);
        hotOffersLabel = (TextView)findViewById(R.id.txt_hot_offers);
        cartLabel = (TextView)findViewById(R.id.txt_cart);
        wishlistLabel = (TextView)findViewById(R.id.txt_wishlist);
        accountLabel = (TextView)findViewById(R.id.account);


        homeIcon.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        trackingIcon.setOnClickListener(this);
        wishIcon.setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_wishlist)).setImageResource(R.mipmap.wish_a);
        ((TextView) findViewById(R.id.txt_wishlist)).setTextColor(Color.parseColor("#000000"));
        ((TextView) findViewById(R.id.txt_wishlist))
                .setTypeface(((TextView) findViewById(R.id.txt_wishlist)).getTypeface(), Typeface.BOLD);


        // Loads the same asset font used for the title and applies it to the empty-state texts and
        // the navigation labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");

        oopsText.setTypeface(font);
        emptyText.setTypeface(font);
        homeLabel.setTypeface(font);
        hotOffersLabel.setTypeface(font);
        cartLabel.setTypeface(font);
        wishlistLabel.setTypeface(font);
        accountLabel.setTypeface(font);



        // Requests the wishlist once per creation, and the true flag and get tag set it apart from
        // the delete call. Without a connection no request is made, so the list stays empty and
        // the empty layout keeps its default visibility from the layout file.
        if (AppConfig.connectivity.isConnected()) {

            WishlistRequest getWishRequest = new WishlistRequest();

            new TaskExecutor<ApiRequest>().execute(new ServerCallTask(this, this, true, "get"), new ApiRequest[]{getWishRequest});

        } else {
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
        }


        // The custom back image behaves the same as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main2, menu);

        MenuItem menuItem = menu.findItem(R.id.detailcart);

        getSharedPreferences("CART_BADGE", MODE_PRIVATE);

        // The badge count is read from MyApp.prefs under Count and falls back to 0 when nothing
        // has been stored. It is then drawn onto the cart icon by CartBadgeHelper.
        int cartCount = MyApp.prefs.getInt("Count", 0);

        menuItem.setIcon(CartBadgeHelper.buildCounterDrawable(this, cartCount, R.mipmap.cart_header));

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {

            // Opening the cart finishes this screen, so back from the cart does not come back to
            // the wishlist.
            case R.id.detailcart:
                Intent i = new Intent(this,Cart.class);
                startActivity(i);
                finish();

                break;

            // The up arrow enabled in setupActionBar acts as back.
            case android.R.id.home:

                onBackPressed();

                break;
        }
        // Returns true for every item, including any that neither case handles.
        return true;
    }
}
