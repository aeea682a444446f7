/*
 * Lets the user search a list of products and categories and open the chosen entry. On first run
 * ProductSearchTask downloads the list, stores it as JSON in the shared preferences and sets
 * Splash_flag. Later runs rebuild the list from that JSON instead. The products field feeds two
 * views: an AutoCompleteTextView that offers names as suggestions and a ListView whose
 * BrandListAdapter is filtered as the text changes. A tapped row opens either ProductList for a
 * category or ProductDetail for a product.
 */
package com.privador.tcm.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.adapters.BrandListAdapter;
import com.privador.tcm.adapters.SearchAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.ProfileData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity{

	/**
	 * Shared by onCreate, the background task and the click listener. ProfileData fields are
	 * reused: name holds the product or category id, email the display name, phone the image,
	 * address the is_category flag and nickname the formatted price.
	 */
	ArrayList<ProfileData> products;

	BrandListAdapter productAdapter;

	Context context;

	AutoCompleteTextView searchInput;

	ListView listView;

	String[] suggestions;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it spans the whole task.
	 */
	ProgressDialog progressDialog;

	/**
	 * Written by doInBackground: "1" after a successful parse, "error" on an HTTP error status or
	 * a failed request, otherwise the raw first line of the body.
	 */
	String response =null;

	private Button clearButton;


	/**
	 * Runs asynchronously; the views are filled only in onPostExecute, once the download has
	 * succeeded.
	 */
	public void loadProducts(){
		new ProductSearchTask(context).execute();

	}

	/**
	 * Returns one display name per product in list order, so suggestion index i matches product
	 * index i; an empty list yields an empty array.
	 */
	public String[] extractNames(ArrayList<ProfileData> products){
		String[] names = new String[products.size()];
		for(int i=0;i<products.size();i++){
			names[i]= products.get(i).getEmail();
		}

		return names;
	}
	@Override
	public void onBackPressed() {
		// super finishes this activity; Main2Activity is then started explicitly and finish is
		// called again.
		super.onBackPressed();
		Intent intent_back = new Intent(SearchActivity.this, Main2Activity.class);

		startActivity(intent_back);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_view);
		context = this;
		// Starts empty so the adapter and listeners exist before the download; the task appends to
		// this same instance.
		products = new ArrayList<>();
		productAdapter = new BrandListAdapter(context,R.layout.actiivty_search_item,products);
		listView = findViewById(R.id.listview);
		searchInput = findViewById(R.id.autoCompleteTextView);
		clearButton = findViewById(R.id.clear);
		// Hidden until there is text to clear.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchInput.setText("");
				// Clearing the text also fires onTextChanged with an empty sequence, which hides
				// the list.
				productAdapter.notifyDataSetChanged();
				clearButton.setVisibility(View.GONE);

			}
		});
		// The product list is downloaded once and then read from the cached preferences
		if(MyApp.prefs.getInt("Splash_flag", 0) == 0){

			// Splash_flag becomes 1 only after a download that returned success with at least one
			// product, so a failed or empty download runs again on the next launch.
			loadProducts();

		}else{
			Gson gson = new Gson();
			String productsJsonString = MyApp.prefs.getString("productList", null);
			Type type = new TypeToken<ArrayList<ProfileData>>(){}.getType();

			// Replaces the list with a new instance, so the adapter is rebuilt around it below.
			products = gson.fromJson(productsJsonString, type);

			suggestions = extractNames(products);
			SearchAdapter adapter = new SearchAdapter(context,suggestions);
			// Suggestions appear only once three characters are typed: "ab" shows none, "abc"
			// does.
			searchInput.setThreshold(3);
			searchInput.setAdapter(adapter);
			productAdapter = new BrandListAdapter(context,R.layout.actiivty_search_item,products);
			listView.setAdapter(productAdapter);

			// The result list stays hidden until the user types.
			listView.setVisibility(View.GONE);
		}

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Non-empty text shows the list filtered by that text; empty text hides the list
				// and the clear button again.
				if(charSequence.length()!=0){
					clearButton.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					productAdapter.filter(charSequence.toString());
					searchInput.showDropDown();
				}

				else{
					listView.setVisibility(View.GONE);
					productAdapter.notifyDataSetChanged();
					clearButton.setVisibility(View.GONE);

				}

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// The row position indexes straight into products, the list the adapter was built
				// from.
				ProfileData item_object = products.get(i);
				System.out.println("@@ IS Category : "+products.get(i).getAddress());
				int product_id= 0;
				// An is_category value of "1" marks a category; any other value is treated as a
				// product. Both branches parse the id with Integer.parseInt, which throws
				// NumberFormatException for a non-numeric id.
				if(products.get(i).getAddress().equalsIgnoreCase("1")){
					System.out.println("@@ Category : "+item_object.getEmail());
					System.out.println("@@ Catehory Id : "+item_object.getName());

					Intent intent = new Intent(MyApp.appContext, ProductList.class);
					// Stores the category name and resets BrandLIST before ProductList starts;
					// commit writes synchronously.
					MyApp.prefsEditor.putString("CategoryName_B", item_object.getEmail()).commit();
					MyApp.prefsEditor.putInt("BrandLIST", 0).commit();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("Category",item_object.getEmail());
					intent.putExtra("Search",item_object.getEmail());
					intent.putExtra("CategoryId",Integer.parseInt(item_object.getName()));
					startActivity(intent);




				}else{
					product_id = Integer.parseInt(item_object.getName());

					Intent intent= new Intent(MyApp.appContext,ProductDetail.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("Category","Details");
					intent.putExtra("product_id",product_id);

					startActivity(intent);

					// Only the product branch closes the search screen; after a category is opened
					// it stays on the back stack.
					finish();
				}


			}
		});

		// Header back arrow: same destination as the back key, but without the default back
		// handling.
		ImageView img_back = (ImageView) findViewById(R.id.imgBack);
		img_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent_back = new Intent(SearchActivity.this, Main2Activity.class);
				startActivity(intent_back);
				finish();
			}

		});

	}


	/**
	 * Inner class, so it writes the activity's products, response and views directly; its own
	 * context field shadows the activity's.
	 */
	public class ProductSearchTask extends AsyncTask<String, Void, String> {


		Context context;

		public ProductSearchTask(Context context) {
			this.context = context;

		}

		@Override
		protected String doInBackground(String... strings) {
			HttpURLConnection urlConnection;
			try {
				// Gives the worker thread a Looper if it has none yet.
				if (Looper.myLooper() == null)
					Looper.prepare();
				Looper myLooper = Looper.myLooper();
				URL url = null;
				DebugLog.log("get", "method");


				try {
					url = new URL(AppConfig.searchUrl);
					System.out.println("@@ URL : "+url);
				} catch (MalformedURLException e) {
					Log.d("RS", "Unable to create installation url");
				}
				try {
					DebugLog.log("RS", "Starting url");
					urlConnection = (HttpURLConnection) url.openConnection();
					if (urlConnection == null)
						DebugLog.log("RS", "couldnt create url connection");
					// The method and headers must be set before getHeaderFields, which opens the
					// connection; setting them afterwards throws IllegalStateException.
					urlConnection.setRequestMethod("GET");
					String cookie=AppConfig.accessToken;

					urlConnection.setRequestProperty("Authorization", "Bearer "+cookie);
					urlConnection.setRequestProperty("Content-Type", "application/json");
					Map<String, List<String>> map = urlConnection.getHeaderFields();
					int responseCode = urlConnection.getResponseCode();

					DebugLog.log("resp code",responseCode);

					// Any 4xx or 5xx status sets "error", which then fails JSON parsing and is
					// caught below, so nothing is added.
					if (responseCode>= 400)
					{
						InputStream errStream = urlConnection.getErrorStream();
						DebugLog.log("Error", errStream.toString());
						response = "error";

					}
					else
					{
						BufferedReader in = new BufferedReader(
								new InputStreamReader(urlConnection.getInputStream()));
						// Only the first line of the body is read, so the JSON is expected on a
						// single line.
						response = in.readLine();
						in.close();

					}
					urlConnection.disconnect();

					System.out.println("@@ Response : "+response.toString());
					try {
						JSONObject root = new JSONObject(response.toString());
						String statusCode = root.getString("success");
						System.out.println("@@ Status : "+statusCode);

						// On success each entry of data is mapped to a ProfileData and appended,
						// then the whole list is written to productList for the cached branch in
						// onCreate.
						if(statusCode.equalsIgnoreCase("1")){
							response = "1";

							JSONArray jsonChildNode = root.getJSONArray("data");
							for (int i = 0; i < jsonChildNode.length(); i++) {
								JSONObject jsonObject = jsonChildNode.getJSONObject(i);
								String product_id = jsonObject.getString("product_id");
								String name = jsonObject.getString("name");
								String product_image = jsonObject.getString("original_image");
								String isCategory = jsonObject.getString("is_category");
								String price = jsonObject.getString("price_formated");
								ProfileData items = new ProfileData();
								items.setName(product_id);
								items.setEmail(name);
								items.setPhone(product_image);
								items.setAddress(isCategory);
								items.setNickname(price);
								products.add(items);

							}

							Gson gson = new Gson();
							String productListJson = gson.toJson(products);
							MyApp.prefsEditor.putString("productList", productListJson);
							MyApp.prefsEditor.commit();

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
					response ="error";
					DebugLog.log("RS", "Exception in creating url");

				}
			} catch (Exception e) {
				// Exceptions not caught inside leave response as it was and fall through to the
				// return.
				Log.e("Exception", e.getMessage(), e);
			}

			return response;
		}


		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread after doInBackground.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
			// Only a "1" result with a non-empty list sets Splash_flag and rebuilds the adapters,
			// mirroring the cached branch of onCreate.
			if(result.equalsIgnoreCase("1")){
				if(products.size()>0){
					MyApp.prefsEditor.putInt("Splash_flag", 1).commit();

					suggestions = extractNames(products);
					SearchAdapter adapter = new SearchAdapter(context,suggestions);
					searchInput.setAdapter(adapter);
					searchInput.setThreshold(3);
					productAdapter = new BrandListAdapter(context,R.layout.actiivty_search_item,products);
					listView.setAdapter(productAdapter);
					listView.setVisibility(View.GONE);

				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a spinner that the user cannot dismiss by touch or back key until
			// onPostExecute closes it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.dismiss();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("Please wait while loading...");
			progressDialog.show();
			progressDialog.setCancelable(false);

		}
	}

}
