/*
 * Shows the shopping cart: it loads the cart from the server, lists its items, keeps the item
 * count and totals both in the views and in shared preferences, and sends the user to checkout,
 * login, profile or another screen. onCreate starts a get request through ServerCallTask, and the
 * reply comes back through onResult, which fills the static cartItems list and builds the
 * CartAdapter. Quantity changes go through updateQuantity, and its PUT task starts FetchCartTask
 * on success to reload the list in place and refresh the totals. Deletions go through deleteItem
 * and also come back to onResult. The static list and view fields are the state these paths share,
 * and totals pass from the worker thread to the UI thread through the MyApp preferences.
 */
package com.privador.tcm.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.CartAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.KeyRequest;
import com.privador.tcm.request.CartRequest;
import com.privador.tcm.response.CartResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.UpdateCartQtyResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.CartItem;
import com.privador.tcm.item.CartResponseItem;
import com.privador.tcm.item.UpdateCartQtyResItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.ScrollListView;
import com.privador.tcm.utils.TaskExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own ResultCallback for ServerCallTask replies, and as the click listener for the
 * bottom navigation areas and any view routed to onClick.
 */
public class Cart extends AppCompatActivity implements ResultCallback, View.OnClickListener
{
    /**
     * Holds the first line of the latest HTTP reply. Both background tasks write it from their
     * worker threads, so a quantity update and a reload share this one field.
     */
    String responseBody = null;
    /**
     * Static, so every Cart instance shares it. onResult creates a new adapter for each
     * CartResult, and FetchCartTask expects one to exist already when it calls
     * notifyDataSetChanged.
     */
    public static CartAdapter cartAdapter;
    /**
     * The CART_BADGE preferences file. It holds the login flags read in onCreate and the email
     * read in onResume. deleteItem swaps in the file its caller passes.
     */
    public static SharedPreferences cartPrefs;
    /**
     * The adapter's backing list. After onCreate creates it, it is only appended to, or cleared
     * and refilled, so an adapter built on it keeps seeing the same object.
     */
    public static ArrayList<CartItem> cartItems;
    public static ScrollListView cartList;
    /**
     * Static count and total views. They are filled from the cart reply, the quantity reply or the
     * stored preferences, and deleteItem replaces them with views supplied by its caller.
     */
    public static TextView itemsText, totalText, addMoreText, priceText, totalAmountText;
    public static LinearLayout emptyCartLayout;
    /**
     * Product count from the last parsed reload, set on both the worker and UI threads by
     * FetchCartTask.
     */
    int cartCount;
    ImageView backIcon;
    public Context context;
    LinearLayout homeIcon, accountIcon, chatIcon, trackingIcon, wishIcon;
    /**
     * Copied from the User_Login flag in onCreate. A missing key defaults to false, and the buy
     * case then sends the user to Login.
     */
    Boolean loggedIn;
    /**
     * Reset to 0 on each buy click, then set to 1 when any cart item has pre-book status "2".
     */
    int preBookFlag=0;
    /**
     * Profile email loaded in onResume. An empty value makes the buy case open MyProfile instead
     * of checkout.
     */
    String email;

    /**
     * Builds the screen and starts the first cart load. setupTitleBar must run before the back
     * icon listener is attached near the end, because that call is what assigns backIcon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        context = this;

        // Has to stay ahead of the backIcon listener below, which would otherwise dereference a
        // null field.
        setupTitleBar("My Cart");

        // INITIALIZATION

        AppConfig.connectivity = new ConnectionChecker(Cart.this);
        // Both login flags default to false when absent. Only User_Login, copied into loggedIn,
        // decides the buy flow further down.
        cartPrefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        Boolean guestLogin = cartPrefs.getBoolean("Guest_Login", false);
        loggedIn = cartPrefs.getBoolean("User_Login", false);

        int cartCount = MyApp.prefs.getInt("Count", 0);

        cartList = (ScrollListView) findViewById(R.id.cartlist);
        itemsText = (TextView) findViewById(R.id.cartitems);
        totalText = (TextView) findViewById(R.id.cartTotalAmt);
        addMoreText = (TextView) findViewById(R.id.cartAddMoreItems);
        priceText = (TextView) findViewById(R.id.txt_productPrice);
        totalAmountText = (TextView) findViewById(R.id.txt_total_amount);
        emptyCartLayout = (LinearLayout) findViewById(R.id.emptycartlayout);
        homeIcon = (LinearLayout) findViewById(R.id.Homeicon);
        accountIcon = (LinearLayout) findViewById(R.id.Accticon);
        chatIcon = (LinearLayout) findViewById(R.id.Chaticon);
        trackingIcon = (LinearLayout) findViewById(R.id.trackingicon);
        wishIcon = (LinearLayout) findViewById(R.id.Wishicon);
        TextView txt_emp=(TextView)findViewById(R.id.txt_empty);
        TextView txt_oops=(TextView)findViewById(R.id.txt_oops);
        TextView txt_home=(TextView)findViewById(R.id.txt_home);
        TextView txt_hot_offers=(TextView)findViewById(R.id.txt_hot_offers);
        TextView txt_cart=(TextView)findViewById(R.id.txt_cart);
        TextView txt_wishlist=(TextView)findViewById(R.id.txt_wishlist);
        TextView txt_acct=(TextView)findViewById(R.id.account);

        // Placeholder totals until a reply arrives. When offline they stay at Rs. 0, because no
        // request is sent.
        priceText.setText("Rs. 0");
        totalAmountText.setText("Rs. 0");

        // CONTINUE SHOPPING
        addMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Cart is finished, so coming back later goes through a fresh onCreate and a fresh
                // server load.
                startActivity(new Intent(Cart.this, Main2Activity.class));
                finish();
            }
        });

        // BOTTOM NAVIGATION

        homeIcon.setOnClickListener(this);
        // All five navigation areas call onClick, which chooses its action by switching on the
        // view id.
        accountIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        trackingIcon.setOnClickListener(this);
        wishIcon.setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_home)).setImageResource(R.mipmap.home_a);

        ((TextView) findViewById(R.id.txt_home)).setTextColor(android.graphics.Color.parseColor("#000000"));

        ((TextView) findViewById(R.id.txt_home)).setTypeface(((TextView) findViewById(R.id.txt_home)).getTypeface(), Typeface.BOLD);

        // A new list for this instance. It must exist before the get reply arrives, because
        // onResult appends the parsed products to it.
        cartItems = new ArrayList<CartItem>();

        // When offline only a toast is shown. The list stays empty and the totals keep their
        // placeholders until the activity is created again.
        if(AppConfig.connectivity.isConnected())
        {
            CartRequest cartRequest = new CartRequest();
            TaskExecutor<ApiRequest> taskExecutor = new TaskExecutor<>();
            // This activity is passed as the callback, so the reply is delivered to onResult,
            // where its type picks the branch.
            ServerCallTask server = new ServerCallTask(this, Cart.this, true, "get");
            taskExecutor.execute(server, cartRequest);
        }
        else
        {
            Toast.makeText(Cart.this, "connect to network", Toast.LENGTH_SHORT).show();
        }

        // backIcon comes from the custom title view inflated in setupTitleBar. Going back opens
        // Main2Activity and finishes Cart instead of popping the back stack.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Cart.this, Main2Activity.class));
                finish();
            }
        });
    }

    /**
     * Replaces the default action bar title with an inflated custom view on a black background,
     * with the title text set in a font loaded from assets. It also stores that view's back image
     * in backIcon, which onCreate relies on.
     */
    private void setupTitleBar(String title)
    {
        // TITLE

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.parseColor("#000000"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.titleview, null);
        TextView titleTxt = (TextView) customView.findViewById(R.id.title);
        titleTxt.setText(title);
        String fontPath = "fonts/Montserrat-Medium.otf";

        // Loading Font Face
        Typeface tfBold = Typeface.createFromAsset(getAssets(), fontPath);

        // Applying font
        titleTxt.setTypeface(tfBold);
        getSupportActionBar().setCustomView(customView);
        backIcon = customView.findViewById(R.id.imgBack);
    }

    /**
     * The up arrow opens Main2Activity and finishes Cart. Every item returns true, so no selection
     * is ever passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            startActivity(new Intent(Cart.this,Main2Activity.class));
            finish();
        }
        return true;
    }

    /**
     * The single entry point for ServerCallTask replies. Nothing happens unless the outcome is
     * SUCCESS and the result reports success. The branch is chosen by result type first, then by
     * request type: CartResult fills the list, UpdateCartQtyResult updates the totals, and a
     * KeyRequest reply is only logged.
     */
    @Override
    public void onResult(ApiRequest request, ResultBase result, ResultCallback.Outcome outCome)
    {
        if(outCome.equals(ResultCallback.Outcome.SUCCESS) && result.isSuccess())
        {
            System.out.println("@@ RESPONSE : " + result.toString());

            if(result instanceof CartResult)
            {
                CartResult cartResult = (CartResult)result;

                if(cartResult != null)
                {
                    String key, name, price, image, quantity, productId, total,pre_book_stats, optVal;
                    Boolean productInStock;
                    CartResponseItem cartResponseItem = cartResult.getItem();

                    if(cartResponseItem != null)
                    {
                        // The body's success flag is a string. Only "1", compared
                        // case-insensitively, changes the screen; any other value leaves it as it
                        // was.
                        if(cartResponseItem.getSuccess().equalsIgnoreCase("1"))
                        {
                            System.out.println("@@ Update response  1 : " + cartResponseItem.toString());

                            itemsText.setText("Items: " + cartResponseItem.getData().getTotalProductCount());
                            totalText.setText("Total : " + cartResponseItem.getData().getTotalRaw());
                            // Both total views show the same figure. The raw total is trimmed,
                            // passed through digitsOnly and then formatNumber, and prefixed with
                            // "Rs. ".
                            totalAmountText.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(cartResponseItem.getData().getTotalRaw().trim())));
                            priceText.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(cartResponseItem.getData().getTotalRaw().trim())));
                            int tot_count=Integer.parseInt(cartResponseItem.getData().getTotalProductCount());
                            // The count is stored twice: as an int under Count and as the raw
                            // string under Total. FetchCartTask's onPostExecute later reads Total
                            // and parses it back, so both keys need to stay in step.
                            MyApp.prefsEditor.putInt("Count",Integer.valueOf(cartResponseItem.getData().getTotalProductCount())).commit();
                            MyApp.prefsEditor.putString("Total_amt_s", cartResponseItem.getData().getTotalRaw()).commit();
                            MyApp.prefsEditor.putString("Total", cartResponseItem.getData().getTotalProductCount()).commit();

                            // PARSE PRODUCT FROM RESPONSE

                            for(int i = 0; i < cartResponseItem.getData().getProducts().length; i++)
                            {
                                // Each product becomes one CartItem, in server order. Every field
                                // is read again from the same array element.
                                key = cartResponseItem.getData().getProducts()[i].getKey();
                                name = cartResponseItem.getData().getProducts()[i].getName();
                                price = cartResponseItem.getData().getProducts()[i].getPrice();
                                productInStock = cartResponseItem.getData().getProducts()[i].getStock();
                                image = cartResponseItem.getData().getProducts()[i].getThumb();
                                quantity = cartResponseItem.getData().getProducts()[i].getQuantity();
                                productId = cartResponseItem.getData().getProducts()[i].getProductId();
                                total = cartResponseItem.getData().getProducts()[i].getTotal();
                                pre_book_stats=cartResponseItem.getData().getProducts()[i].getPreBookStatus();

                                // PARSE OPTION FROM RESPONSE

                                optVal = "";

                                // A null option array throws NullPointerException at .length. The
                                // catch below turns that into an empty option value instead of
                                // aborting the whole parse.
                                try
                                {
                                    for(int j = 0; j < cartResponseItem.getData().getProducts()[i].getOption().length; j++)
                                    {
                                        final String optName = cartResponseItem.getData().getProducts()[i].getOption()[j].getName();
                                        optVal = cartResponseItem.getData().getProducts()[i].getOption()[j].getValue();
                                    }
                                }
                                catch (NullPointerException nullpointerexception)
                                {
                                    nullpointerexception.printStackTrace();
                                    optVal = "";
                                }

                                // Argument order matters to the CartItem constructor. The fifth
                                // argument is the literal "0", and pre-book status comes last,
                                // where the buy case later reads it through getPreBookStatus.
                                CartItem cartItem = new CartItem(image, productId, name, price, "0", optVal, productInStock, key, quantity, total,pre_book_stats);
                                cartItems.add(cartItem);
                            }

                            // INVISIBLE OR VISIBLE EMPTY CART LAYOUT

                            if (cartItems.isEmpty()) {
                                // An empty product array shows the empty-cart layout; one or more
                                // items hide it.
                                emptyCartLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyCartLayout.setVisibility(View.GONE);
                            }

                            // A new adapter is built for every CartResult. It receives the same
                            // count and total views and the empty layout, so it can update them as
                            // items change.
                            cartAdapter = new CartAdapter(this, cartItems, itemsText, totalText,totalAmountText,priceText, emptyCartLayout);
                            cartList.setAdapter(cartAdapter);
                        }
                    }
                }
                else{
                    System.out.println("@@ ELSE ");
                }
            }
            else if(result instanceof UpdateCartQtyResult)
            {
                System.out.println("@@ ELSE IF");
                // A quantity reply changes only the count and total views and the preferences. The
                // list itself is rebuilt later by FetchCartTask, which UpdateQuantityTask starts.
                UpdateCartQtyResult updateCartQtyResult = (UpdateCartQtyResult)result;

                if(updateCartQtyResult != null)
                {
                    UpdateCartQtyResItem updateCartQtyResItem = updateCartQtyResult.getItem();

                    System.out.println("@@ VERIFY : " + updateCartQtyResItem);

                    if(updateCartQtyResItem != null)
                    {
                        if(updateCartQtyResItem.getSuccess().equalsIgnoreCase("1"))
                        {
                            System.out.println("@@ ENTER UPDATE ");

                            itemsText.setText("Items: " + updateCartQtyResItem.getData().getTotalProductCount());
                            // This branch reads getTotalPrice where the cart branch reads
                            // getTotalRaw. Both feed the same views and the same Total_amt_s key.
                            totalText.setText("Total: " + updateCartQtyResItem.getData().getTotalPrice());
                            totalAmountText.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(updateCartQtyResItem.getData().getTotalPrice().trim())));
                            priceText.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(updateCartQtyResItem.getData().getTotalPrice().trim())));
                            Integer.parseInt(updateCartQtyResItem.getData().getTotalProductCount());
                            Integer.parseInt(updateCartQtyResItem.getData().getTotalProductCount());
                            MyApp.prefsEditor.putString("Total_amt_s", updateCartQtyResItem.getData().getTotalPrice()).commit();
                            MyApp.prefsEditor.putInt("Count", Integer.parseInt(updateCartQtyResItem.getData().getTotalProductCount())).commit();

                        }
                        else
                        {
                            // Any success value other than "1" is shown unchanged in a toast.
                            Toast.makeText(Cart.this, ""+updateCartQtyResItem.getSuccess(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            else if(request instanceof KeyRequest)
            {
                UpdateCartQtyResult updateCartQtyResult = (UpdateCartQtyResult) result;

                if(updateCartQtyResult != null)
                {
                    UpdateCartQtyResItem updateCartQtyResItem = updateCartQtyResult.getItem();

                    if(updateCartQtyResItem != null)
                    {
                        // The delete outcome is only logged. This branch leaves the list and the
                        // totals on screen untouched.
                        DebugLog.log("del response", updateCartQtyResItem.toString());
                        if(updateCartQtyResItem.getSuccess().equalsIgnoreCase("1"))
                        {
                            DebugLog.log("success", "deleting");
                        }
                    }
                }
            }
        }
    }

    // ACT ON CLICK EVENT

    @Override
    public void onClick(View view)
    {
        // Set by the cases that break out of the switch, then started once at the end. Cases that
        // return either start their own activity or start none.
        Intent intent;

        switch (view.getId())
        {
            // Buy: offline shows a toast. A logged-out user goes to Login with a "cart" extra and
            // Cart finishes. An empty cart shows a toast. Otherwise the user goes to checkout1, or
            // to MyProfile when no email is saved.
            case R.id.buy:

                if(AppConfig.connectivity.isConnected()) {
                    System.out.println("@@ ENTER : "+loggedIn);
                    if (loggedIn == false) {
                        Intent i = new Intent(Cart.this, Login.class);
                       i.putExtra("cart","cart");
                        startActivity(i);
                        finish();
                        return;
                    } else {
                        if (cartItems.size() > 0) {
                            preBookFlag = 0;
                            // Stops at the first item with pre-book status "2". For example,
                            // statuses "0", "2", "1" set the flag at index 1. The comparison runs
                            // on the status string itself, so a null status throws here.
                            for(int j=0;j<cartItems.size();j++)
                            {
                                String pre_book_t = cartItems.get(j).getPreBookStatus();
                                if(pre_book_t.equalsIgnoreCase("2"))
                                {
                                    preBookFlag = 1;
                                    break;
                                }
                            }
                            System.out.println("@@ FLAG : "+preBookFlag);
                            if (preBookFlag ==1) {
                                if (email.length() != 0) {
                                    // A pre-book cart also commits "PRE" under the PRE key before
                                    // opening checkout. That is the only difference from the
                                    // non-pre-book branch.
                                    MyApp.prefsEditor.putString("PRE", "PRE").commit();
                                    intent = new Intent(Cart.this, checkout1.class);

                                } else if (email.length() == 0) {

                                    Toast.makeText(Cart.this, "Update details to Checkout", Toast.LENGTH_SHORT).show();
                                    intent = new Intent(Cart.this, MyProfile.class);
                                } else {
                                    return;
                                }
                            }
                            else {
                                if (email.length() != 0) {
                                    intent = new Intent(Cart.this, checkout1.class);

                                } else if (email.length() == 0) {

                                    Toast.makeText(Cart.this, "Update details to Checkout", Toast.LENGTH_SHORT).show();
                                    intent = new Intent(Cart.this, MyProfile.class);
                                } else {
                                    return;
                                }
                            }

                        } else {
                            String text = "Add product to buy";
                            Toast.makeText(Cart.this, text, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    }
                else {
                    String text = "connect to network";
                    Toast.makeText(Cart.this, text, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the buy case reaches this point, after choosing checkout1 or MyProfile.
                // Cart is not finished, so Back returns to it.
                break;
            // Home and the tab cases first reset the chat icon and label to their inactive look.
            // Only Home also finishes Cart.
            case R.id.Homeicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(android.graphics.Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Main2Activity.class);
                startActivity(intent);
                finish();
                return;
            case R.id.Accticon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(android.graphics.Color.parseColor("#000000"));
                // Account, Wishlist and Orders are started by the shared call at the end, leaving
                // Cart on the back stack.
                intent = new Intent(getApplicationContext(), Account.class);

                break;
            case R.id.Wishicon:
                 ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(android.graphics.Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Wishlist.class);
                break;
            case R.id.Chaticon:
                // Opens a chat link in one specific app by pinning the intent's package. If that
                // app is not installed, startActivity throws ActivityNotFoundException, which is
                // printed, and the screen stays as it is.
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                String url = "https://api.whatsapp.com/send?phone="+"+910000000000";
                try {
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.trackingicon:
               ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(android.graphics.Color.parseColor("#000000"));
                intent = new Intent(this, Orders.class);
                break;
            default:
                // Clicks on any other view id do nothing.
                return;
        }

        startActivity(intent);
    }

    // UPDATE PRODUCT QTY

    public void updateQuantity(String key, int quantity)
    {
        // Runs the PUT on a background task. The int quantity is sent as its decimal string; for
        // example, 2 becomes "2". There is no connectivity check on this path.
        UpdateQuantityTask updateQtyTask = new UpdateQuantityTask();
        updateQtyTask.execute(key, String.valueOf(quantity));
    }

    // ITEM DELETION REQUEST

    public void deleteItem(String delKey, TextView productCountTxt, TextView subTotalTxt, TextView totAmount, TextView txt_productPrice, SharedPreferences prefs)
    {
        // Before sending, the static count and total views and cartPrefs are replaced with the
        // caller's, so later updates land on those views. When offline nothing is replaced and
        // only a toast appears.
        if (AppConfig.connectivity.isConnected())
        {
            itemsText = productCountTxt;
            totalText = subTotalTxt;
            priceText = txt_productPrice;
            totalAmountText = totAmount;
            this.cartPrefs = prefs;

            KeyRequest keyRequest = new KeyRequest();
            keyRequest.setKey(delKey);
            TaskExecutor<ApiRequest> taskExecutor = new TaskExecutor<>();
            // The reply is delivered to this activity's onResult, like the initial load.
            ServerCallTask serverCallTask = new ServerCallTask(this, Cart.this, false, "delete");
            taskExecutor.execute(serverCallTask, keyRequest);
        }
        else
        {
            Toast.makeText(Cart.this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a JSON body with "key" and "quantity" to AppConfig.CART_URL using PUT and the bearer
     * token. It returns the reply's success field, or the default unreachable message if any step
     * fails. For example, params ("abc", "2") send {"key":"abc","quantity":"2"}.
     */
    public class UpdateQuantityTask extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject json;
            // This default is returned whenever the exchange or the parse fails, and onPostExecute
            // treats it like any other value that is not "1".
            String success = "The Host is not reachable.";

            try {
                HttpURLConnection urlConnection = null;

                // Prepares a Looper for the worker thread only if it has none, because
                // Looper.prepare throws when called a second time on the same thread.
                if (Looper.myLooper() == null)
                {
                    Looper.prepare();
                }

                Looper.myLooper();

                DebugLog.log("put", "method");

                URL _url = null;
                // A malformed URL leaves _url null. openConnection below then throws, and the
                // catch keeps the default message.
                try
                {
                    _url = new URL(AppConfig.CART_URL);
                }
                catch (MalformedURLException e)
                {
                    Log.d("RS", "Unable to create installation url");
                }

                try
                {

                    DebugLog.log("RS", "Starting url");
                    urlConnection = (HttpURLConnection) _url.openConnection();

                    if (urlConnection == null)
                    {
                        DebugLog.log("RS", "couldnt create url connection");
                    }
                    json = new JSONObject();
                    json.put("key", params[0]);
                    json.put("quantity", params[1]);



                    // The method and headers are set before getOutputStream, which opens the
                    // connection; headers can no longer be changed after that.
                    urlConnection.setRequestMethod("PUT");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);

                    Log.d("RS", "SAVE Registration info");

                    OutputStreamWriter out = new OutputStreamWriter(
                            urlConnection.getOutputStream());

                    DebugLog.log("Json string", json.toString());

                    out.write(json.toString());
                    out.flush();
                    out.close();

                    // GET SERVER RESPONSE


                    int code = urlConnection.getResponseCode();
                    DebugLog.log("Resp code", code);
                    // An error status stores an empty body. That body cannot be parsed as JSON, so
                    // the catch below runs, success keeps its default and no reload follows.
                    if (code >= 400)
                    {
                        DebugLog.log("Error", urlConnection.getErrorStream());

                        responseBody = "";
                    }
                    else
                    {
                        BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                        // Only the first line of the body is read, so the reply has to be
                        // single-line JSON to parse.
                        responseBody = br.readLine();
                        br.close();

                    }

                    DebugLog.log("RS", "return obj is 4" + responseBody);

                    JSONObject jsonObj = new JSONObject(responseBody.toString());

                    success = jsonObj.getString("success");

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    DebugLog.log("RS", "Exception in creating url");
                }
                finally
                {
                    // Disconnect runs whether the exchange succeeded or failed.
                    if (urlConnection != null) urlConnection.disconnect();
                }

            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
            }

            return success;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {

            // Only "1", compared case-insensitively, triggers a full cart reload. Any other value
            // is dropped without a message.
            if(result.equalsIgnoreCase("1"))
            {
                // context is this activity, and the FetchCartTask constructor ignores it.
                new FetchCartTask(context).execute();
            }

        }

    }

    // GET CART ITEMS
    public class FetchCartTask extends AsyncTask<String, Void, String>
    {
        /**
         * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground, so the values are visible there.
         */
        String totalRaw, totalProductCount;
        /**
         * Stays null unless the reply parses with success "1". In that case onPostExecute leaves
         * cartItems untouched.
         */
        ArrayList<CartItem> fetchedItems;

        public FetchCartTask(Context context){}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * GETs the cart with the bearer token and parses the totals and products. It commits
         * Count, Total_amt_s and Total to preferences and builds fetchedItems. It returns the raw
         * body, or "error" after an HTTP error status or an exception.
         */
        @Override
        protected String doInBackground(String... params) {
            String productName, productId, productQty, productThumb, productKey, productPrice, productOptionId, productOptionValue;
            Boolean productInStock;

            try {
                HttpURLConnection urlConnection = null;

                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                Looper.myLooper();
                DebugLog.log("get", "method");
                URL _url = null;
                try
                {
                    _url = new URL(AppConfig.CART_URL);
                }
                catch (MalformedURLException e)
                {
                    Log.d("RS", "Unable to create installation url");
                }

                try
                {

                    DebugLog.log("RS", "Starting url");
                    urlConnection = (HttpURLConnection) _url.openConnection();

                    if (urlConnection == null)
                    {
                        DebugLog.log("RS", "couldnt create url connection");
                    }

                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
                    urlConnection.setRequestProperty("Content-Type", "application/json");

                    // getHeaderFields already performs the request, so getResponseCode returns the
                    // status that has already been received.
                    urlConnection.getHeaderFields();
                    int code = urlConnection.getResponseCode();
                    DebugLog.log("resp code", code);

                    if (code >= 400)
                    {
                        DebugLog.log("Error", urlConnection.getErrorStream().toString());

                        // "error" is not JSON, so the parse below throws JSONException. That
                        // exception is caught, and fetchedItems stays null.
                        responseBody = "error";
                    }
                    else
                    {
                        BufferedReader br = new BufferedReader(new InputStreamReader((urlConnection.getInputStream())));
                        responseBody = br.readLine();
                        br.close();

                    }

                    DebugLog.log("RS", "return obj is 3" + responseBody);

                    try
                    {
                        JSONObject jsonObj = new JSONObject(responseBody.toString());

                        String success = jsonObj.getString("success");
                        System.out.println("@@ Status : " + success);
                        if(success.equalsIgnoreCase("1"))
                        {
                            JSONObject dataVal = jsonObj.getJSONObject("data");

                            fetchedItems = new ArrayList<CartItem>();

                            totalProductCount = String.valueOf(dataVal.getString("total_product_count"));
                            totalRaw = String.valueOf(dataVal.getString("total_raw"));

                            System.out.println("@@ TOTAL : " + totalRaw);
                            System.out.println("@@ TOTAL COUNT : " + totalProductCount);
                              cartCount =Integer.parseInt(totalProductCount);
                            // Preferences are committed from the worker thread, and onPostExecute
                            // reads the totals back from them rather than from the fields. For
                            // example, a total_product_count of "3" stores Count 3 and Total "3".
                            MyApp.prefsEditor.putInt("Count", Integer.parseInt(totalProductCount)).commit();
                            MyApp.prefsEditor.putString("Total_amt_s", totalRaw).commit();
                            MyApp.prefsEditor.putString("Total",  totalProductCount).commit();


                            // A product missing any required field throws JSONException and stops
                            // the loop. Items parsed before it stay in fetchedItems.
                            JSONArray productsArray = dataVal.getJSONArray("products");

                            for(int i = 0; i < productsArray.length(); i++)
                            {
                                JSONObject dataObj = productsArray.getJSONObject(i);

                                productKey = dataObj.getString("key");
                                productName = dataObj.getString("name");
                                productPrice = dataObj.getString("price");
                                productInStock = dataObj.getBoolean("stock");
                                productThumb = dataObj.getString("thumb");
                                productQty = dataObj.getString("quantity");
                                String  pre_book_stats=dataObj.getString("preBook_status");
                                productId = dataObj.getString("product_id");
                                String total = dataObj.getString("total");

                                JSONArray optionArray = dataObj.getJSONArray("option");
                                // As in onResult, each product keeps only the value of its last
                                // option, or an empty string when it has none.
                                productOptionValue = "";

                                try
                                {
                                    for (int j = 0; j < optionArray.length(); j++)
                                    {
                                        JSONObject optionObj = optionArray.getJSONObject(j);
                                        productOptionId = optionObj.getString("name");
                                        productOptionValue = optionObj.getString("value");
                                    }
                                }
                                catch (NullPointerException nullpointerexception)
                                {
                                    nullpointerexception.printStackTrace();
                                    productOptionValue = "";
                                }
                                CartItem cartItem = new CartItem(productThumb, productId, productName, productPrice, "0", productOptionValue, productInStock, productKey, productQty, total,pre_book_stats);
                                fetchedItems.add(cartItem);
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    responseBody = "error";
                    DebugLog.log("RS", "Exception in creating url");
                }
                finally
                {
                    if (urlConnection != null) urlConnection.disconnect();
                }

            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
            }

            return responseBody;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String resp)
        {
            // The views are filled from preferences, so after a failed fetch they show the last
            // values that were stored.
            System.out.println("@@ RESPONSE : " + resp.toString());
            System.out.println("@@ TOTAL  : " + totalRaw);
            System.out.println("@@ TOTAL COUNT 1 : " + totalProductCount);
            itemsText.setText("Items: " +MyApp.prefs.getString("Total",""));
            totalText.setText("Total : " +MyApp.prefs.getString("Total_amt_s",""));
            totalAmountText.setText("Rs. " +  MyApp.formatNumber(MyApp.digitsOnly(MyApp.prefs.getString("Total_amt_s","").trim())));
            priceText.setText("Rs. " + MyApp.formatNumber(MyApp.digitsOnly(MyApp.prefs.getString("Total_amt_s","").trim())));
            MyApp.prefsEditor.putInt("Count",Integer.valueOf(MyApp.prefs.getString("Total",""))).commit();
            cartCount = Integer.parseInt(MyApp.prefs.getString("Total",""));
            // On failure the old list stays. On success it is cleared and refilled in place, so
            // the existing adapter sees the new items, and is then notified.
            if (fetchedItems != null) {
                cartItems.clear();
                cartItems.addAll(fetchedItems);
            }
            // Depends on cartAdapter having been built by an earlier CartResult; this task does
            // not create one.
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * super.onBackPressed finishes Cart, and Main2Activity is then started on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Cart.this, Main2Activity.class));
        finish();
    }

    /**
     * Read again on every resume, so a profile updated in MyProfile is seen by the next buy click.
     * onResume always runs before any click, so email is set by then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        email = cartPrefs.getString("Email", "");
        DebugLog.log("Email in cart", email);
    }
}
