/*
 * Shows a scrollable list of products chosen by the launching intent: a fixed category, a brand or
 * banner, related items, a price filter or a search term. onCreate reads the intent extras and
 * stored flags, then either starts ProductLoadTask, which downloads and parses category JSON
 * itself, or sends one request object through TaskExecutor and ServerCallTask, whose result comes
 * back to onResult. Both paths turn each returned product into a TabletItem in the shared products
 * list and pass that list to showProducts, which builds a new adapter. The sort controls reorder
 * that same list in place and redisplay it, while the bottom bar and the action-bar menu open
 * other screens.
 */
package com.privador.tcm;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.activities.Account;
import com.privador.tcm.activities.Cart;
import com.privador.tcm.activities.Filter;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.Orders;
import com.privador.tcm.activities.Wishlist;
import com.privador.tcm.adapters.ProductListAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.api.request.AddWishRequest;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.api.request.GadAccess1Request;
import com.privador.tcm.api.request.GadAccess2Request;
import com.privador.tcm.request.LatestRequest;
import com.privador.tcm.request.OffersRequest;
import com.privador.tcm.api.request.OppoProdsRequest;
import com.privador.tcm.request.ProductFilterRequest;
import com.privador.tcm.request.CategoryProductsRequest;
import com.privador.tcm.api.request.RelatedProductsRequest;
import com.privador.tcm.request.DeleteWishRequest;
import com.privador.tcm.api.request.SamsungProdsRequest;
import com.privador.tcm.request.SearchRequest;
import com.privador.tcm.request.BestsellersRequest;
import com.privador.tcm.api.request.VivoMobilesRequest;
import com.privador.tcm.response.BrandProdsDetailResult;
import com.privador.tcm.response.BrandProdsFilterResult;
import com.privador.tcm.response.BrandProdsResult;
import com.privador.tcm.response.BrandProdsResult2;
import com.privador.tcm.response.BrandProdsSearchResult;
import com.privador.tcm.response.CategorySpecificResult;
import com.privador.tcm.response.GadAccess1Result;
import com.privador.tcm.response.GadAccess2Result;
import com.privador.tcm.response.OffersResult;
import com.privador.tcm.response.RelatedResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.SearchPageResult;
import com.privador.tcm.response.SearchResult;
import com.privador.tcm.item.BrandProdsResponseItem;
import com.privador.tcm.item.CategorySpecificResponseItem;
import com.privador.tcm.item.GadAccessResItem1;
import com.privador.tcm.item.GadAccessResItem2;
import com.privador.tcm.item.OffersResponseItem;
import com.privador.tcm.item.RelatedResponseItem;
import com.privador.tcm.item.SearchResItem;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own result callback for every server request it starts, so onResult must branch on
 * the concrete ResultBase subclass to tell responses apart. It is also the click listener for the
 * five bottom-bar layouts, and onClick switches on the clicked view's id to pick the destination.
 */
public class ProductList extends AppCompatActivity implements com.privador.tcm.callback.ResultCallback, View.OnClickListener{

    ListView listView;
    LinearLayout sortLayout, emptyLayout, topLayout, filterLayout;
    ImageView backButton, gridToggle;
    /**
     * Holds the items currently shown. It starts empty, is filled by onResult or ProductLoadTask,
     * and is passed by reference to the sort methods, which reorder and edit these same TabletItem
     * objects, so every sort changes what a later sort or result branch sees.
     */
    List<TabletItem> products = new ArrayList<>();
    /**
     * Opened on the CART_BADGE preferences file. Its Wishlist string is read once into wishlistIds
     * and read again by showProducts each time an adapter is built, so every adapter gets the
     * value stored at that moment.
     */
    SharedPreferences prefs;
    ProductListAdapter productAdapter;
    String categoryName;
    TextView lowPriceText, highPriceText, popularText, saleText;
    /**
     * Reassigned each time onCreate starts a request. onResult dismisses whichever dialog was
     * created last, so when two requests start in one onCreate, for example a filter or category
     * load plus a search, only the later dialog is reachable through this field.
     */
    ProgressDialog loadingDialog;
    LinearLayout bottomHomeLayout, bottomOrdersLayout, bottomWishlistLayout, bottomAccountLayout, bottomChatLayout;
    private ProgressBar progressBar;
    /**
     * Shared between ProductLoadTask's worker thread and its result. It ends as "1" after a parsed
     * successful response and as "error" after an HTTP status of 400 or above or a parsing
     * exception. Otherwise it keeps the raw line that was read, or its earlier value when nothing
     * was read.
     */
    String responseBody;
    /**
     * Static, so the string read in onCreate is visible to every instance of this class and stays
     * until the next onCreate overwrites it.
     */
    static String wishlistIds;
    /**
     * Zero when no customer_id is stored. The value is sent with every CategoryProductsRequest and
     * appended to the ProductLoadTask URL.
     */
    int customerId = 0;
    /**
     * Set only by the CategoryProductsRequest branches in onCreate. onResult calls release on it
     * when a CategorySpecificResult arrives. Branches that build other request types use a local
     * variable with the same name, so this field stays unset for them.
     */
    CategoryProductsRequest request;
    Context context;
    /**
     * Static category id kept as text. onCreate and onResume take it from the int CategoryId
     * extra, with a default of 1. onActivityResult replaces it from the returned intent, and the
     * filter button forwards it to Filter.
     */
    static String categoryId;

    /**
     * Builds the whole screen and starts the first load. All view lookups and listener setup
     * happen before any request starts, because onResult and ProductLoadTask write to listView,
     * emptyLayout, progressBar and the sort and filter layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        context = this;
        // Replaces the shared connectivity checker with one bound to this activity. Every
        // isConnected call below and in the wishlist methods goes through it.
        AppConfig.connectivity = new ConnectionChecker(this);
        // Initialize Cart and Wishlist SharedPrefs
        prefs = getSharedPreferences("CART_BADGE", Context .MODE_PRIVATE);
        // Empty string when nothing has been stored under the Wishlist key.
        wishlistIds = prefs.getString("Wishlist","");
        DebugLog.log("Wishlist array", wishlistIds);
        // Starts from an empty list on each creation, so result branches that append instead of
        // replacing begin with no items.
        products = new ArrayList<>();
        // Initialize Views
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sortLayout = (LinearLayout) findViewById(R.id.sortlayout);
        filterLayout = (LinearLayout) findViewById(R.id.filterlayout);
        gridToggle = (ImageView) findViewById(R.id.listrgrid);
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyprodlay);
        topLayout = (LinearLayout) findViewById(R.id.toplist);

        // Initialize Bottombar views and layouts
        bottomHomeLayout = (LinearLayout) findViewById(R.id.Homeicon);
        bottomAccountLayout = (LinearLayout) findViewById(R.id.Accticon);
        bottomChatLayout = (LinearLayout) findViewById(R.id.Chaticon);
        bottomOrdersLayout = (LinearLayout) findViewById(R.id.trackingicon);
        bottomWishlistLayout = (LinearLayout) findViewById(R.id.Wishicon);

        LinearLayout bottombar = (LinearLayout)findViewById(R.id.bottombar);
        TextView txt_filter = (TextView) findViewById(R.id.txt_filter);
        TextView txt_sort = (TextView) findViewById(R.id.txt_sort);
        TextView txt_home = (TextView) findViewById(R.id.txt_home);
        TextView txt_hotoffers = (TextView) findViewById(R.id.txt_hot_offers);
        TextView txt_cart = (TextView) findViewById(R.id.txt_cart);
        TextView txt_wishlist = (TextView) findViewById(R.id.txt_wishlist);
        TextView txt_account = (TextView)findViewById(R.id.account);

        lowPriceText = (TextView) findViewById(R.id.txt_lowprice);
        popularText = (TextView) findViewById(R.id.txt_popular);
        highPriceText = (TextView) findViewById(R.id.txt_highprice);
        saleText = (TextView) findViewById(R.id.txt_sale);

        // An absent or empty customer_id gives 0. Any other stored value must be a decimal
        // integer, for example "42" becomes 42, because Integer.parseInt throws
        // NumberFormatException on anything else.
        if(MyApp.prefs.getString("customer_id","").equalsIgnoreCase("")){
            customerId = 0;
        }else{
            customerId = Integer.parseInt(MyApp.prefs.getString("customer_id",""));
        }

        // All five bottom-bar layouts share the activity's onClick, which tells them apart by view
        // id.
        bottomHomeLayout.setOnClickListener(this);
        bottomAccountLayout.setOnClickListener(this);
        bottomChatLayout.setOnClickListener(this);
        bottomOrdersLayout.setOnClickListener(this);
        bottomWishlistLayout.setOnClickListener(this);

        ((ImageView)findViewById(R.id.img_home)).setImageResource(R.mipmap.home_a);
        ((TextView)findViewById(R.id.txt_home)).setTextColor(Color.parseColor("#000000"));
        ((TextView)findViewById(R.id.txt_home)).setTypeface(((TextView)findViewById(R.id.txt_home)).getTypeface(),Typeface.BOLD);

        // Null when the launching intent carries no Search extra. It is checked only after the
        // category chain, so a search can run alongside a category load.
        String search = getIntent().getStringExtra("Search");
        // Get Category Name from previous Screens
        System.out.println("@@ Test : " + MyApp.prefs.getInt("BrandLIST",0));
        // A BrandLIST value of 1 selects both the CategoryName_B title extra here and the
        // ProductLoadTask path further down. Any other value, including the default 0, uses the
        // Category extra and the request-object path.
        if(MyApp.prefs.getInt("BrandLIST",0) == 1){
            categoryName = getIntent().getStringExtra("CategoryName_B");
            System.out.println("@@ Name : " + categoryName);
        }else{
            categoryName = getIntent().getStringExtra("Category");
            System.out.println("@@ CATEGORY : " + categoryName);
        }
        // Concatenating with an empty string turns the int extra into text, for example 12 becomes
        // "12". A missing extra gives "1".
        categoryId = ""+getIntent().getIntExtra("CategoryId", 1);
        DebugLog.log("catid", categoryId);
        setupTitleBar(categoryName);

        // The case-insensitive match adds 60 pixels of bottom padding only on the offers listing.
        // Every other category resets the padding to zero.
        if (categoryName.equalsIgnoreCase("Offers")) {
            listView.setPadding(0,0,0,60);
        } else {
            listView.setPadding(0,0,0,0);
        }

        // The top bar stays hidden here. showProducts and ProductLoadTask change only its alpha,
        // never its visibility.
        topLayout.setVisibility(View.GONE);

        // Specify onclick listener for Sort button
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bottom sheet is built on each tap, so its two option listeners always
                // close over the dialog they dismiss.
                final android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(ProductList.this);
                dialog.setContentView(R.layout.sortlayout);
                TextView sortAsc = (TextView) dialog.findViewById(R.id.sortascending);
                TextView sortDesc = (TextView) dialog.findViewById(R.id.sortdescending);
                TextView sortTitle = (TextView)dialog.findViewById(R.id.txt_sort);

                sortAsc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // sortByPrice strips the currency prefix and commas from each item's price
                        // and sorts products in place. The loop below puts "Rs. " back so the list
                        // shows a prefixed price again. For example, "Rs. 12,999" becomes "12999"
                        // for sorting and "Rs. 12999" afterwards.
                        List<TabletItem> sortedList = sortByPrice(products, "ascend");
                        for(int i=0; i < sortedList.size(); i++) {
                            sortedList.get(i).setActualPrice("Rs. "+sortedList.get(i).getActualPrice());
                        }
                        // showProducts receives the same list object that products refers to, so
                        // the new order persists for later sorts and result branches.
                        showProducts(sortedList, listView);
                        dialog.dismiss();
                    }
                });

                sortDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same strip, sort and re-prefix flow as the ascending option, but with
                        // the comparator reversed, so the highest price comes first.
                        List<TabletItem> sortedList = sortByPrice(products, "descend");
                        for(int i=0; i < sortedList.size(); i++) {
                            sortedList.get(i).setActualPrice("Rs. "+sortedList.get(i).getActualPrice());
                        }
                        showProducts(sortedList, listView);
                        dialog.dismiss();
                    }
                });

                // Shown only after both option listeners are attached, so any tap inside the sheet
                // already has a handler.
                dialog.show();
            }
        });

        // Sort price low to high
        lowPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen sort label is tinted blue and the other three are reset to black, so
                // exactly one of the four labels is highlighted after any tap.
                lowPriceText.setTextColor(Color.parseColor("#068ccc"));
                highPriceText.setTextColor(Color.parseColor("#000000"));
                popularText.setTextColor(Color.parseColor("#000000"));
                saleText.setTextColor(Color.parseColor("#000000"));
                // Same strip, sort and re-prefix sequence as the ascending bottom-sheet option,
                // applied to the shared products list.
                List<TabletItem> sortedList = sortByPrice(products, "ascend");
                for(int i=0; i < sortedList.size(); i++) {
                    sortedList.get(i).setActualPrice("Rs. "+sortedList.get(i).getActualPrice());
                }
                showProducts(sortedList, listView);
            }
        });

        // Sort price high to low
        highPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lowPriceText.setTextColor(Color.parseColor("#000000"));
                highPriceText.setTextColor(Color.parseColor("#068ccc"));
                popularText.setTextColor(Color.parseColor("#000000"));
                saleText.setTextColor(Color.parseColor("#000000"));
                // Descending counterpart. Prices 500, 1200 and 800 become the order 1200, 800,
                // 500, each shown with the prefix restored.
                List<TabletItem> sortedList = sortByPrice(products, "descend");
                for(int i=0; i < sortedList.size(); i++) {
                    sortedList.get(i).setActualPrice("Rs. "+sortedList.get(i).getActualPrice());
                }
                showProducts(sortedList, listView);
            }
        });

        // Sort by rating
        popularText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lowPriceText.setTextColor(Color.parseColor("#000000"));
                highPriceText.setTextColor(Color.parseColor("#000000"));
                popularText.setTextColor(Color.parseColor("#068ccc"));
                saleText.setTextColor(Color.parseColor("#000000"));
                // applyRatingSort orders by integer rating, highest first. Every item's rating
                // must parse as an integer, or the comparator throws while sorting.
                List<TabletItem> sortedList = applyRatingSort(products, "ratings");
                for(int i=0;i<sortedList.size();i++){
                    sortedList.get(i).setReviewStar(sortedList.get(i).getReviewStar());
                }
                showProducts(sortedList, listView);
            }
        });

        // Sort by sale, descending
        saleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lowPriceText.setTextColor(Color.parseColor("#000000"));
                highPriceText.setTextColor(Color.parseColor("#000000"));
                popularText.setTextColor(Color.parseColor("#000000"));
                saleText.setTextColor(Color.parseColor("#068ccc"));
                // sortByScore orders by selling count, largest first. For example, counts 3, 40
                // and 12 become 40, 12, 3.
                List<TabletItem> sortedList = sortByScore(products, "descend");
                for(int i=0;i<sortedList.size();i++){
                    sortedList.get(i).setSellingCount(sortedList.get(i).getSellingCount());
                }
                showProducts(sortedList, listView);
            }
        });

        // Specify onclick listener for Filter button
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current categoryId as a string extra, so Filter receives whatever
                // onCreate, onResume or onActivityResult stored last.
                Intent i = new Intent(ProductList.this,Filter.class);
                DebugLog.log("onclick", categoryId);
                i.putExtra("CategoryId", categoryId);
                // Started with startActivity rather than for a result, so this button never leads
                // to onActivityResult.
                startActivity(i);
            }
        });

        // With BrandLIST at 1, the whole list comes from ProductLoadTask and none of the request
        // branches below run.
        if(MyApp.prefs.getInt("BrandLIST",0) == 1) {
            new ProductLoadTask(context).execute();
        }
        else {
            // The request-object path uses a ProgressDialog instead, so the inline progress bar is
            // hidden at once.
            progressBar.setVisibility(View.GONE);
            // An empty category name skips every request, including the search block, so the list
            // stays empty and nothing is loaded.
            if (categoryName.length() != 0) {
                setupTitleBar(categoryName);

                // The filter listing posts a ProductFilterRequest. Its name matches none of the
                // later branches, so this is its only request unless a Search extra is also
                // present.
                if(categoryName.equalsIgnoreCase("filter")){
                    ProductFilterRequest filterRequest = new ProductFilterRequest();
                    try{
                        String brId = getIntent().getStringExtra("brandid");
                        // A non-empty brandid extra is sent unchanged as the category ids.
                        // Otherwise the int CategoryId extra is used with a trailing comma, for
                        // example 5 becomes "5,".
                        if(brId == null || brId.length() == 0){
                            filterRequest.setCategoryIds(getIntent().getIntExtra("CategoryId",1)+",");
                        }
                        else
                            filterRequest.setCategoryIds(brId);
                    }catch (NullPointerException e){
                        // Falls back to the same comma-terminated category id when reading the
                        // brand id throws.
                        filterRequest.setCategoryIds(getIntent().getIntExtra("CategoryId",1)+",");
                    }
                    // Missing minprice or maxprice extras leave those bounds null on the request.
                    filterRequest.setMinPrice(getIntent().getStringExtra("minprice"));
                    filterRequest.setMaxPrice(getIntent().getStringExtra("maxprice"));
                    if(AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // Unlike the branches below, this request is sent with the post method
                        // string.
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "post"), filterRequest);
                    }
                    else{
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                }

                // Each fixed category below follows one pattern. It shows the filter button. When
                // connected, it shows the wait dialog and sends a CategoryProductsRequest built
                // from an AppConfig category id, a label and customerId. When offline, only a
                // toast appears and nothing loads.
                if (categoryName.equalsIgnoreCase("mobiles")) {
                    // Records the current category in the shared MyApp preferences. This class
                    // only clears the key again on back, home, account and wishlist navigation.
                    MyApp.prefsEditor.putString("Category_T", "mobiles").commit();
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        // Each branch creates its own dialog object and overwrites loadingDialog,
                        // so onResult can dismiss it when the matching response arrives.
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // Stored in the request field so that onResult can release it once the
                        // CategorySpecificResult arrives.
                        request = new CategoryProductsRequest(AppConfig.mobileCategoryId, "mobile",customerId);
                        // The method string "get" is passed to ServerCallTask, and the response is
                        // then handled in onResult.
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("tablets")) {
                    MyApp.prefsEditor.putString("Category_T", "tablets").commit();
                    // Same pattern as mobiles, also recording tablets as the current Category_T.
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.tabletCategoryId, "tablet",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("gadgets")) {
                    // The branches from gadgets through special offers show the filter button but
                    // do not record Category_T.
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.gadgetCategoryId, "gadget",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("prebooking")) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.prebookCategoryId, "prebook",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("primary")) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.primaryCategoryId, "primary",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("special offers")) {
                    filterLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.specialOffersCategoryId, "special offers",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Latest Mobiles")) {
                    // The named listing branches from here on send request classes built without
                    // arguments, and they do not change filterLayout's visibility.
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // Declared locally and shadowing the request field, so onResult's release
                        // call never sees this object.
                        LatestRequest request = new LatestRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Top Selling Mobiles")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        BestsellersRequest request = new BestsellersRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Samsung Mobiles")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        SamsungProdsRequest request = new SamsungProdsRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Vivo Mobiles")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        VivoMobilesRequest request = new VivoMobilesRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Oppo Mobiles")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        OppoProdsRequest request = new OppoProdsRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("offers")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        OffersRequest request = new OffersRequest();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("related")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // Sends the product_id extra, 0 when absent, to fetch the items related to
                        // that product.
                        RelatedProductsRequest request = new RelatedProductsRequest(getIntent().getIntExtra("product_id", 0));
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("shopbybrand")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // The brand name replaces the title set earlier and also becomes the
                        // request label. A null extra becomes the text "null" in the label through
                        // string concatenation.
                        String brand = getIntent().getStringExtra("Brandname");
                        setupTitleBar(brand);
                        // The category id again defaults to 1 when the extra is missing.
                        int categId = getIntent().getIntExtra("CategoryId", 1);
                        request = new CategoryProductsRequest(categId, ""+brand,customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("Banner")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // Same shape as the brand branch, with the name extra supplying both the
                        // title and the label.
                        String bannername = getIntent().getStringExtra("name");
                        setupTitleBar(bannername);
                        int categId = getIntent().getIntExtra("CategoryId", 1);
                        request = new CategoryProductsRequest(categId, ""+bannername,customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("battery")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        DebugLog.log("battery id", AppConfig.batteryCategoryId);
                        request = new CategoryProductsRequest(AppConfig.batteryCategoryId, "battery",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("bluetooth")) {
                    DebugLog.log("bluetooth id", AppConfig.bluetoothCategoryId);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.bluetoothCategoryId, "bluetooth",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("chargers")) {
                    DebugLog.log("Chargers id", AppConfig.chargersCategoryId);
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        // The label sent with each accessory category can differ in case and
                        // spacing from the matched name. For example, the chargers name sends the
                        // label Chargers and earphone sends Ear Phone.
                        request = new CategoryProductsRequest(AppConfig.chargersCategoryId, "Chargers",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("datacard")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.datacardCategoryId, "Datacard",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("earphone")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.earphoneCategoryId, "Ear Phone",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("headsets")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.headsetsCategoryId, "Headsets",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("pendrive")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.pendriveCategoryId, "Pendrive",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("powerbank")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.powerbankCategoryId, "powerbank",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("smartwatch")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.smartwatchCategoryId, "Smart Watch",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("speaker")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        request = new CategoryProductsRequest(AppConfig.speakerCategoryId, "Speaker",customerId);
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("gadgets1")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        GadAccess1Request request = new GadAccess1Request();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                } else if (categoryName.equalsIgnoreCase("gadgets2")) {
                    if (AppConfig.connectivity.isConnected()) {
                        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                        loadingDialog.setMessage("Please wait ...");
                        loadingDialog.show();
                        GadAccess2Request request = new GadAccess2Request();
                        new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                    } else {
                        Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
                    }
                }

                try{
                    // The null check comes first, so search.length() is never reached with a null
                    // term, and an empty term skips the request.
                    if (search != null && search.length() != 0) {
                        SearchRequest request = new SearchRequest(search);
                        if (AppConfig.connectivity.isConnected()) {

                            loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                            loadingDialog.setMessage("Please wait ...");
                            loadingDialog.show();
                            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, true, "get"), request);
                        } else {
                            // Offline searches only show a toast and queue no request.
                            Toast.makeText(ProductList.this, "Connect to network", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (NullPointerException e){
                    // Only a NullPointerException from this block is caught and printed. The
                    // screen then stays as the category chain left it.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the action-bar menu and replaces the cart item's icon with a badge drawable
     * carrying the Count value from MyApp.prefs, 0 when unset. The badge is fixed when the menu is
     * created and changes only if the menu is rebuilt.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);

        final MenuItem cartItem = menu.findItem(R.id.detailcart);
        SharedPreferences prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        Drawable newIcon = CartBadgeHelper.buildCounterDrawable(ProductList.this,MyApp.prefs.getInt("Count",0), R.mipmap.cart_header);
        cartItem.setIcon(newIcon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the framework treats any selection as handled, even when
        // the id matches neither case.
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so Category_T is cleared the same way
                // as on a hardware back press.
                onBackPressed();
                break;
            // Opens the cart and finishes this screen, so leaving the cart does not return to this
            // list.
            case R.id.detailcart:
                Intent cartIntent = new Intent(ProductList.this, Cart.class);
                startActivity(cartIntent);
                finish();
                break;
        }
        return true;
    }

    /**
     * Replaces the action-bar contents with the titleview layout on a black background, showing
     * the given text and wiring its back image to onBackPressed. Several branches call it again to
     * change the title, and each call inflates a new custom view.
     */
    private void setupTitleBar( String title) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));// Title bar color setup
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.titleview, null);
        TextView titleTextView = (TextView)customView.findViewById(R.id.title);
        titleTextView.setText(title);
        backButton = (ImageView) customView.findViewById(R.id.imgBack); // Title bar back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(customView);
        // A null title reaches length() inside this try, and the exception is caught, so the
        // custom view already set stays in place. An empty title sets the fallback title Search.
        try {
            if(title.length() == 0){
                getSupportActionBar().setTitle("Search");
            }else{
                getSupportActionBar().setTitle(title);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    // Show array details on ListView
    public void showProducts(List<TabletItem> products, ListView listView){
        // An empty list shows the empty-state layout, turns off clicks on sort, filter and the
        // grid toggle, and dims the top bar to half opacity.
        if(products.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
            // Disable buttons when array is empty
            sortLayout.setClickable(false);
            filterLayout.setClickable(false);
            gridToggle.setClickable(false);
            topLayout.setAlpha(0.5f);

        }else {
            emptyLayout.setVisibility(View.GONE);
            AnimationUtils.loadLayoutAnimation(listView.getContext(),R.anim.layout_animation_fall_down);
            // A new adapter is made on every call, using the list passed in and the Wishlist
            // string read fresh from prefs.
            productAdapter = new ProductListAdapter(this, products,prefs.getString("Wishlist",""));
            listView.setAdapter(productAdapter);
        }
    }

    // Sort by ratings, highest first
    public List<TabletItem> applyRatingSort(List<TabletItem> products, final String sortby){
        for(int i=0;i<products.size();i++) {
            products.get(i).setReviewStar(products.get(i).getReviewStar());
            DebugLog.log("STAR",products.get(i).getReviewStar());
        }
            if (sortby.equalsIgnoreCase("ratings")) {
             // Comparing the second item's rating with the first's gives descending order, for
             // example ratings "3", "5", "4" become 5, 4, 3. The sort happens in place and the
             // same list object is returned. Any sortby other than ratings returns the list
             // unsorted.
             Collections.sort(products, new Comparator<TabletItem>() {
                    public int compare(TabletItem obj1, TabletItem obj2) {
                        System.out.println("@@ RATINGS obj2 : " + obj2.getReviewStar().trim());
                        System.out.println("@@ RATINGS obj1 : " + obj1.getReviewStar().trim());
                        // Ratings are trimmed before parsing, so " 4 " counts as 4. A blank or
                        // decimal rating makes Integer.valueOf throw NumberFormatException out of
                        // Collections.sort.
                        int firstVal = Integer.valueOf(obj2.getReviewStar().trim());
                        int secondVal = Integer.valueOf(obj1.getReviewStar().trim());
                        return ((Integer)firstVal).compareTo((Integer)secondVal);
                    }
                });
            }
            return products;
    }
    // Sort by sale, descending
    public List<TabletItem> sortByScore(List<TabletItem> products, final String sortby){
        for(int i=0;i<products.size();i++) {
            products.get(i).setSellingCount(products.get(i).getSellingCount());
            DebugLog.log("STAR", products.get(i).getSellingCount());
        }
        // Only descend is handled. Any other sortby returns the list in its current order.
        if(sortby.equalsIgnoreCase("descend")) {
                Collections.sort(products, new Comparator<TabletItem>() {
                    public int compare(TabletItem obj1, TabletItem obj2) {
                        // The operands are swapped relative to natural ordering, so larger selling
                        // counts come first. Equal counts keep their relative order because
                        // Collections.sort is stable.
                        int firstVal = Integer.valueOf(obj2.getSellingCount().trim());
                        int secondVal = Integer.valueOf(obj1.getSellingCount().trim());
                        return ((Integer) firstVal).compareTo((Integer) secondVal);
                    }
                });
            }
        return products;
    }

    // Sort by sort order, ascending
    public List<TabletItem> sortByOrder(List<TabletItem> products, final String sortby){
        for(int i=0;i<products.size();i++) {
            products.get(i).setSortOrder(products.get(i).getSortOrder());
            DebugLog.log("Sort Order : ", products.get(i).getSortOrder());
        }
        if(sortby.equalsIgnoreCase("ascend")) {
            // Sorts ascending by numeric sort order, so "1", "2", "10" stay in that order instead
            // of the text order 1, 10, 2. This order is applied after category results in onResult
            // and after ProductLoadTask loads.
            Collections.sort(products, new Comparator<TabletItem>() {
                public int compare(TabletItem obj1, TabletItem obj2) {
                    // Each item's sort order must be an integer string. Trimming allows
                    // surrounding spaces.
                    int firstVal = Integer.valueOf(obj1.getSortOrder().trim());
                    int secondVal = Integer.valueOf(obj2.getSortOrder().trim());
                    return ((Integer)firstVal).compareTo((Integer)secondVal);
                }
            });
        }
        return products;
    }

    // Sort by price, ascending or descending; strips the "Rs. " prefix and commas
    public List<TabletItem> sortByPrice(List<TabletItem> products, final String sortby){
        // Changes each item's stored price in place, for example "Rs. 1,299" becomes "1299".
        // Callers must put back any display prefix themselves, as the click handlers do.
        for(int i=0;i<products.size();i++) {
            products.get(i).setActualPrice(products.get(i).getActualPrice().replace("Rs. ",""));
            products.get(i).setActualPrice(products.get(i).getActualPrice().replace(",",""));
            DebugLog.log("price", products.get(i).getActualPrice());
        }
        String priceSort = sortby;
        // Ascending compares the first item's price with the second's. Each stripped price must
        // consist of an optional sign and digits only, because Integer.valueOf accepts nothing
        // else.
        if(priceSort.equalsIgnoreCase("ascend")) {
            Collections.sort(products, new Comparator<TabletItem>() {
                public int compare(TabletItem obj1, TabletItem obj2) {
                    int firstVal = Integer.valueOf(obj1.getActualPrice().trim());
                    int secondVal = Integer.valueOf(obj2.getActualPrice().trim());
                    return ((Integer)firstVal).compareTo((Integer)secondVal);
                }
            });
        }else if(priceSort.equalsIgnoreCase("descend")){
            // Swapping the operands puts the highest price first. Any sortby other than ascend or
            // descend still strips the prices but leaves the order unchanged.
            Collections.sort(products, new Comparator<TabletItem>() {
                public int compare(TabletItem obj1, TabletItem obj2) {
                    int firstVal = Integer.valueOf(obj2.getActualPrice().trim());
                    int secondVal = Integer.valueOf(obj1.getActualPrice().trim());
                    return ((Integer)firstVal).compareTo((Integer)secondVal);
                }
            });
        }
        return products;
    }

    // Add product to wishlist
    public void addToWishlist(int pid){
        // Sends the product id as text in an AddWishRequest without creating a wait dialog. When
        // offline, only a toast appears and no request is queued.
        AddWishRequest request = new AddWishRequest(""+pid);
        if (AppConfig.connectivity.isConnected()) {
            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, false, "post"), request);
        }
        else{
            Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    // Remove product from wishlist
    public void removeFromWishlist(int pid){
        // Mirror of addToWishlist using the delete method string. The id is likewise converted to
        // text, for example 314 becomes "314".
        DeleteWishRequest request = new DeleteWishRequest(""+pid);
        if (AppConfig.connectivity.isConnected()) {
            new TaskExecutor<ResultBase>().execute(new ServerCallTask(this, ProductList.this, false, "delete"), request);
        }
        else{
            Toast.makeText(ProductList.this, "connect to network", Toast.LENGTH_SHORT).show();
        }
    }

    // Handles the responses of the server requests
    @Override
    public void onResult(ApiRequest request, ResultBase result, ResultCallback.Outcome outcome) {
        // Only a SUCCESS outcome is inspected. Each branch then tests the concrete result class,
        // copies its products into TabletItem objects and redisplays the list. Some branches
        // replace products with a new list first while others append to the existing one, so they
        // behave differently when more than one result reaches this activity.
        if(outcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Main", "Request Processed");
            DebugLog.log("Main", result.isSuccess());
            // Category results are appended to products and then put into ascending sort order
            // before display.
            if(result instanceof CategorySpecificResult) {
                try {
                    // release is called on the stored CategoryProductsRequest. When the field was
                    // never set, the NullPointerException is caught and ignored.
                    this.request.release();
                }catch (NullPointerException e){
                }
                // The wait dialog is dismissed before the item check, so a response with no item
                // still clears it.
                loadingDialog.dismiss();
                CategorySpecificResponseItem categoryspecificItem;
                categoryspecificItem = ((CategorySpecificResult) result).getItem();
                if(categoryspecificItem == null){
                    return;
                }
                // getData is called afresh on every access inside the loop. All reads rely on the
                // data array and its nested option and attribute arrays being present.
                for(int i = 0;i<categoryspecificItem.getData().length;i++)
                {
                    String name = categoryspecificItem.getData()[i].getName();
                    String rating = categoryspecificItem.getData()[i].getRating();
                    String image = categoryspecificItem.getData()[i].getImage();
                    String advancePrice = categoryspecificItem.getData()[i].getAdvancePrice();
                    int productId = categoryspecificItem.getData()[i].getProductId();
                    String pricef = categoryspecificItem.getData()[i].getPriceFormated();
                    String specialp = categoryspecificItem.getData()[i].getSpecialFormated();
                    String price = categoryspecificItem.getData()[i].getPrice();
                    String prebook_price = categoryspecificItem.getData()[i].getPrbookPrice();
                    int prebook = categoryspecificItem.getData()[i].getIsPrebooking();
                    String sortOrder = categoryspecificItem.getData()[i].getSortOrder();
                    String sellingCount = categoryspecificItem.getData()[i].getSellingCount();

                    // Each option overwrites opid and each option value overwrites optionvalue, so
                    // the last ones win. Option A with values 1 and 2, followed by option B with
                    // value 3, leaves B's id and 3.
                    String opid = "";
                    String optionvalue = "";
                    for(int j = 0;j<categoryspecificItem.getData()[i].getOptions().length;j++){
                        opid = categoryspecificItem.getData()[i].getOptions()[j].getProductOptionId();
                        DebugLog.log("option id", opid);
                        for (int k = 0; k < categoryspecificItem.getData()[i].getOptions()[j].getOptionValue().length; k++) {
                            optionvalue = categoryspecificItem.getData()[i].getOptions()[j].getOptionValue()[k].getProductOptionValueId();
                            DebugLog.log("color name", optionvalue);
                        }
                    }

                    // Attribute texts default to empty strings, so a product lacking an attribute
                    // still builds a TabletItem.
                    String cpu = "";
                    String internalStorage = "";
                    String colors = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";
                    // Within each group, a CPU, Internal, Colors or Battery match stops that
                    // group's scan, while Primary and Secondary do not. A group ordered Primary,
                    // CPU, Internal fills primary and cpu but leaves internalStorage empty. A
                    // later group can overwrite a value found earlier.
                    for(int x=0;x<categoryspecificItem.getData()[i].getAttributeGroups().length;x++){
                        for(int j = 0;j<categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute().length;j++){
                            if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("CPU")) {
                                cpu = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                                break;
                            }else if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("Internal")) {
                                internalStorage = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                                break;
                            }else if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("Colors")) {
                                colors = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                                break;
                            }else if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("Primary")) {
                                primary = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                            }else if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("Secondary")) {
                                secondary = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                            }
                            else if (categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getName().equalsIgnoreCase("Battery")) {
                                battery = categoryspecificItem.getData()[i].getAttributeGroups()[x].getAttribute()[j].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("tablet",name+specialp+productId);
                    // Arguments go in this order: image, id, name, special price, formatted price,
                    // rating, a fixed "0", option id, option value, cpu, storage, colors,
                    // prebooking flag, prebooking price, advance price, raw price, primary,
                    // secondary, battery, sort order and selling count. Every branch below uses
                    // this same positional layout.
                    TabletItem productItem = new TabletItem(image,productId,name,specialp,pricef,rating,"0",opid,optionvalue,cpu,internalStorage,colors,prebook,prebook_price,advancePrice,price,primary,secondary,battery,sortOrder,sellingCount);
                    products.add(productItem);
                }
                // sortByOrder returns the same list it was given, so this reassignment keeps
                // products pointing at the sorted items.
                products = sortByOrder(products,"ascend");
                for(int t=0;t<products.size();t++) {
                    products.get(t).setSortOrder(products.get(t).getSortOrder());
                }
                showProducts(products,listView);
            }else if(result instanceof OffersResult) {
                // Offers
                OffersResult offersResult = (OffersResult) result;
                if(offersResult == null) {
                    return;
                }
                OffersResponseItem offersItem = offersResult.getItem();
                // Dismissed before the item check, so an empty offers response still clears the
                // dialog.
                loadingDialog.dismiss();
                if(offersItem == null) {
                    return;
                }
                DebugLog.log("Offers", offersItem.getData().toString());
                for(int i = 0;i<offersItem.getData().length;i++) {
                    String name = offersItem.getData()[i].getName();
                    String image = offersItem.getData()[i].getThumb();
                    int productId = offersItem.getData()[i].getProductId();
                    String price_f = offersItem.getData()[i].getPriceFormated();
                    String rating = offersItem.getData()[i].getRating();
                    String sprice = offersItem.getData()[i].getSpecialFormated();
                    String sellingCount = offersItem.getData()[i].getSellingCount();

                    // opid starts as "1". A null options array leaves it as "", while an empty
                    // array keeps "1" because the out-of-bounds catch does nothing.
                    String opid = "1";
                    try{
                        opid = offersItem.getData()[i].getOptions()[0].getProductOptionId();
                    }
                    catch(NullPointerException ne)
                    {
                        opid = "";
                    }catch (ArrayIndexOutOfBoundsException de){
                    }

                    // Takes the first value of the first option. On a null or empty array at
                    // either level, the default "1" stays.
                    String optionvalue = "1";
                    try{
                        optionvalue = offersItem.getData()[i].getOptions()[0].getOptionValue()[0].getProductOptionValueId();
                    }
                    catch(NullPointerException pe)
                    {
                    }catch (ArrayIndexOutOfBoundsException ae){

                    }

                    DebugLog.log("offer ",name+" "+price_f);
                    // Offers carry no attributes, prebooking data, raw price or sort order here,
                    // so those slots get empty strings and 0.
                    products.add(new TabletItem(image,productId,name,sprice,price_f,rating,"0",opid,optionvalue,"","","",0,"","","","","","","",sellingCount));

                }
                showProducts(products,listView);
            }else if(result instanceof BrandProdsResult2) {
                // This branch replaces products with a new list before filling it, so earlier
                // items are dropped.
                products = new ArrayList<>();
                BrandProdsResult2 trendResult = (BrandProdsResult2) result;
                if(trendResult == null) {
                    return;
                }
                // The item comes from getBrandProds here, unlike the getItem accessor used by the
                // other brand-product result classes.
                BrandProdsResponseItem trendProdItem = trendResult.getBrandProds();
                loadingDialog.dismiss();
                if(trendProdItem == null) {
                    return;
                }
                DebugLog.log("new", trendProdItem.getData().toString());
                for(int i = 0;i<trendProdItem.getData().getProducts().length;i++) {
                    String name = trendProdItem.getData().getProducts()[i].getName();
                    String rating = trendProdItem.getData().getProducts()[i].getRating();
                    int productId = trendProdItem.getData().getProducts()[i].getProductId();
                    String image = trendProdItem.getData().getProducts()[i].getThumb();
                    String sortOrder = trendProdItem.getData().getProducts()[i].getSortOrder();
                    String specialPrice = trendProdItem.getData().getProducts()[i].getSpecialFormated();
                    String sellingCount = trendProdItem.getData().getProducts()[i].getSellingCount();
                    String pricef = trendProdItem.getData().getProducts()[i].getPriceFormated();

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    // Same attribute scan as the category branch. A CPU, Internal, Colors or
                    // Battery match ends the current group, while Primary and Secondary do not.
                    for(int j=0;j<trendProdItem.getData().getProducts()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("trend ",name+" "+pricef);
                    // Option id and option value are fixed at "1" and the prebooking fields are
                    // empty, because this branch reads no options or prebooking data.
                    products.add(new TabletItem(image,productId,name,specialPrice,pricef,rating,"0","1","1",cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            }else if(result instanceof BrandProdsSearchResult) {
                // Trending
                BrandProdsSearchResult brandProdsSearchResult = (BrandProdsSearchResult) result;
                // Unlike the other brand-product branches, this one appends to products instead of
                // starting a new list.
                if(brandProdsSearchResult == null) {
                    return;
                }
                BrandProdsResponseItem trendProdItem = brandProdsSearchResult.getItem();
                loadingDialog.dismiss();
                if(trendProdItem == null) {
                    return;
                }
                DebugLog.log("Trending", trendProdItem.getData().toString());
                for(int i = 0;i<trendProdItem.getData().getProducts().length;i++) {
                    String name = trendProdItem.getData().getProducts()[i].getName();
                    String rating = trendProdItem.getData().getProducts()[i].getRating();
                    int productId = trendProdItem.getData().getProducts()[i].getProductId();
                    String image = trendProdItem.getData().getProducts()[i].getThumb();
                    String sortOrder = trendProdItem.getData().getProducts()[i].getSortOrder();
                    String specialPrice = trendProdItem.getData().getProducts()[i].getSpecialFormated();
                    String sellingCount = trendProdItem.getData().getProducts()[i].getSellingCount();
                    String pricef = trendProdItem.getData().getProducts()[i].getPriceFormated();

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    for(int j=0;j<trendProdItem.getData().getProducts()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = trendProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("trend ",name+" "+pricef);
                    products.add(new TabletItem(image,productId,name,specialPrice,pricef,rating,"0","1","1",cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            } else if(result instanceof BrandProdsResult) {
                // Resets products, then fills it using the same field mapping as the brand-product
                // branches above.
                products = new ArrayList<>();
                BrandProdsResult newProdsResult = (BrandProdsResult) result;
                if(newProdsResult == null) {
                    return;
                }
                BrandProdsResponseItem newProdItem = newProdsResult.getItem();
                loadingDialog.dismiss();
                if(newProdItem == null) {
                    return;
                }
                DebugLog.log("new", newProdItem.getData().toString());
                for(int i = 0;i<newProdItem.getData().getProducts().length;i++) {
                    String name = newProdItem.getData().getProducts()[i].getName();
                    String rating = newProdItem.getData().getProducts()[i].getRating();
                    int productId = newProdItem.getData().getProducts()[i].getProductId();
                    String image = newProdItem.getData().getProducts()[i].getThumb();
                    String sortOrder = newProdItem.getData().getProducts()[i].getSortOrder();
                    String specialPrice = newProdItem.getData().getProducts()[i].getSpecialFormated();
                    String sellingCount = newProdItem.getData().getProducts()[i].getSellingCount();
                    String pricef = newProdItem.getData().getProducts()[i].getPriceFormated();

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    for(int j=0;j<newProdItem.getData().getProducts()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }                                else if (newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = newProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("trend ",name+" "+pricef);
                    products.add(new TabletItem(image,productId,name,specialPrice,pricef,rating,"0","1","1",cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            } else if(result instanceof BrandProdsFilterResult) {
                // Filtered brand-product results also replace the list and use the same field
                // mapping.
                products = new ArrayList<>();
                BrandProdsFilterResult filteredProdsResult = (BrandProdsFilterResult) result;
                if(filteredProdsResult == null) {
                    return;
                }
                BrandProdsResponseItem filteredProdItem = filteredProdsResult.getItem();
                loadingDialog.dismiss();
                if(filteredProdItem == null) {
                    return;
                }
                DebugLog.log("new", filteredProdItem.getData().toString());
                for(int i = 0;i<filteredProdItem.getData().getProducts().length;i++) {
                    String name = filteredProdItem.getData().getProducts()[i].getName();
                    String rating = filteredProdItem.getData().getProducts()[i].getRating();
                    int productId = filteredProdItem.getData().getProducts()[i].getProductId();
                    String image = filteredProdItem.getData().getProducts()[i].getThumb();
                    String sortOrder = filteredProdItem.getData().getProducts()[i].getSortOrder();
                    String specialPrice = filteredProdItem.getData().getProducts()[i].getSpecialFormated();
                    String sellingCount = filteredProdItem.getData().getProducts()[i].getSellingCount();
                    String pricef = filteredProdItem.getData().getProducts()[i].getPriceFormated();

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    for(int j=0;j<filteredProdItem.getData().getProducts()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }else if (filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = filteredProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("trend ",name+" "+pricef);
                    products.add(new TabletItem(image,productId,name,specialPrice,pricef,rating,"0","1","1",cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            } else if(result instanceof BrandProdsDetailResult) {
                // Detail results replace the list too. Like every branch except the category one,
                // it shows items in the order the server sent them, since no sortByOrder call
                // follows.
                products = new ArrayList<>();
                BrandProdsDetailResult detailProdsResult = (BrandProdsDetailResult) result;
                if(detailProdsResult == null) {
                    return;
                }
                BrandProdsResponseItem detailProdItem = detailProdsResult.getItem();
                loadingDialog.dismiss();
                if(detailProdItem == null) {
                    return;
                }
                DebugLog.log("new", detailProdItem.getData().toString());
                for(int i = 0;i<detailProdItem.getData().getProducts().length;i++) {
                    String name = detailProdItem.getData().getProducts()[i].getName();
                    String rating = detailProdItem.getData().getProducts()[i].getRating();
                    int productId = detailProdItem.getData().getProducts()[i].getProductId();
                    String image = detailProdItem.getData().getProducts()[i].getThumb();
                    String sortOrder = detailProdItem.getData().getProducts()[i].getSortOrder();
                    String specialPrice = detailProdItem.getData().getProducts()[i].getSpecialFormated();
                    String sellingCount = detailProdItem.getData().getProducts()[i].getSellingCount();
                    String pricef = detailProdItem.getData().getProducts()[i].getPriceFormated();

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    for(int j=0;j<detailProdItem.getData().getProducts()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }else if (detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = detailProdItem.getData().getProducts()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }

                    DebugLog.log("trend ",name+" "+pricef);
                    products.add(new TabletItem(image,productId,name,specialPrice,pricef,rating,"0","1","1",cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            }
            else if(result instanceof SearchResult) {
                // Search results
                SearchResult searchResult = (SearchResult) result;
                // Search results are appended to products and shown in the order received.
                if(searchResult == null) {
                    return;
                }
                SearchResItem searchResItem = searchResult.getItem();
                loadingDialog.dismiss();
                if(searchResItem == null) {
                    return;
                }
                DebugLog.log("Search Response New :", searchResItem.getData().toString());
                for(int i = 0;i<searchResItem.getData().length;i++) {
                    String name = searchResItem.getData()[i].getName();
                    String rating = searchResItem.getData()[i].getRating();
                    int productId = searchResItem.getData()[i].getProductId();
                    String image = searchResItem.getData()[i].getImage();
                    String sortOrder = searchResItem.getData()[i].getSortOrder();
                    String specialPrice = searchResItem.getData()[i].getSpecialFormated();
                    String sellingCount = searchResItem.getData()[i].getSellingCount();
                    String price_f = searchResItem.getData()[i].getPriceFormated();

                    // The option id defaults to empty here and stays empty when options are null
                    // or empty, while the option value still defaults to "1".
                    String opid = "";
                    try{
                        opid = searchResItem.getData()[i].getOptions()[0].getProductOptionId();
                    }
                    catch(NullPointerException ne)
                    {
                    }catch (ArrayIndexOutOfBoundsException de){
                    }

                    String optionvalue = "1";
                    try{
                        optionvalue = searchResItem.getData()[i].getOptions()[0].getOptionValue()[0].getProductOptionValueId();
                    }
                    catch(NullPointerException pe)
                    {
                    }catch (ArrayIndexOutOfBoundsException ae){

                    }

                    String cpu = "";
                    String internalStorage = "";
                    String color = "";
                    String primary = "";
                    String secondary = "";
                    String battery = "";

                    for(int j=0;j<searchResItem.getData()[i].getAttributeGroups().length;j++){
                        for(int k=0;k<searchResItem.getData()[i].getAttributeGroups()[j].getAttribute().length;k++){
                            if(searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("CPU"))
                            {
                                cpu = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Internal"))
                            {
                                internalStorage = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                            else if(searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Colors"))
                            {
                                color = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }else if (searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Primary")) {
                                primary = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }else if (searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Secondary")) {
                                secondary = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                            }
                            else if (searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getName().equalsIgnoreCase("Battery")) {
                                battery = searchResItem.getData()[i].getAttributeGroups()[j].getAttribute()[k].getText();
                                break;
                            }
                        }
                    }
                    DebugLog.log("offer ",name+" "+price_f);
                    // Attribute texts come from the same group scan as the category branch, so
                    // search items carry the same attribute fields as category items.
                    products.add(new TabletItem(image,productId,name,specialPrice,price_f,rating,"0",opid,optionvalue,cpu,internalStorage,color,0,"","","",primary,secondary,battery,sortOrder,sellingCount));

                }
                showProducts(products,listView);
            }else if (result instanceof RelatedResult){
                // Related products
                RelatedResult relatedResult = (RelatedResult) result;
                // Related items are appended with empty option ids, no attributes and no
                // prebooking data. Only name, rating, id, thumb, prices, sort order and selling
                // count are copied.
                if(relatedResult == null) {
                    return;
                }
                RelatedResponseItem relatedItem = relatedResult.getItem();
                loadingDialog.dismiss();
                if(relatedItem == null) {
                    return;
                }
                DebugLog.log("new", relatedItem.getData().toString());
                for(int i = 0;i<relatedItem.getData().length;i++) {
                    String name = relatedItem.getData()[i].getName();
                    String rating = relatedItem.getData()[i].getRating();
                    int productId = relatedItem.getData()[i].getProductId();
                    String image = relatedItem.getData()[i].getThumb();
                    String sortOrder = relatedItem.getData()[i].getSortOrder();
                    String sprice = relatedItem.getData()[i].getSpecialFormated();
                    String pricef = relatedItem.getData()[i].getPriceFormated();
                    String sellingCount = relatedItem.getData()[i].getSellingCount();

                    products.add(new TabletItem(image,productId,name,sprice,pricef,rating,"0","","","","","",0,"","","","","","",sortOrder,sellingCount));

                }
                showProducts(products,listView);
            }
            else if (result instanceof SearchPageResult){
                // Search response
                SearchPageResult searchResult = (SearchPageResult) result;
                // Uses the same SearchResItem type as SearchResult, but here the option id
                // defaults to "1" and attributes are not read.
                if(searchResult == null) {
                    return;
                }
                SearchResItem searchResultItem = searchResult.getItem();
                loadingDialog.dismiss();
                if(searchResultItem == null) {
                    return;
                }
                DebugLog.log("new", searchResultItem.getData().toString());
                for(int i = 0;i<searchResultItem.getData().length;i++) {
                    String name = searchResultItem.getData()[i].getName();
                    String rating = searchResultItem.getData()[i].getRating();
                    int productId = searchResultItem.getData()[i].getProductId();
                    String image = searchResultItem.getData()[i].getImage();
                    String sortOrder = searchResultItem.getData()[i].getSortOrder();
                    String specialPrice = searchResultItem.getData()[i].getSpecialFormated();
                    String sellingCount = searchResultItem.getData()[i].getSellingCount();
                    String price_f = searchResultItem.getData()[i].getPriceFormated();

                    String opid = "1";
                    try{
                        opid = searchResultItem.getData()[i].getOptions()[0].getProductOptionId();
                    }
                    catch(NullPointerException ne)
                    {
                    }catch (ArrayIndexOutOfBoundsException de){
                    }

                    String optionvalue = "1";
                    try{
                        optionvalue = searchResultItem.getData()[i].getOptions()[0].getOptionValue()[0].getProductOptionValueId();
                    }
                    catch(NullPointerException pe)
                    {
                    }catch (ArrayIndexOutOfBoundsException ae){

                    }
                    DebugLog.log("offer ",name+" "+price_f);
                    products.add(new TabletItem(image,productId,name,specialPrice,price_f,rating,"0",opid,optionvalue,"","","",0,"","","","","","",sortOrder,sellingCount));

                }
                showProducts(products,listView);
            }
            else if(result instanceof GadAccess1Result) {
                //  Gadget 1
                GadAccess1Result gadAccess1Result = (GadAccess1Result) result;
                // Both gadget branches append items with option values fixed at "1", empty
                // attributes and the order as received.
                if(gadAccess1Result == null) {
                    return;
                }
                GadAccessResItem1 gadAccessResItem1 = gadAccess1Result.getItem();
                loadingDialog.dismiss();
                if(gadAccessResItem1 == null) {
                    return;
                }
                DebugLog.log("Gadgets 1", gadAccessResItem1.getData().toString());
                for(int i = 0;i<gadAccessResItem1.getData().getProducts().length;i++) {
                    String rating = gadAccessResItem1.getData().getProducts()[i].getRating();
                    String name = gadAccessResItem1.getData().getProducts()[i].getName();
                    int productId = gadAccessResItem1.getData().getProducts()[i].getProductId();
                    String image = gadAccessResItem1.getData().getProducts()[i].getThumb();
                    String sortOrder = gadAccessResItem1.getData().getProducts()[i].getSortOrder();
                    String specialPrice = gadAccessResItem1.getData().getProducts()[i].getSpecialFormated();
                    String pricef = gadAccessResItem1.getData().getProducts()[i].getPriceFormated();
                    String sellingCount = gadAccessResItem1.getData().getProducts()[i].getSellingCount();
                    DebugLog.log("trend ", name + " " + pricef);
                    products.add(new TabletItem(image, productId, name, specialPrice, pricef, rating, "0", "1", "1", "", "", "", 0, "", "", "", "", "", "", sortOrder, sellingCount));
                }
                showProducts(products,listView);
            }
            else if(result instanceof GadAccess2Result) {
                // Gadgets 2
                GadAccess2Result gadAccess2Result = (GadAccess2Result) result;
                if(gadAccess2Result == null) {
                    return;
                }
                GadAccessResItem2 gadAccessResItem2 = gadAccess2Result.getItem();
                loadingDialog.dismiss();
                if(gadAccessResItem2 == null) {
                    return;
                }
                DebugLog.log("Gadgets 1", gadAccessResItem2.getData().toString());
                for(int i = 0;i<gadAccessResItem2.getData().getProducts().length;i++) {
                    String rating = gadAccessResItem2.getData().getProducts()[i].getRating();
                    String name = gadAccessResItem2.getData().getProducts()[i].getName();
                    int productId = gadAccessResItem2.getData().getProducts()[i].getProductId();
                    String image = gadAccessResItem2.getData().getProducts()[i].getThumb();
                    String sortOrder = gadAccessResItem2.getData().getProducts()[i].getSortOrder();
                    String specialPrice = gadAccessResItem2.getData().getProducts()[i].getSpecialFormated();
                    String pricef = gadAccessResItem2.getData().getProducts()[i].getPriceFormated();
                    String sellingCount = gadAccessResItem2.getData().getProducts()[i].getSellingCount();
                    DebugLog.log("trend ", name + " " + pricef);
                    products.add(new TabletItem(image, productId, name, specialPrice, pricef, rating, "0", "1", "1", "", "", "", 0, "", "", "", "", "", "", sortOrder, sellingCount));
                }
                showProducts(products,listView);
            }
        } else if (loadingDialog != null) {
            // A non-success outcome only closes the dialog, so products and the list stay as they
            // were. The null check covers requests that never created a dialog.
            loadingDialog.dismiss();
        }
    }

    // Bottom bar clicks
    @Override
    public void onClick(View view) {
        // Every tab except chat first resets the chat icon to its inactive image and black label.
        // Home, account and wishlist also clear Category_T before starting their screen.
        Intent bottomIntent;
        switch(view.getId()) {
            case R.id.Homeicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                bottomIntent = new Intent(getApplicationContext(), Main2Activity.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                startActivity(bottomIntent);
                // Only the home tab finishes this screen; the other tabs leave it on the back
                // stack.
                finish();
                break;
            case R.id.Accticon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                bottomIntent = new Intent(getApplicationContext(), Account.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                startActivity(bottomIntent);
                break;
            // Marks the chat tab active, then opens a chat link with ACTION_VIEW restricted to a
            // single app package.
            case R.id.Chaticon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_a);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                ((TextView)findViewById(R.id.txt_chat)).setTypeface(((TextView)findViewById(R.id.txt_chat)).getTypeface(),Typeface.BOLD);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try{
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+"+15555550100"));
                    startActivity(intent);
                }catch(Exception e){
                    // When no installed activity can handle the intent, startActivity throws; the
                    // exception is printed and nothing else happens.
                    e.printStackTrace();
                }
                break;
            // Opening orders does not clear Category_T, unlike the home, account and wishlist
            // tabs.
            case R.id.trackingicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                bottomIntent = new Intent(getApplicationContext(), Orders.class);
                startActivity(bottomIntent);
                break;
            case R.id.Wishicon:
                ((ImageView) findViewById(R.id.img_chat)).setImageResource(R.mipmap.chat_i);
                ((TextView) findViewById(R.id.txt_chat)).setTextColor(Color.parseColor("#000000"));
                bottomIntent = new Intent(getApplicationContext(), Wishlist.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                startActivity(bottomIntent);
            // The wishlist case has no break and falls into default, which only breaks, so the
            // outcome is the same.
            default:
                break;
        }
    }

    /**
     * Loads one category's products directly from the category URL on a background thread. It
     * fills products and returns a status string, and onPostExecute uses that string to decide
     * whether to display them. It drives the inline progress bar instead of a dialog.
     */
    public class ProductLoadTask extends AsyncTask<String, Void,String> {

        public ProductLoadTask(Context context) {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Prepares a Looper on the worker thread only when it has none, because
                // Looper.prepare throws if a thread already has one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                Looper looper = Looper.myLooper();
                DebugLog.log("get", "method");
                URL urlcat = null;
                try {
                    // The CategoryId_B extra, default 1, and customerId are appended to the
                    // configured base URL. With id 7 and no stored customer, the URL ends in
                    // "7&customerid=0".
                    urlcat = new URL(AppConfig.CATEGORY_PRODUCTS_URL + getIntent().getIntExtra("CategoryId_B", 1)+"&customerid="+customerId);
                    System.out.println("@@ URL OURS: "+urlcat);
                } catch (MalformedURLException e) {
                    Log.d("RS", "Unable to create installation url");
                }
                try {
                    DebugLog.log("RS", "Starting url");
                    // If the URL could not be built, urlcat is still null here, and the resulting
                    // exception is caught and logged by the surrounding handler.
                    HttpURLConnection urlConnection = (HttpURLConnection) urlcat.openConnection();
                    if (urlConnection == null) {
                        DebugLog.log("RS", "couldnt create url connection");
                    }
                    urlConnection.setRequestMethod("GET");
                    // The stored access token is sent as a Bearer authorization header on every
                    // load.
                    urlConnection.setRequestProperty("Authorization", "Bearer" + " " + AppConfig.accessToken);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.getHeaderFields();
                    int responseCode = urlConnection.getResponseCode();
                    DebugLog.log("resp code",responseCode);
                    // Any status of 400 or above marks the load as error and skips reading the
                    // body.
                    if(responseCode >= 400){
                        DebugLog.log("Error",urlConnection.getErrorStream().toString());
                        responseBody = "error";
                    }
                    else {
                        BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        // Only the first line of the body is read, so the whole JSON response must
                        // arrive on one line to parse.
                        responseBody = mBufferedReader.readLine();
                        mBufferedReader.close();
                    }
                    // The connection is closed before parsing, once the body line has been read or
                    // the error recorded.
                    urlConnection.disconnect();
                    System.out.println("@@ Response : "+responseBody.toString());

                    try {
                        JSONObject jObj = new JSONObject(responseBody.toString());
                        // getString returns numeric values as text too, so a success value of 1 or
                        // "1" both pass.
                        String status = jObj.getString("success");
                        System.out.println("@@ Status : "+status);
                        if(status.equalsIgnoreCase("1")){
                            // Set to "1" before the data is parsed. If parsing then fails, the
                            // catch below overwrites it with "error", even though some items may
                            // already be in products.
                            responseBody = "1";
                            JSONArray jsondata = jObj.getJSONArray("data");
                            // Each element of data becomes one TabletItem. An empty array adds
                            // nothing, and onPostExecute then shows the empty state.
                            for(int i=0;i<jsondata.length();i++){
                                JSONObject jdata = jsondata.getJSONObject(i);
                                String name = jdata.getString("name");
                                String image = jdata.getString("image");
                                String specialPrice = jdata.getString("special_formated");
                                String prodPrice = jdata.getString("price");
                                // Every listed key must be present, because getString and getInt
                                // throw JSONException on a missing key and abort the whole parse.
                                int prodId = jdata.getInt("product_id");
                                String ratings = jdata.getString("rating");
                                String sortOrder = jdata.getString("sort_order");
                                String sellingCount = jdata.getString("selling_count");
                                String prodPriceFormated = jdata.getString("price_formated");
                                int isPrebooking = jdata.getInt("is_prebooking");
                                String prebookingPrice = jdata.getString("prbook_price");
                                String advancePrice = jdata.getString("advance_price");

                                // As in onResult, the last option id and the last value id seen
                                // are the ones kept.
                                JSONArray jsonarr_options = jdata.getJSONArray("options");
                                String productOptionId = "";
                                String productOptionValue = "";
                                for(int m=0;m<jsonarr_options.length();m++){
                                    productOptionId = jsonarr_options.getJSONObject(m).getString("product_option_id");
                                    DebugLog.log("option id", productOptionId);
                                    JSONArray jsonarr_opvalue = jsonarr_options.getJSONObject(m).getJSONArray("option_value");
                                    for(int n=0;n<jsonarr_opvalue.length();n++){
                                        productOptionValue = jsonarr_opvalue.getJSONObject(n).getString("product_option_value_id");
                                        DebugLog.log("color name", productOptionValue);
                                    }
                                }

                                // The six attribute texts are reset for each product and then
                                // filled by scanning every group.
                                JSONArray jsonarr_attrgrp = jdata.getJSONArray("attribute_groups");
                                    // Picks the first matching attribute of each group
                                    String cpu = "";
                                    String internalStorage = "";
                                    String color = "";
                                    String primarycam = "";
                                    String secondarycam = "";
                                    String battery = "";
                                    for(int j=0;j<jsonarr_attrgrp.length();j++){
                                        JSONArray jsonarr_attr = jsonarr_attrgrp.getJSONObject(j).getJSONArray("attribute");
                                        for(int k=0;k<jsonarr_attr.length();k++){
                                            JSONObject attrObj = jsonarr_attr.getJSONObject(k);
                                            String attribute_name = attrObj.getString("name");
                                            System.out.println("@@ attribute_name : "+attribute_name);
                                            // CPU, Internal, Colors and Battery stop the current
                                            // group's scan, while Primary and Secondary keep it
                                            // going. A group listing Secondary, Battery, CPU fills
                                            // secondarycam and battery but not cpu.
                                            if (attribute_name.equalsIgnoreCase("CPU")) {
                                                cpu = attrObj.getString("text");
                                                break;
                                            }else if (attribute_name.equalsIgnoreCase("Internal")) {
                                                internalStorage = attrObj.getString("text");
                                                break;
                                            }else if (attribute_name.equalsIgnoreCase("Colors")) {
                                                color = attrObj.getString("text");
                                                break;
                                            }else if (attribute_name.equalsIgnoreCase("Primary")) {
                                                primarycam = attrObj.getString("text");
                                            }else if (attribute_name.equalsIgnoreCase("Secondary")) {
                                                System.out.println("@@ SECONDARY : "+secondarycam);
                                                secondarycam = attrObj.getString("text");
                                            }else if (attribute_name.equalsIgnoreCase("Battery")) {
                                                battery = attrObj.getString("text");
                                                break;
                                            }
                                        }
                                    }

                                DebugLog.log("tablet",name+specialPrice+prodId);
                                // Built with the same positional layout as the category branch of
                                // onResult, including the prebooking, advance and raw price
                                // fields.
                                TabletItem productItem = new TabletItem(image,prodId,name,specialPrice,prodPriceFormated,ratings,"0",productOptionId,productOptionValue,cpu,internalStorage,color,isPrebooking,prebookingPrice,advancePrice,prodPrice,primarycam,secondarycam,battery,sortOrder,sellingCount);
                                // Items are appended on the worker thread, and onPostExecute reads
                                // the filled list after doInBackground returns.
                                products.add(productItem);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, including a missing key, marks the load as
                        // error.
                        e.printStackTrace();
                        responseBody = "error";
                        DebugLog.log("RS","Exception in creating url");
                    }
                } catch (Exception e) {
                    // Connection and reading errors are only logged. responseBody keeps whatever
                    // it held before, and onPostExecute acts on that value.
                    Log.e("Exception", e.getMessage(), e);
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
            }
            // Returns the shared field rather than a local, so onPostExecute sees whichever
            // assignment happened last.
            return responseBody;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            // The progress bar is hidden for every outcome. Only a result equal to "1", ignoring
            // case, goes on to display anything.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            if("1".equalsIgnoreCase(result)){
                // An empty successful load shows the empty state and disables sort, filter and the
                // grid toggle, matching what showProducts does for an empty list.
                if(products.isEmpty()){
                    emptyLayout.setVisibility(View.VISIBLE);
                    // Disable buttons when array is empty
                    sortLayout.setClickable(false);
                    filterLayout.setClickable(false);
                    gridToggle.setClickable(false);
                    topLayout.setAlpha(0.5f);
                }else {
                    emptyLayout.setVisibility(View.GONE);
                    AnimationUtils.loadLayoutAnimation(listView.getContext(), R.anim.layout_animation_fall_down);
                    // Loaded items are put into ascending sort order before display, matching the
                    // category branch of onResult.
                    List<TabletItem> orderSort = sortByOrder(products,"ascend");
                    for(int i=0;i<orderSort.size();i++){
                        orderSort.get(i).setSortOrder(orderSort.get(i).getSortOrder());
                    }
                    showProducts(orderSort, listView);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, showing the bar at zero progress and
            // hiding any empty state left from an earlier load.
            progressBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setProgress(0);
            super.onPreExecute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the category id returned by the finished activity, default 1. onResume runs after
        // this callback and resets categoryId from the launching intent, replacing the value set
        // here.
        categoryId = ""+data.getIntExtra("CategoryId",1);
        DebugLog.log("catid",categoryId);
    }

    @Override
    public void onBackPressed() {
        // Clears the stored Category_T before leaving. The up arrow and the title-bar back image
        // both route here, so they clear it as well.
        MyApp.prefsEditor.putString("Category_T", "").commit();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes categoryId from the intent's int extra every time the screen resumes, default
        // 1.
        categoryId = ""+getIntent().getIntExtra("CategoryId", 1);
        DebugLog.log("catid on resume",categoryId);
    }
}
