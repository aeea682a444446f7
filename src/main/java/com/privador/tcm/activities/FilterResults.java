/*
 * Lists the products matching a filter. onCreate reads category, brand and price range from the
 * launching intent. When the "Category" extra is "filter" and the device is online, it sends a
 * ProductFilterRequest through ServerCallTask. onResult turns each returned product into a
 * TabletItem and passes the list to showProducts, which fills the RecyclerView or shows the empty
 * layout. The view fields are found in onCreate before the request starts, so they exist when a
 * result arrives.
 */
package com.privador.tcm.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.RecyclerAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.ProductFilterRequest;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.SearchPageResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.SearchResItem;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to ServerCallTask as the callback, so server results come back through onResult.
 */
public class FilterResults extends AppCompatActivity implements ResultCallback{

    RecyclerView recyclerView;
    ImageView backButton;
    /**
     * The "CART_BADGE" preferences; its "Wishlist" string goes to the adapter.
     */
    SharedPreferences cartPrefs;
    /**
     * "1" is the default when the intent has no "CategoryId", and then the brand id is sent
     * instead.
     */
    String categoryId;
    /**
     * Gathers products across results; onCreate replaces it with a fresh list.
     */
    List<TabletItem> products = new ArrayList<>();
    private RecyclerAdapter adapter;
    LinearLayout emptyLayout;
    /**
     * Swaps the action bar title for an inflated titleview layout on a black background. It keeps
     * that layout's back image, so it must run before onCreate attaches the back listener.
     */
    private void setupToolbar(String title){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.titleview, null);
        TextView titleViewCustom = (TextView) mCustomView.findViewById(R.id.title);
        titleViewCustom.setText(title);
        Typeface type1 = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");
        titleViewCustom.setTypeface(type1);
        getSupportActionBar().setCustomView(mCustomView);
        backButton =(ImageView) mCustomView.findViewById(R.id.imgBack) ;

    }


    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
        // Only successful outcomes are handled; any other outcome changes nothing on screen.
        if(outcome.equals(Outcome.SUCCESS)){
            DebugLog.log("Main","Request Processed");
            DebugLog.log("Main",result.getMessage());
            if(result instanceof SearchPageResult){
                SearchPageResult spr = (SearchPageResult) result;
                if(spr!=null){
                    SearchResItem sri = spr.getItem();
                    if(sri!=null) {
                        DebugLog.log("new",sri.getData().toString());
                        // One TabletItem per product in the response's data array.
                        for(int i=0;i<sri.getData().length;i++) {
                            String title = sri.getData()[i].getName();
                            int productId=sri.getData()[i].getProductId();
                            String imageUrl = sri.getData()[i].getImage();
                            String price = sri.getData()[i].getPriceFormated();
                            String specialPrice = sri.getData()[i].getSpecialFormated();
                            String rating = sri.getData()[i].getRating();
                            String sortOrder = sri.getData()[i].getSortOrder();
                            String sellingCount = sri.getData()[i].getSellingCount();
                            // Defaults kept when a product has no options: an empty option id and
                            // value id "1".
                            String productOptionId = "";
                            String productOptionValueId = "1";
                            // missing options keep the defaults above
                            try {
                                productOptionId = sri.getData()[i].getOptions()[0].getProductOptionId();
                            } catch (NullPointerException ef) {

                            } catch (ArrayIndexOutOfBoundsException ea) {

                            }

                            // Takes the first value of the first option; a null or empty array
                            // leaves "1".
                            try {

                                productOptionValueId=sri.getData()[i].getOptions()[0].getOptionValue()[0].getProductOptionValueId();
                            } catch (NullPointerException ef) {

                            } catch (ArrayIndexOutOfBoundsException en) {

                            }
                            DebugLog.log("offer ",title +" "+specialPrice);
                            // The fixed "" and 0 arguments leave the remaining TabletItem fields
                            // blank for filter results.
                            products.add(new TabletItem(imageUrl,productId,title,specialPrice,price,rating,"0",productOptionId,productOptionValueId,"","","",0,"","","","","","",sortOrder,sellingCount));

                        }

                        // Rebuilds the list view from every product gathered so far.
                        showProducts(products, recyclerView);

                    }
                }
            }
        }
    }
    /**
     * An empty list shows the empty layout. Otherwise it hides that layout, builds a new
     * RecyclerAdapter with the saved wishlist string, and sets a vertical LinearLayoutManager.
     */
    public void showProducts(List<TabletItem> products, RecyclerView recyclerView) {
        if(products.isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down));

        adapter = new RecyclerAdapter(this, products, cartPrefs.getString("Wishlist",null));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, matching the layout manager above.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filterresults);
        cartPrefs=getSharedPreferences("CART_BADGE",MODE_PRIVATE);
        // Replaces the shared connectivity checker with one bound to this activity.
        AppConfig.connectivity = new ConnectionChecker(this);

        recyclerView=(RecyclerView) findViewById(R.id.my_recycler_view) ;
        emptyLayout= (LinearLayout) findViewById(R.id.emptyprodlay);
        String title=getIntent().getStringExtra("Category");
        // getIntExtra returns 1 when the extra is absent, giving "1".
        categoryId=""+getIntent().getIntExtra("CategoryId",1);
        DebugLog.log("catid",categoryId);
        setupToolbar(title);
        products=new ArrayList<TabletItem>();
        // The intent must carry a "Category" extra; any title other than "filter" loads nothing.
        if(title.length()!=0&&title.equalsIgnoreCase("filter")) {
            DebugLog.log("catid",categoryId);
            ProductFilterRequest prf=new ProductFilterRequest();
            // Category "1" means no category was given, so the "brandid" extra is sent as the
            // category ids.
            if(!categoryId.equalsIgnoreCase("1")) {
                prf.setCategoryIds(categoryId);
            }
            else

                prf.setCategoryIds(getIntent().getStringExtra("brandid"));
            prf.setMinPrice(getIntent().getStringExtra("minprice"));
            prf.setMaxPrice(getIntent().getStringExtra("maxprice"));
            if (AppConfig.connectivity.isConnected()) {
                // The result comes back to onResult on this activity.
                ServerCallTask task = new ServerCallTask(this, this, true,"post");
                new TaskExecutor<ApiRequest>().execute(task, prf);
            } else {
                Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
            }
        }
        // backButton exists only because setupToolbar ran above.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Returns true for every item, consuming it; only the home item goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                // Respond to the action bar's Up/Home button
                case android.R.id.home:
                    onBackPressed();
                    break;
            }
        return true;
    }
}
