/*
 * Lists colors fetched from the server in a checkable list and returns the checked names and ids
 * to the caller. onCreate builds the toolbar, binds an empty list to BrandAdapter and starts a
 * ColorRequest. Its reply reaches onResult, which appends one BrandItem per color and refreshes
 * the adapter. The Done menu item reads the adapter's checked positions, joins names and ids into
 * comma-terminated strings, returns them as the RESULT_OK extras "name" and "ids", and finishes.
 * setupToolbar must run before the back listener is attached, because that method is where
 * backButton is assigned.
 */
package com.privador.tcm.activities;

import android.content.Intent;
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
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.api.request.ColorRequest;
import com.privador.tcm.response.ColorResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.BrandItem;
import com.privador.tcm.item.ColorResponseItem;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Color extends AppCompatActivity implements ResultCallback {

    ListView colorList;
    /**
     * Backing list shared with brandAdapter; positions in this list are the keys of the adapter's
     * checked states.
     */
    ArrayList<BrandItem> brands;
    ImageView backButton;
    BrandAdapter brandAdapter;

    private void setupToolbar(String Title)
    {
        // black action bar with a custom title view
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#000000")));

        LayoutInflater mInflater = LayoutInflater.from(Color.this);
        View mCustomView = mInflater.inflate(R.layout.titleview, null);
        TextView txtvw=(TextView)mCustomView.findViewById(R.id.title);
        txtvw.setText(Title);
        getSupportActionBar().setCustomView(mCustomView);

        // backButton is assigned here rather than in onCreate, so it stays null until this method
        // has run.
        backButton=(ImageView)mCustomView.findViewById(R.id.imgBack);
    }

    /**
     * Results are appended, not replaced: each successful ColorResult adds its names after any
     * rows already in brands. Every row gets id 1, so checking three colors yields an ids extra of
     * "1,1,1,".
     */
    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {

        if(outcome.equals(Outcome.SUCCESS)){
            DebugLog.log("Checkout", "Request Processed");
            DebugLog.log("Checkout", result.isSuccess());
            if(result.isSuccess()){
                if (result instanceof ColorResult) {
                    ColorResult colorResult = (ColorResult) result;

                    if (colorResult == null) {
                        return;
                    }
                    ColorResponseItem colorResponseItem = colorResult.getItem();

                    if (colorResponseItem== null) {
                        return;
                    }

                    // Example: data whose names are A and B adds BrandItem(1, "A") at position 0
                    // and BrandItem(1, "B") at position 1.
                    for (int i = 0; i < colorResponseItem.getData().length; i++) {
                        String name = colorResponseItem.getData()[i].getName();
                        DebugLog.log("name", name);
                        brands.add(new BrandItem(1, name));
                    }

                    // Refreshing once after the loop makes the ListView redraw with all the new
                    // rows together.
                    brandAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Left empty without calling super, so the system back key, the custom back image and the up
     * button all leave the screen open; only Done finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);

        setupToolbar("Color");

        // brands must exist before the adapter is built and before the request is sent, because
        // onResult appends to it.
        brands = new ArrayList<BrandItem>();
        colorList = (ListView) findViewById(R.id.colorlist);

        brandAdapter = new BrandAdapter(getApplicationContext(), brands);
        colorList.setAdapter(brandAdapter);

        ColorRequest colorRequest = new ColorRequest();
        TaskExecutor<ApiRequest> colorRequestTaskExecutor = new TaskExecutor<ApiRequest>();
        colorRequestTaskExecutor.execute(new ServerCallTask(this, this, true, "get"), colorRequest);

        // backButton is non-null here only because setupToolbar ran earlier in onCreate.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates brandmenu, which supplies the Done item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.brandmenu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;

            case R.id.done:
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder IdString = new StringBuilder();

                // Checked states are keyed by list position, and entries whose value is false are
                // skipped. Example: positions 0 and 2 checked over names A, B and C give a name
                // string of "A,C," and an ids string of "1,1,", each ending in a comma.
                SparseBooleanArray seleted = brandAdapter.getCheckedStates();
                if (seleted.size() > 0) {
                    for (int i = 0; i < seleted.size(); i++) {
                        if (seleted.valueAt(i)) {
                            DebugLog.log("seleted", seleted.valueAt(i));
                            String selectedItem = brands.get(seleted.keyAt(i)).getName();
                            int id = brands.get(seleted.keyAt(i)).getId();
                            stringBuilder.append((selectedItem + ","));
                            IdString.append(id + ",");
                        }
                    }

                    Toast.makeText(getApplicationContext(),
                            "Selected Rows\n" + stringBuilder.toString(), Toast.LENGTH_SHORT)
                            .show();

                }

                // A result is set even when nothing is checked; in that case both extras are empty
                // strings.
                Intent intent = new Intent();
                intent.putExtra("name", stringBuilder.toString());
                intent.putExtra("ids",IdString.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        // Every item, handled or not, is reported as consumed.
        return true;


    }

}
