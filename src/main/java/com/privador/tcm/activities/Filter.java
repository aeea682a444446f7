/*
 * Lets the user narrow a category's products by price range and by brand or subcategory, then
 * opens ProductList with the chosen filters. onCreate reads the category id from the launching
 * intent, sets up the price slider and sends a FilterRequest. Its reply reaches onResult, where a
 * BrandResult or SubCategoryResult replaces the checkable list and reveals the card that holds it.
 * Apply joins the checked ids, shows a toast and stays when price and brands are still at their
 * defaults, and otherwise starts ProductList and finishes. Back and up both return the category id
 * to the caller as an int.
 */
package com.privador.tcm.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.adapters.BrandAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.api.request.FilterRequest;
import com.privador.tcm.response.BrandResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.SubCategoryResult;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.BrandItem;
import com.privador.tcm.item.BrandResponseItem;
import com.privador.tcm.item.SubCategoryResponseItem;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;

public class Filter extends AppCompatActivity implements ResultCallback{

	/**
	 * These fields are static, so every instance shares them. categoryId is set in onCreate.
	 * selectedBrandIds is reset to null there and filled only by Apply. selectedBrandNames is set
	 * together with it but is never cleared.
	 */
	static String categoryId,selectedBrandIds,selectedBrandNames;
	TextView minValueText, maxValueText,applyButton, brandLabel,minLabel,maxLabel;
	RangeSeekBar<Integer> priceRangeBar;
	ListView brandList;
	ArrayList<BrandItem> brands;
	BrandAdapter brandAdapter;
	ImageView backButton;
	CardView brandCardView;
	Typeface typeface;

	private void setupToolbar(String Title)
	{
		// black action bar with a custom title view
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#000000")));

		LayoutInflater mInflater = LayoutInflater.from(Filter.this);
		View mCustomView = mInflater.inflate(R.layout.titleview, null);
		TextView txtvw=(TextView)mCustomView.findViewById(R.id.title);
		txtvw.setText(Title);
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");
		txtvw.setTypeface(typeface);
		getSupportActionBar().setCustomView(mCustomView);

		// backButton is assigned here, so onCreate must call setupToolbar before attaching its
		// listener.
		backButton=(ImageView)mCustomView.findViewById(R.id.imgBack);
	}

	/**
	 * Both handled branches clear brands before filling it, so the list shows only the latest
	 * reply. Any other result type returns before the adapter is refreshed. The card is made
	 * visible inside the loops, so a reply with no items leaves it hidden.
	 */
	@Override
	public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {

		if(outcome.equals(Outcome.SUCCESS)){
			DebugLog.log("Checkout", "Request Processed");
			DebugLog.log("Checkout", result.isSuccess());
			if(result.isSuccess()){
				if (result instanceof BrandResult) {

					BrandResult brandResult = (BrandResult) result;
					if (brandResult == null) {
						return;
					}
					brands.clear();
					BrandResponseItem brandResponseItem = brandResult.getItem();

					if (brandResponseItem == null) {
						return;
					}

					for (int i = 0; i < brandResponseItem.getData().length; i++) {
						// Brand rows carry the manufacturer id, while the subcategory branch
						// parses category id strings, so the ids Apply sends depend on which kind
						// of reply arrived.
						int id = brandResponseItem.getData()[i].getManufacturerId();
						String name = brandResponseItem.getData()[i].getName();
						DebugLog.log("name", name);
						brands.add(new BrandItem(id, name));
						brandCardView.setVisibility(View.VISIBLE);
					}


				} else if (result instanceof SubCategoryResult) {

					SubCategoryResult subCategoryResult = (SubCategoryResult) result;

					if (subCategoryResult == null) {
						return;
					}
					SubCategoryResponseItem subCategoryResponseItem = subCategoryResult.getItem();
					brands.clear();

					if(subCategoryResponseItem==null )
					{return;}
					// runs one past the end; the index exception ends the loop
					try {
						for (int i = 0; i<= subCategoryResponseItem.getData().getSubCategories().length; i++) {
						// parseInt throws NumberFormatException for a non-numeric id. Only the
						// index exception is caught, so that exception would propagate out of
						// onResult.
						int id = Integer.parseInt(subCategoryResponseItem.getData().getSubCategories()[i].getCategoryId());
						String name = subCategoryResponseItem.getData().getSubCategories()[i].getName();
						DebugLog.log("name", name + " " + id);
						brands.add(new BrandItem(id, name));
						brandCardView.setVisibility(View.VISIBLE);
					}
					}
					catch (ArrayIndexOutOfBoundsException e)
					{}
				} else {
					return;
				}

					// Reached by either handled branch after brands has been refilled, so the list
					// redraws once per reply.
					brandAdapter.notifyDataSetChanged();

				}

			}
		}

	/**
	 * The result is set before super.onBackPressed finishes the activity. parseInt requires
	 * categoryId to still hold the numeric string read in onCreate.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("CategoryId", Integer.parseInt(categoryId));
		setResult(RESULT_OK, intent);

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_filter);
		setupToolbar("Filters");

		// The caller must supply CategoryId as a numeric String extra. It is parsed for the
		// request below and again in onBackPressed and Apply, and each parse throws otherwise.
		categoryId = getIntent().getStringExtra("CategoryId");
		selectedBrandIds = null;
		DebugLog.log("filter catid",categoryId);

		typeface = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Medium.otf");
		minValueText = (TextView) findViewById(R.id.minValue);
		maxValueText = (TextView) findViewById(R.id.maxValue);
		brandLabel = (TextView) findViewById(R.id.Brand);
		minLabel = (TextView) findViewById(R.id.txt_min);
		maxLabel = (TextView) findViewById(R.id.txt_max);
		priceRangeBar = (RangeSeekBar<Integer>) findViewById(R.id.rangeseekbar);
		applyButton = (TextView) findViewById(R.id.apply);
		brandCardView = (CardView) findViewById(R.id.brandcardview);

		minValueText.setTypeface(typeface);
		maxValueText.setTypeface(typeface);
		brandLabel.setTypeface(typeface);
		maxLabel.setTypeface(typeface);
		minLabel.setTypeface(typeface);
		applyButton.setTypeface(typeface);

		// The range runs from 0 to 200000, with the upper thumb at 199999. The Apply check treats
		// the texts "0" and "199999" as the untouched defaults, so these numbers must change
		// together with it.
		priceRangeBar.setRangeValues(0, 200000);
		priceRangeBar.setSelectedMaxValue(199999);

		priceRangeBar
				.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
										Integer minValueCurrent, Integer maxValueCurrent) {

						minValueText.setText(minValueCurrent + "");
						maxValueText.setText(maxValueCurrent + "");

					}

				});

		// Makes the listener above fire while a thumb is being dragged, so the min and max labels
		// follow it live.
		priceRangeBar.setNotifyWhileDragging(true);


		brands = new ArrayList<BrandItem>();

		brandList = (ListView) findViewById(R.id.brandlist);

		brandAdapter = new BrandAdapter(getApplicationContext(), brands);
		brandList.setAdapter(brandAdapter);
		// The card stays hidden until a reply adds at least one row.
		brandCardView.setVisibility(View.GONE);

		FilterRequest filterRequest = new FilterRequest(Integer.parseInt(categoryId));
		TaskExecutor<ApiRequest> filterTaskExecutor = new TaskExecutor<ApiRequest>();
		filterTaskExecutor.execute(new ServerCallTask(this, this, true, "get"), filterRequest);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			onBackPressed();
			}
		});

		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StringBuilder stringBuilder = new StringBuilder();
				StringBuilder IdString = new StringBuilder();

				// Positions are keys into brands, and entries whose value is false are skipped.
				// Example: checked positions 1 and 3 with ids 7 and 9 give selectedBrandIds
				// "7,9,". If every entry is false, the id string is empty, and the check below
				// treats that the same as no selection.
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

					selectedBrandNames = stringBuilder.toString();
					selectedBrandIds = IdString.toString();
					Log.e("selectedIds", selectedBrandIds + "");

				}

				// Compares the displayed label text with the slider defaults. Example: min text
				// "0", max text "199999" and no ids show the toast and keep the screen open, while
				// moving either thumb or checking one row opens ProductList instead.
				if (minValueText.getText().toString().trim().equalsIgnoreCase("0") && maxValueText.getText().toString().trim().equalsIgnoreCase("199999") && TextUtils.isEmpty(selectedBrandIds))
				{
						Toast.makeText(Filter.this, "Select filters to apply", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent = new Intent(Filter.this, ProductList.class);

				    // Stores 0 under BrandLIST with a synchronous commit before ProductList is
				    // started.
				    MyApp.prefsEditor.putInt("BrandLIST",0).commit();

					// ProductList receives the mode string "Filter", the category as an int, the
					// brand id string (null if Apply never found any checked-state entries) and
					// both price bounds as the displayed text.
					intent.putExtra("Category", "Filter");
					intent.putExtra("CategoryId", Integer.parseInt(categoryId));
					intent.putExtra("brandid",selectedBrandIds);
					intent.putExtra("minprice", minValueText.getText().toString());
					intent.putExtra("maxprice", maxValueText.getText().toString());
					startActivity(intent);
					// Finishing here removes this screen from the back stack, so going back from
					// ProductList does not return to it.
					finish();
				}
			}
		});


	}

		/**
		 * Up calls onBackPressed, which returns the category id; every other item is also reported
		 * as handled.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			switch (item.getItemId()) {
				case android.R.id.home:
					onBackPressed();
					return true;

				default:
					return true;
			}
		}
}
