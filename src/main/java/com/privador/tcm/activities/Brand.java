/*
 * Lets the user pick brands from a list loaded from the server and hands the choice back to the
 * calling screen. onCreate sends a ManufacturersRequest when online, and onResult appends each
 * returned manufacturer to the brands list that BrandAdapter also holds, then refreshes it.
 * Tapping Done reads the adapter's checked rows, joins their names and ids into comma-terminated
 * strings, and returns them as the "name" and "ids" extras with RESULT_OK. Back and the home item
 * do not leave the screen; the shown code finishes only from Done.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.adapters.BrandAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.BrandItem;
import com.privador.tcm.item.BrandResponseItem;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.ManufacturersRequest;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.BrandResult;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Brand extends AppCompatActivity implements ResultCallback{

    /**
     * brands is the same list instance passed to the adapter, so appending to it and notifying
     * refreshes the rows.
     */
    ListView brandList;
    ImageView backButton;
    ArrayList<BrandItem> brands;
    BrandAdapter adapter;

    /**
     * Must run before backButton gets its listener in onCreate, because this is where backButton
     * is assigned from the inflated custom title view.
     */
    private void setupToolbar(String name) {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#000000"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        LayoutInflater mInflater = LayoutInflater.from(this);
        final View mCustomView = mInflater.inflate(R.layout.titleview, null);
        TextView titleTV = (TextView) mCustomView.findViewById(R.id.title);
        titleTV.setText(name);
        getSupportActionBar().setCustomView(mCustomView);
        backButton = (ImageView)mCustomView.findViewById(R.id.imgBack);
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, ResultCallback.Outcome paramOutcome) {

        // Acts only on a successful outcome whose result reports success and is a BrandResult.
        // Anything else leaves the list as it was.
        if (paramOutcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Checkout", "Request Processed");
            DebugLog.log("Checkout",result.isSuccess());
            if (result.isSuccess()) {
                if(result instanceof BrandResult)
                {
                    BrandResult brandresult = (BrandResult)result;

                    if(brandresult!=null){

                        BrandResponseItem brandresponse = brandresult.getItem();

                        if(brandresponse!=null){
                            // Copies each manufacturer's id and name into a BrandItem, keeping the
                            // server's order, which is also the row order Done uses to look up
                            // selections.
                            for(int i=0;i<brandresponse.getData().length;i++)
                            {
                                int brandId = brandresponse.getData()[i].getManufacturerId();
                                String brandName = brandresponse.getData()[i].getName();
                                DebugLog.log("name",brandName);

                                BrandItem brandItem = new BrandItem(brandId,brandName);
                                brands.add(brandItem);
                            }

                            adapter.notifyDataSetChanged();
                        }


                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation does nothing on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        AppConfig.connectivity = new ConnectionChecker(this);
        setupToolbar("Brand");

        brands = new ArrayList<>();
        brandList = (ListView)findViewById(R.id.brandlist);

        adapter = new BrandAdapter(getApplicationContext(),brands);
        brandList.setAdapter(adapter);

        // Without a connection no request is sent and the list stays empty, so Done can only
        // return empty strings.
        if (AppConfig.connectivity.isConnected()) {

            ApiRequest request = new ManufacturersRequest();
            new TaskExecutor<>().execute(new ServerCallTask(Brand.this, Brand.this, true,"get"), new ApiRequest[]{request});
        }
        else {
            Toast.makeText(Brand.this, "connect to network", Toast.LENGTH_SHORT).show();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.brandmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumes the home/up tap without navigating, matching the empty back handling.
        if (id == android.R.id.home) {
            return true;
        }
        else if(id==R.id.done) {
            StringBuilder selectedNames = new StringBuilder();
            StringBuilder selectedIds = new StringBuilder();
            // Keys are row positions and values are whether each is checked. Entries with false
            // are skipped.
            SparseBooleanArray checked = adapter.getCheckedStates();
            if(checked.size()>0){
                for(int i=0; i<checked.size(); i++){
                    if(checked.valueAt(i)){
                        DebugLog.log("seleted",checked.valueAt(i));
                        // keyAt(i) is a row position used as an index into brands. For example,
                        // with brands (5,"A"),(9,"B"),(12,"C") and rows 0 and 2 checked, name
                        // becomes "A,C," and ids "5,12,".
                        String selectedName = brands.get(checked.keyAt(i)).getName();
                        int ids = brands.get(checked.keyAt(i)).getId();

                        selectedNames.append(selectedName + ",");
                        selectedIds.append(ids + ",");
                    }
                }

            }
            // A fresh intent carries the result. With nothing checked, both extras are empty
            // strings and the result is still RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("name",selectedNames.toString());
            intent.putExtra("ids",selectedIds.toString());
            Brand.this.setResult(RESULT_OK, intent);
            Brand.this.finish();
        }

        return true;
    }
}
