/*
 * Tests the browsing screens end to end under ShopTestRunner: brand lists, ProductList in each of
 * its modes, sorting, wishlist hearts, filters, search, filter results, the brand and colour
 * pickers, and row binding in both list adapters. Expected values come straight from
 * stubs/shop-data.json through product and optionPairs, so rows are compared with the file's data
 * rather than copied numbers. showList builds a list and waits until rows or the empty layout
 * appear, and ids returns the product ids in row order for comparison. Started screens are read
 * from shadows, and each read consumes the intent.
 */
package com.privador.tcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privador.tcm.activities.Brand;
import com.privador.tcm.activities.Color;
import com.privador.tcm.activities.Filter;
import com.privador.tcm.activities.FilterResults;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.SearchActivity;
import com.privador.tcm.adapters.ProductListAdapter;
import com.privador.tcm.adapters.RecyclerAdapter;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.utils.LinkData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.privador.tcm.AppDriver.nextScreen;
import static com.privador.tcm.AppDriver.startApp;
import static com.privador.tcm.AppDriver.waitFor;
import static com.privador.tcm.ShopTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class BrowseTest {

    /** The shop's product with this id, as the server's data file holds it. */
    private static JSONObject product(int id) throws Exception {
        // Rereads and parses the whole file on each call; returns null for an id the file does not
        // hold.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop-data.json")), "UTF-8"))
                .getJSONArray("products");
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getInt("product_id") == id) return all.getJSONObject(i);
        return null;
    }

    /**
     * Waits for either the adapter or the visible empty-products layout, so it also returns for
     * categories with no products.
     */
    private static ProductList showList(Intent intent) throws Exception {
        final ProductList list = Robolectric.buildActivity(ProductList.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null || list.findViewById(R.id.emptyprodlay).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Product ids in row order, or an empty list when no adapter was set, as for an empty
     * category.
     */
    private static List<Integer> ids(ProductList list) {
        ListView rows = (ListView) list.findViewById(R.id.listview);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++)
            ids.add(((TabletItem) rows.getAdapter().getItem(i)).getProductId());
        return ids;
    }

    /**
     * Asks the adapter for a new view of position with no convertView, so the row is bound
     * directly, whatever the ListView has laid out.
     */
    private static View row(Activity screen, int id, int position) {
        ListView rows = (ListView) screen.findViewById(id);
        return rows.getAdapter().getView(position, null, rows);
    }

    /**
     * The next activity intent recorded on the application's shadow, for clicks whose start is not
     * read from a particular activity.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The drawer's mobiles item opens BrandList with four sub-categories. Tapping the first lists
     * its products in the server's order, and the filter receives that sub-category's id. A
     * category with nothing under it shows the empty layout.
     */
    @Test
    public void brandListShowsTheSubCategoriesAndOpensTheirProductsInSortOrder() throws Exception {
        Main2Activity home = startApp().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.mobiles));
        BrandList brands = Robolectric.buildActivity(BrandList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView subs = (ListView) brands.findViewById(R.id.my_recycler_view);
        waitFor(() -> subs.getAdapter() != null);
        assertEquals(4, subs.getAdapter().getCount());
        assertEquals("Oppo", ((TextView) row(brands, R.id.my_recycler_view, 2).findViewById(R.id.name)).getText().toString());
        // Logo links are the server's base URL followed by the image path.
        assertEquals(SERVER.baseUrl() + "image/catalog/brands/oppo.png", ((LinkData) subs.getAdapter().getItem(2)).getUrl());

        // performItemClick with a null view fires the item listener for position 0 without a row.
        subs.performItemClick(null, 0, 0);
        ProductList samsung = showList(started());
        assertEquals(Arrays.asList(43, 40, 42, 41), ids(samsung));
        samsung.findViewById(R.id.filterlayout).performClick();
        // The sub-category id reaches Filter as a string extra.
        assertEquals("101", shadowOf(samsung).getNextStartedActivity().getStringExtra("CategoryId"));

        Intent none = new Intent(home, BrandList.class).putExtra("Category", "Pre-Booking").putExtra("CategoryId", 60);
        final BrandList empty = Robolectric.buildActivity(BrandList.class, none).setup().get();
        waitFor(() -> empty.findViewById(R.id.emptyprodlay).getVisibility() == View.VISIBLE);
    }

    /**
     * Opens ProductList from each home tile and from hand-built intents, and checks the product
     * count of each mode. It compares every row's image link, name, rating and prices with the
     * data file, then checks that the first row opens ProductDetail with its id.
     */
    @Test
    public void everyModeListsItsProductsWithTheirOwnDetailsAndOpensTheProductPage() throws Exception {
        Main2Activity home = startApp().get();
        // The tiles are clicked only after home has set AppConfig.prebookCategoryId.
        waitFor(() -> AppConfig.prebookCategoryId != 0);
        List<Intent> modes = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        int[] tiles = {R.id.prelayout, R.id.viewallnewarrivals, R.id.viewallhotselling, R.id.viewallsamsung, R.id.viewallvivo,
                R.id.viewalloppo, R.id.viewallgrid1, R.id.viewallgrid2, R.id.battery, R.id.bluetooth, R.id.chargers,
                R.id.datacard, R.id.earphone, R.id.headsets, R.id.pendrive, R.id.powerbank, R.id.smartwatch, R.id.speaker};
        for (int tile : tiles) {
            home.findViewById(tile).performClick();
            modes.add(shadowOf(home).getNextStartedActivity());
        }
        // counts runs in step with modes: the i-th count belongs to the i-th tile in tiles, and 0
        // marks a tile whose list is empty.
        counts.addAll(Arrays.asList(1, 8, 8, 8, 4, 4, 4, 4, 0, 2, 2, 0, 1, 1, 1, 1, 1, 1));
        modes.add(new Intent(home, ProductList.class).putExtra("Category", "Offers"));
        modes.add(new Intent(home, ProductList.class).putExtra("Category", "ShopByBrand").putExtra("CategoryId", 104)
                .putExtra("Brandname", "Vivo"));
        modes.add(new Intent(home, ProductList.class).putExtra("Category", "Banner").putExtra("CategoryId", 20)
                .putExtra("name", "Mobiles"));
        modes.add(new Intent(home, ProductList.class).putExtra("Category", "Filter").putExtra("CategoryId", 20)
                .putExtra("brandid", "103,").putExtra("minprice", "0").putExtra("maxprice", "15000"));
        modes.add(new Intent(home, ProductList.class).putExtra("Category", "Galaxy").putExtra("Search", "Galaxy"));
        // These five counts belong to the five hand-built intents, in the order they were added.
        counts.addAll(Arrays.asList(10, 4, 14, 2, 5));

        for (int m = 0; m < modes.size(); m++) {
            ProductList list = showList(modes.get(m));
            List<Integer> ids = ids(list);
            // The mode's Category extra labels the failure message.
            assertEquals(modes.get(m).getStringExtra("Category"), (int) counts.get(m), ids.size());
            for (int i = 0; i < ids.size(); i++) {
                JSONObject p = product(ids.get(i));
                View row = row(list, R.id.listview, i);
                assertEquals(SERVER.baseUrl() + "image/" + p.getString("image"),
                        ((TabletItem) ((ListView) list.findViewById(R.id.listview)).getAdapter().getItem(i)).getImageLink());
                assertEquals(p.getString("name"), ((TextView) row.findViewById(R.id.name)).getText().toString());
                assertEquals(p.getInt("rating"), ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating(), 0);
                // Prices show as "Rs. " with US-style grouping, so 15000 becomes "Rs. 15,000".
                assertEquals(String.format(Locale.US, "Rs. %,d", p.getInt("price")),
                        ((TextView) row.findViewById(R.id.actualprice)).getText().toString());
                // The special price view is checked only for products whose special is above zero.
                if (p.getInt("special") > 0)
                    assertEquals(String.format(Locale.US, "Rs. %,d", p.getInt("special")),
                            ((TextView) row.findViewById(R.id.price)).getText().toString());
            }
            // An empty mode has no row to open.
            if (ids.isEmpty()) continue;
            row(list, R.id.listview, 0).performClick();
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(".activities.ProductDetail", detail.getComponent().getShortClassName());
            assertEquals((int) ids.get(0), detail.getIntExtra("product_id", 0));
        }
    }

    /**
     * Compares each neighbouring pair of rows by the key's value in the data file; equal values
     * pass in either direction.
     */
    private static void assertSorted(ProductList list, String key, boolean ascending) throws Exception {
        List<Integer> ids = ids(list);
        for (int i = 1; i < ids.size(); i++) {
            int before = product(ids.get(i - 1)).getInt(key), after = product(ids.get(i)).getInt(key);
            assertTrue(key + " " + ids, ascending ? before <= after : before >= after);
        }
    }

    /**
     * Each sort chip and both sort-dialog options reorder the loaded Mobiles list, and the sales
     * chip also sorts the offers list.
     */
    @Test
    public void sortSheetAndChipsReorderTheRows() throws Exception {
        Main2Activity home = startApp().get();
        ProductList list = showList(new Intent(home, ProductList.class).putExtra("Category", "Banner")
                .putExtra("CategoryId", 20).putExtra("name", "Mobiles"));
        // Checked without waitFor, since the chips reorder rows that are already loaded.
        list.findViewById(R.id.txt_lowprice).performClick();
        assertSorted(list, "price", true);
        list.findViewById(R.id.txt_popular).performClick();
        assertSorted(list, "rating", false);
        list.findViewById(R.id.txt_highprice).performClick();
        assertSorted(list, "price", false);
        list.findViewById(R.id.txt_sale).performClick();
        assertSorted(list, "sales", false);

        list.findViewById(R.id.sortlayout).performClick();
        // The sort dialog opened by sortlayout is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.sortascending).performClick();
        assertSorted(list, "price", true);
        list.findViewById(R.id.sortlayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sortdescending).performClick();
        assertSorted(list, "price", false);

        // the offers list sorts by its selling counts too
        ProductList offers = showList(new Intent(home, ProductList.class).putExtra("Category", "Offers"));
        offers.findViewById(R.id.txt_sale).performClick();
        assertSorted(offers, "sales", false);
    }

    /**
     * Tapping a row's heart adds its product to the server's wishlist and to the comma-separated
     * Wishlist preference; tapping the same heart again removes it from both.
     */
    @Test
    public void wishlistHeartAddsAndRemovesTheProduct() throws Exception {
        Main2Activity home = startApp().get();
        ProductList list = showList(new Intent(home, ProductList.class).putExtra("Category", "ShopByBrand")
                .putExtra("CategoryId", 103).putExtra("Brandname", "Oppo"));
        final int id = ids(list).get(0);
        View heart = row(list, R.id.listview, 0).findViewById(R.id.add2wish);
        heart.performClick();
        waitFor(() -> SERVER.wishlist(AppConfig.accessToken).contains(id));
        String stored = list.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE).getString("Wishlist", "");
        // Splitting and matching whole entries avoids a false match on an id that is part of
        // another, such as 4 inside 45.
        assertTrue(stored, Arrays.asList(stored.split(",")).contains(String.valueOf(id)));

        // The same heart view is tapped again, so it must switch from add to remove on its own.
        heart.performClick();
        waitFor(() -> !SERVER.wishlist(AppConfig.accessToken).contains(id));
        stored = list.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE).getString("Wishlist", "");
        assertTrue(stored, !Arrays.asList(stored.split(",")).contains(String.valueOf(id)));
    }

    /**
     * Checking one brand and a 15000 maximum in Filter opens a result list holding exactly those
     * two products, in that order.
     */
    @Test
    public void filterListsOnlyTheChosenBrandsInThePriceRange() throws Exception {
        Main2Activity home = startApp().get();
        ProductList mobiles = showList(new Intent(home, ProductList.class).putExtra("Category", "Banner")
                .putExtra("CategoryId", 20).putExtra("name", "Mobiles"));
        mobiles.findViewById(R.id.filterlayout).performClick();
        final Filter filter = Robolectric.buildActivity(Filter.class, shadowOf(mobiles).getNextStartedActivity()).setup().get();
        final ListView brands = (ListView) filter.findViewById(R.id.brandlist);
        // Row 2's checkbox exists only after all four brands have loaded.
        waitFor(() -> brands.getAdapter().getCount() == 4);
        row(filter, R.id.brandlist, 2).findViewById(R.id.brandcheck).performClick();
        ((TextView) filter.findViewById(R.id.maxValue)).setText("15000");
        filter.findViewById(R.id.apply).performClick();

        ProductList result = showList(shadowOf(filter).getNextStartedActivity());
        assertEquals(Arrays.asList(47, 45), ids(result));
    }

    /**
     * Applying with nothing chosen only shows a toast and starts no screen.
     */
    @Test
    public void filterWithNothingChosenAsksForFilters() throws Exception {
        Main2Activity home = startApp().get();
        Filter filter = Robolectric.buildActivity(Filter.class, new Intent(home, Filter.class).putExtra("CategoryId", "20"))
                .setup().get();
        filter.findViewById(R.id.apply).performClick();
        assertEquals("Select filters to apply", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(filter));
    }

    /**
     * Search matches typed text against its downloaded index. A category row opens ProductList
     * with that category's id and a product row opens the product. A second search screen built
     * afterwards matches straight away, without waiting.
     */
    @Test
    public void searchListsMatchingNamesFromTheCachedIndexAndOpensThem() throws Exception {
        Main2Activity home = startApp().get();
        home.findViewById(R.id.searchhome).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        final ListView found = (ListView) search.findViewById(R.id.listview);
        // Typing begins only once the index adapter has been set.
        waitFor(() -> found.getAdapter() != null);

        ((AutoCompleteTextView) search.findViewById(R.id.autoCompleteTextView)).setText("tab");
        // "tab" matches "Tablets", so matching here ignores case.
        assertEquals(3, found.getAdapter().getCount());
        assertEquals("Tablets", ((TextView) row(search, R.id.listview, 0).findViewById(R.id.name)).getText().toString());
        found.performItemClick(null, 0, 0);
        Intent category = started();
        assertEquals(".ProductList", category.getComponent().getShortClassName());
        assertEquals(57, category.getIntExtra("CategoryId", 0));
        // Row 1 is a product, so its intent carries product_id instead of CategoryId.
        found.performItemClick(null, 1, 1);
        assertEquals(55, started().getIntExtra("product_id", 0));

        // Built from the same intent after the first search has loaded, and queried with no
        // waitFor.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ((AutoCompleteTextView) again.findViewById(R.id.autoCompleteTextView)).setText("vivo");
        assertEquals(4, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * FilterResults lists the one product in the range, and its heart reaches the server. The
     * Brand and Color pickers load from the server and return the checked names and ids as
     * comma-terminated strings.
     */
    @Test
    public void filterResultsBrandAndColorListFromTheServer() throws Exception {
        Main2Activity home = startApp().get();
        Intent filtered = new Intent(home, FilterResults.class).putExtra("Category", "Filter").putExtra("CategoryId", 57)
                .putExtra("brandid", "").putExtra("minprice", "0").putExtra("maxprice", "10000");
        final FilterResults results = Robolectric.buildActivity(FilterResults.class, filtered).setup().get();
        final RecyclerView rows = (RecyclerView) results.findViewById(R.id.my_recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Samsung Galaxy Tab A 7.0", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.add2wish).performClick();
        waitFor(() -> SERVER.wishlist(AppConfig.accessToken).contains(55));

        final Brand brand = Robolectric.buildActivity(Brand.class).setup().get();
        waitFor(() -> ((ListView) brand.findViewById(R.id.brandlist)).getAdapter().getCount() == 9);
        row(brand, R.id.brandlist, 1).findViewById(R.id.brandcheck).performClick();
        row(brand, R.id.brandlist, 3).findViewById(R.id.brandcheck).performClick();
        shadowOf(brand).clickMenuItem(R.id.done);
        // Each pick appends its name and a comma, and its id likewise, so two picks give ids
        // "2,4,".
        assertEquals("Apple,Vivo,", shadowOf(brand).getResultIntent().getStringExtra("name"));
        assertEquals("2,4,", shadowOf(brand).getResultIntent().getStringExtra("ids"));

        final Color color = Robolectric.buildActivity(Color.class).setup().get();
        waitFor(() -> ((ListView) color.findViewById(R.id.colorlist)).getAdapter().getCount() == 5);
        row(color, R.id.colorlist, 2).findViewById(R.id.brandcheck).performClick();
        shadowOf(color).clickMenuItem(R.id.done);
        assertEquals("Gold,", shadowOf(color).getResultIntent().getStringExtra("name"));
        // Done sets the result and closes the picker.
        assertTrue(color.isFinishing());
    }

    /**
     * Builds an item for adapter tests from an id, a name made from it, the two price strings and
     * a prebooking value; the other arguments are fixed blanks and zeros plus "4".
     */
    private static TabletItem item(int id, String price, String actualPrice, int prebooking) {
        return new TabletItem("", id, "Phone " + id, price, actualPrice, "4", "0", "", "", "", "", "", prebooking,
                "", "", "", "", "", "", "0", "0");
    }

    /**
     * With a null actual price, both ProductListAdapter and RecyclerAdapter put the price string
     * in the price view, for either prebooking value.
     */
    @Test
    public void rowsOfAProductWithoutAnActualPriceShowItsPrice() throws Exception {
        Main2Activity home = startApp().get();
        ProductList list = showList(new Intent(home, ProductList.class).putExtra("Category", "Offers"));
        List<TabletItem> items = Arrays.asList(item(40, "Rs. 9,999", null, 0), item(41, "Rs. 9,999", null, 3));
        for (int i = 0; i < items.size(); i++) {
            // Each row comes from a new adapter and a null convertView, so no view is reused
            // between the two items.
            View row = new ProductListAdapter(list, items, null).getView(i, null, (ListView) list.findViewById(R.id.listview));
            assertEquals("Rs. 9,999", ((TextView) row.findViewById(R.id.price)).getText().toString());
        }
        RecyclerAdapter adapter = new RecyclerAdapter(home, items, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new RecyclerView(home), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Rs. 9,999", ((TextView) holder.itemView.findViewById(R.id.price)).getText().toString());
    }

    /**
     * Rows take the heart tag, "add" or "remove", from the current Wishlist preference for their
     * own product, even when a row view or holder is reused for another product.
     */
    @Test
    public void aRecycledRowShowsTheHeartOfItsOwnProduct() throws Exception {
        Main2Activity home = startApp().get();
        ProductList list = showList(new Intent(home, ProductList.class).putExtra("Category", "ShopByBrand")
                .putExtra("CategoryId", 103).putExtra("Brandname", "Oppo"));
        SharedPreferences badge = list.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        List<TabletItem> items = Arrays.asList(item(40, "0", "Rs. 9,999", 0), item(ids(list).get(0), "0", "Rs. 9,999", 0));
        RecyclerAdapter adapter = new RecyclerAdapter(home, items, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new RecyclerView(home), 0);

        // the wishlist holds the list's first product; then that, its last entry, is removed
        badge.edit().putString("Wishlist", "0," + ids(list).get(0)).commit();
        // A new row for position 0 and the holder bound to item 1 both show the wishlisted
        // product, so both read remove.
        View row = rows.getAdapter().getView(0, null, rows);
        adapter.bindViewHolder(holder, 1);
        assertEquals("remove", row.findViewById(R.id.add2wish).getTag());
        assertEquals("remove", holder.itemView.findViewById(R.id.add2wish).getTag());
        badge.edit().putString("Wishlist", "0").commit();
        // Passing the old row as convertView checks that a reused view is rebound for the product
        // at position 1.
        assertEquals("add", rows.getAdapter().getView(1, row, rows).findViewById(R.id.add2wish).getTag());
        // Rebinding the same holder to item 40 likewise resets its tag to add.
        adapter.bindViewHolder(holder, 0);
        assertEquals("add", holder.itemView.findViewById(R.id.add2wish).getTag());
    }

    /**
     * With a token the server does not accept, the product download fails; once its dialog is
     * down, typing still shows the clear button.
     */
    @Test
    public void searchAfterAFailedProductDownloadTakesTheTypedText() throws Exception {
        AppConfig.accessToken = "ended"; // a session the server no longer knows
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waits for the search screen's dialog to close after the failed call.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((AutoCompleteTextView) search.findViewById(R.id.autoCompleteTextView)).setText("tab");
        assertEquals(View.VISIBLE, search.findViewById(R.id.clear).getVisibility());
    }

    /**
     * Color's and FilterResults' custom title bars are visible once each screen has loaded.
     */
    @Test
    public void colorAndFilterResultsShowTheirTitleBar() throws Exception {
        Main2Activity home = startApp().get();
        final Color color = Robolectric.buildActivity(Color.class).setup().get();
        waitFor(() -> ((ListView) color.findViewById(R.id.colorlist)).getAdapter().getCount() == 5);
        assertTrue(color.getSupportActionBar().getCustomView().isShown());
        // Unlike the earlier FilterResults test, this intent has no brandid extra.
        Intent filtered = new Intent(home, FilterResults.class).putExtra("Category", "Filter").putExtra("CategoryId", 57)
                .putExtra("minprice", "0").putExtra("maxprice", "10000");
        final FilterResults results = Robolectric.buildActivity(FilterResults.class, filtered).setup().get();
        waitFor(() -> ((RecyclerView) results.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        assertTrue(results.getSupportActionBar().getCustomView().isShown());
    }

    /**
     * The executor is replaced by a no-op, so the list's call never runs; the test calls onResult
     * with FAILED itself and checks that the loading dialog closes.
     */
    @Test
    public void aFailedListLoadTakesThePleaseWaitDialogDown() throws Exception {
        Main2Activity home = startApp().get();
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the list's call to the server never goes out, and ends as a failed call does
        ProductList list = Robolectric.buildActivity(ProductList.class, new Intent(home, ProductList.class)
                .putExtra("Category", "Offers")).setup().get();
        // The dialog is already showing straight after setup, before any result.
        assertTrue(list.loadingDialog.isShowing());
        list.onResult(null, null, ResultCallback.Outcome.FAILED);
        assertFalse(list.loadingDialog.isShowing());
    }

    /**
     * A category id the server refuses still ends with the empty-products layout shown.
     */
    @Test
    public void brandListOfACategoryTheServerRefusesShowsTheEmptyMessage() throws Exception {
        Main2Activity home = startApp().get();
        final BrandList brands = Robolectric.buildActivity(BrandList.class, new Intent(home, BrandList.class)
                .putExtra("Category", "Cameras").putExtra("CategoryId", 99)).setup().get();
        waitFor(() -> brands.findViewById(R.id.emptyprodlay).getVisibility() == View.VISIBLE);
    }

    /** "option id:value id" of each value of each option on the product's page, as the server's data file holds them. */
    private static List<String> optionPairs(int id) throws Exception {
        // Rereads the data file's product_details; a product with no entry there gives no pairs.
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop-data.json")), "UTF-8"))
                .getJSONObject("product_details");
        JSONArray options = all.has("" + id) ? all.getJSONObject("" + id).getJSONArray("options") : new JSONArray();
        List<String> pairs = new ArrayList<>();
        for (int o = 0; o < options.length(); o++)
            for (int v = 0; v < options.getJSONObject(o).getJSONArray("option_value").length(); v++)
                pairs.add(options.getJSONObject(o).getString("product_option_id") + ":" + options.getJSONObject(o)
                        .getJSONArray("option_value").getJSONObject(v).getString("product_option_value_id"));
        return pairs;
    }

    /**
     * Rows from the offers, search and filter lists, plus FilterResults' products, must each carry
     * the first option and first value of their own product as the data file lists them.
     */
    @Test
    public void everyRowKeepsItsOwnProductsFirstOption() throws Exception {
        Main2Activity home = startApp().get();
        List<TabletItem> items = new ArrayList<>();
        for (Intent mode : Arrays.asList(new Intent(home, ProductList.class).putExtra("Category", "Offers"),
                new Intent(home, ProductList.class).putExtra("Category", "Galaxy").putExtra("Search", "Galaxy"),
                new Intent(home, ProductList.class).putExtra("Category", "Filter").putExtra("CategoryId", 20)
                        .putExtra("brandid", "101,").putExtra("minprice", "0").putExtra("maxprice", "100000"))) {
            ListView rows = (ListView) showList(mode).findViewById(R.id.listview);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) items.add((TabletItem) rows.getAdapter().getItem(i));
        }
        final FilterResults results = Robolectric.buildActivity(FilterResults.class, new Intent(home, FilterResults.class)
                .putExtra("Category", "Filter").putExtra("CategoryId", 101).putExtra("minprice", "0")
                .putExtra("maxprice", "100000")).setup().get();
        waitFor(() -> ((RecyclerView) results.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        // FilterResults' rows are read from its products field by reflection.
        items.addAll(ReflectionHelpers.<List<TabletItem>>getField(results, "products"));
        for (TabletItem item : items) {
            List<String> pairs = optionPairs(item.getProductId());
            // Products without options are skipped.
            if (!pairs.isEmpty())
                assertEquals(item.getName(), pairs.get(0), item.getProductOptionID() + ":" + item.getProductOptionValueId());
        }
    }

    /**
     * In a category list each row's option and value must form one of its product's listed pairs,
     * not necessarily the first.
     */
    @Test
    public void categoryRowsPairTheirOptionWithOneOfItsValues() throws Exception {
        Main2Activity home = startApp().get();
        ListView rows = (ListView) showList(new Intent(home, ProductList.class).putExtra("Category", "ShopByBrand")
                .putExtra("CategoryId", 101).putExtra("Brandname", "Samsung")).findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TabletItem item = (TabletItem) rows.getAdapter().getItem(i);
            List<String> pairs = optionPairs(item.getProductId());
            if (!pairs.isEmpty())
                assertTrue(item.getName(), pairs.contains(item.getProductOptionID() + ":" + item.getProductOptionValueId()));
        }
    }
}
