/*
 * Shows the entries of one category as a list and opens a product list for the one that is tapped.
 * onCreate reads the category name and id from the launching intent, binds the views and the
 * bottom bar, then starts BrandsTask. That task fetches the list over HTTP with the bearer token,
 * fills the shared brands list, and reports "1" or "error" through the response field;
 * onPostExecute then shows the adapter or an empty layout. The static categoryId is what the task
 * appends to the request URL, so it must be set before execute. Screens share state through
 * MyApp.prefsEditor keys such as "Category_T".
 */
package com.privador.tcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privador.tcm.activities.Account;
import com.privador.tcm.activities.Cart;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.Orders;
import com.privador.tcm.activities.Wishlist;
import com.privador.tcm.adapters.BrandAdapter2;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.LinkData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandList extends AppCompatActivity implements View.OnClickListener {


    private ProgressBar progressBar;
    Context activity;
    /**
     * Holds the "Wishlist" string from the CART_BADGE preferences, loaded in onCreate; it is
     * static, so it keeps the last value read by any instance.
     */
    static String wishlistIds;
    ListView listView;
    BrandAdapter2 adapter;
    LinearLayout emptyLayout;
    /**
     * Bottom-bar entries; all five share this activity's onClick, which switches on the view id.
     */
    LinearLayout homeIcon, accountIcon, chatIcon, trackingIcon, wishIcon;
    SharedPreferences cartPrefs;
    /**
     * Replaces the action bar title with an inflated view that shows category and a back arrow.
     * The arrow goes through onBackPressed, so it also clears the saved category. The later
     * setTitle only matters if the default title is shown again. An empty category maps to
     * "Search", and a null one makes length() throw, which the catch absorbs.
     */
    private void setupToolbar(String category) {
        View v;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        LayoutInflater mInflater = LayoutInflater.from(this);
        v = mInflater.inflate(R.layout.titleview, null);
        TextView textviewTitle = (TextView) v.findViewById(R.id.title);
        textviewTitle.setText(category);
        backButton = (ImageView)v.findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setCustomView(v);
        try {
            if (category.length() == 0) {
                getSupportActionBar().setTitle("Search");
            } else {
                getSupportActionBar().setTitle(category);
            }

        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * Result of the last fetch, written by BrandsTask.doInBackground and returned to
     * onPostExecute: "1" on success, "error" on HTTP or parse failure, otherwise the raw body
     * text.
     */
    String response = null;
    /**
     * Filled from the "data" array by the task and read by the adapter and the item click handler,
     * so a list position maps straight to an index here.
     */
    ArrayList<LinkData> brands = new ArrayList<>();
    String category;
    /**
     * Category id as a string, e.g. id 7 becomes "7"; BrandsTask reads it to build the request
     * URL.
     */
    static String categoryId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "CategoryId" extra gives 1, so categoryId becomes "1".
        categoryId = ""+data.getIntExtra("CategoryId",1);
        DebugLog.log("catid",categoryId);
    }

    ImageView backButton;

    @Override
    public void onBackPressed() {
        // Clears the shared "Category_T" key before leaving; commit writes it synchronously, so
        // the previous screen sees the cleared value.
        MyApp.prefsEditor.putString("Category_T", "").commit();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;


        // Each branch either starts its own screen and returns, or sets intent and breaks to the
        // shared startActivity below; the default returns, so a null intent is never started.
        switch (v.getId()) {
            case R.id.Chaticon:

                // Opens a chat send link restricted to one app package; if that app is missing the
                // launch throws, the catch swallows it, and the user stays on this screen.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+915550100123"));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case R.id.Homeicon:
                // Resets the chat tab's icon and label to the inactive look before leaving.
                ImageView imageViewcha = (ImageView) findViewById(R.id.img_chat);
                imageViewcha.setImageResource(R.mipmap.chat_i);
                TextView textViewCha2 = (TextView) findViewById(R.id.txt_chat);
                textViewCha2.setTextColor(Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Main2Activity.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                startActivity(intent);
                // Home replaces this screen instead of stacking on it; the other tabs keep it on
                // the back stack.
                finish();
                return;
            case R.id.Wishicon:
                ImageView imageViewcha1 = (ImageView) findViewById(R.id.img_chat);
                imageViewcha1.setImageResource(R.mipmap.chat_i);
                TextView textViewCha1 = (TextView) findViewById(R.id.txt_chat);
                textViewCha1.setTextColor(Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Wishlist.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                break;
            case R.id.Accticon:
                ImageView imageViewcha2 = (ImageView) findViewById(R.id.img_chat);
                imageViewcha2.setImageResource(R.mipmap.chat_i);
                TextView textViewCha3 = (TextView) findViewById(R.id.txt_chat);
                textViewCha3.setTextColor(Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Account.class);
                MyApp.prefsEditor.putString("Category_T", "").commit();
                break;
            // Unlike the other tabs, tracking leaves "Category_T" as it is.
            case R.id.trackingicon:
                ImageView imageViewchatt = (ImageView) findViewById(R.id.img_chat);
                imageViewchatt.setImageResource(R.mipmap.chat_i);
                TextView textViewChatt = (TextView) findViewById(R.id.txt_chat);
                textViewChatt.setTextColor(Color.parseColor("#000000"));
                intent = new Intent(getApplicationContext(), Orders.class);
                break;
            default:
                return;

        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        activity = this;
        // The connectivity checker is a shared static field, here rebuilt with this activity as
        // its context.
        AppConfig.connectivity = new ConnectionChecker(this);
        cartPrefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        wishlistIds = cartPrefs.getString("Wishlist", "");
        DebugLog.log("Wishlist array", wishlistIds);


        category = getIntent().getStringExtra("Category");
        // The category name from the intent becomes the toolbar title.
        setupToolbar(category);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView)findViewById(R.id.my_recycler_view);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyprodlay);

        homeIcon = (LinearLayout) findViewById(R.id.Homeicon);
        accountIcon = (LinearLayout) findViewById(R.id.Accticon);
        chatIcon = (LinearLayout) findViewById(R.id.Chaticon);
        trackingIcon = (LinearLayout) findViewById(R.id.trackingicon);
        wishIcon = (LinearLayout) findViewById(R.id.Wishicon);
        LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottombar);
        TextView homeTxt = (TextView)findViewById(R.id.txt_home);
        TextView hotprodTxt = (TextView)findViewById(R.id.txt_hot_offers);
        TextView cartTxt = (TextView)findViewById(R.id.txt_cart);
        TextView wishTxt = (TextView)findViewById(R.id.txt_wishlist);
        TextView accTxt = (TextView)findViewById(R.id.account);

        homeIcon.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        trackingIcon.setOnClickListener(this);
        wishIcon .setOnClickListener(this);


        // Marks the home tab as the active one with the active icon and a bold label.
        ImageView imageViewHome = (ImageView) findViewById(R.id.img_home);
        imageViewHome.setImageResource(R.mipmap.home_a);
        TextView textViewHome1 = (TextView) findViewById(R.id.txt_home);
        textViewHome1.setTextColor(Color.parseColor("#000000"));
        textViewHome1.setTypeface(textViewHome1.getTypeface(), Typeface.BOLD);

        // Set before the task starts, because doInBackground appends it to the URL; a missing
        // extra yields "1".
        categoryId = ""+getIntent().getIntExtra("CategoryId",1);
        // Started after progressBar and emptyLayout are bound, because onPreExecute touches both
        // on the UI thread.
        BrandsTask brandsTask = new BrandsTask(activity);
        brandsTask.execute();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                LinkData data = brands.get(position);
                // The title holds the category_id string from the response, so it is parsed back
                // to an int here.
                int catId = Integer.parseInt(data.getTitle());

                System.out.println("@@ Catehory Id : " +data.getTitle());
                Intent intent1 = new Intent(MyApp.appContext, ProductList.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Stores flags for the next screen: BrandLIST=1 and the category name under
                // "CategoryName_B". The same values also go into extras, with the tapped id sent
                // as both "CategoryId" and "CategoryId_B" and "Category" left empty.
                MyApp.prefsEditor.putInt("BrandLIST", 1).commit();
                MyApp.prefsEditor.putString("Category_T", "").commit();
                MyApp.prefsEditor.putString("CategoryName_B", getIntent().getStringExtra("Category")).commit();
                intent1.putExtra("CategoryName_B", getIntent().getStringExtra("Category"));
                intent1.putExtra("Category", "");
                intent1.putExtra("Category_B", getIntent().getStringExtra("Category"));
                intent1.putExtra("CategoryId_B", catId);
                intent1.putExtra("CategoryId", catId);
                startActivity(intent1);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);

        MenuItem cart = menu.findItem(R.id.detailcart);
        SharedPreferences cartPrefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        // The cart icon becomes a badge drawable showing the count from MyApp.prefs key "Count",
        // or 0 when it is absent.
        cart.setIcon(CartBadgeHelper.buildCounterDrawable(BrandList.this,MyApp.prefs.getInt("Count", 0), R.mipmap.cart_header));

        return true;
    }
    /**
     * Fetches and parses the brand list off the UI thread; results go into the outer brands and
     * response fields as well as the return value.
     */
    public class BrandsTask extends AsyncTask<String, Void, String> {

        public BrandsTask(Context context) {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Prepares a Looper only when this worker thread has none, since preparing twice
                // on the same thread throws.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                Looper fetchLooper = Looper.myLooper();
                DebugLog.log("get", "method");

                URL connectURL = null;

                try{
                    // The URL is brandsUrl with the id appended, e.g. categoryId "7" gives
                    // brandsUrl followed by "7". On a malformed URL connectURL stays null, and the
                    // connection call below throws into the catch that sets "error".
                    connectURL = new URL(AppConfig.brandsUrl+categoryId);
                    System.out.println("@@ URL : "+connectURL);
                } catch (MalformedURLException ume) {
                    Log.d("RS", "Unable to create installation url");
                }

                try{
                    DebugLog.log("RS", "Starting url");
                    HttpURLConnection connection = (HttpURLConnection) connectURL.openConnection();
                    if(connection == null){
                        DebugLog.log("RS", "couldnt create url connection");
                    }

                    connection.setRequestMethod("GET");
                    // Every request carries the shared access token as a bearer header.
                    connection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
                    connection.setRequestProperty("Content-Type", "application/json");

                    Map responseHeaders = (Map) connection.getHeaderFields();
                    // getResponseCode sends the request; codes of 400 and up take the error path
                    // and no body is parsed.
                    int responseCode = connection.getResponseCode();
                    DebugLog.log("resp code", responseCode);

                    if(responseCode >= 400){

                        InputStream errorStream = connection.getErrorStream();

                        DebugLog.log("Error", errorStream.toString());
                        response = "error";

                    }
                    else{
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                        // Only the first line of the body is read, so the JSON must arrive on a
                        // single line.
                        response = reader.readLine();
                        reader.close();
                    }
                    connection.disconnect();


                    System.out.println("@@ Response : "+response.toString());
                    try {

                        JSONObject root = new JSONObject(response.toString());

                        String success = root.getString("success");
                        System.out.println("@@ Status : " + success);
                        // Only a "success" of "1" marks the fetch as good; any other value leaves
                        // response holding the raw body, which onPostExecute treats as a failure.
                        if (success.equalsIgnoreCase("1")) {

                            response = "1";

                            JSONArray jsonArray = root.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String  category_id  =jsonObject.getString
                                        ("category_id");

                                String parent_id = jsonObject.getString("parent_id");
                                String name = jsonObject.getString("name");
                                String original_image = jsonObject.getString("original_image");
                                String image = jsonObject.getString("image");


                                // Maps the fields as title=category_id, thumbnail=parent_id,
                                // description=name, url=image and subtitle=original_image; the
                                // click handler reads the id back from title.
                                LinkData data = new LinkData();
                                data.setTitle(category_id);
                                data.setThumbnail(parent_id);
                                data.setDescription(name);
                                data.setUrl(image);
                                data.setSubtitle(original_image);

                                brands.add(data);
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        // A missing key or bad JSON marks the whole fetch as failed, although
                        // entries parsed before it stay in brands.
                        response = "error";
                    }


                }catch(Exception ex){
                    ex.printStackTrace();
                    // Network and I/O failures end here as "error".
                    response = "error";
                    DebugLog.log("RS", "Exception in creating url");
                }

            } catch (Exception e){
                Log.e("Exception", e.getMessage(), e);
            }

            return response;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            {
                // The list is shown only when the fetch succeeded and produced at least one entry;
                // "1" with an empty data array, or any failure, shows the empty layout.
                if(s.equalsIgnoreCase("1")){

                        if(brands.size()>0) {

                            emptyLayout.setVisibility(View.GONE);
                            adapter = new BrandAdapter2(activity, R.layout.item_brand_list, brands);
                            listView.setAdapter(adapter);
                        } else

                    emptyLayout.setVisibility(View.VISIBLE);


                } else
                    emptyLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground: it shows the spinner and hides any
            // empty layout left from an earlier result.
            progressBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setProgress(0);

            super.onPreExecute();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so "Category_T" is cleared just as with the
            // back key.
            onBackPressed();
        } else if (id == R.id.detailcart) {
            // Opening the cart finishes this screen, so going back from the cart does not return
            // here.
            startActivity(new Intent(BrandList.this, Cart.class));
            finish();
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground resets the shared static id to this screen's launching id,
        // which defaults to "1".
        categoryId = ""+getIntent().getIntExtra("CategoryId",1);
        DebugLog.log("catid on resume",categoryId);
    }
}
