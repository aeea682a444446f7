/*
 * Checks the product page against the shop server's own product data, reaching the page from the
 * first new arrival on the home screen. openFromHome taps that row's image, builds ProductDetail
 * from the recorded intent and waits until the image pager holds a page. serverProduct fetches the
 * same product_id directly through call and returns its "data" object, which supplies the expected
 * values. The tests cover the page fields, adding to the cart with options and with no network,
 * the related-products list, and the zoomable image gallery.
 */
package com.privador.tcm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.ProductDetail;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.item.TabletItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.privador.tcm.AppDriver.call;
import static com.privador.tcm.AppDriver.startApp;
import static com.privador.tcm.AppDriver.text;
import static com.privador.tcm.AppDriver.waitFor;
import static com.privador.tcm.ShopTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class ProductPageTest {

    /** Opens the product page of the first new arrival on the home screen, as a user's tap does. */
    private static ProductDetail openFromHome() throws Exception {
        Main2Activity home = startApp().get();
        final RecyclerView row = (RecyclerView) home.findViewById(R.id.recyclernewMobiles);
        // The first row is tapped only once the RecyclerView has a child; before that
        // getChildAt(0) is null.
        waitFor(() -> row.getChildCount() > 0);
        row.getChildAt(0).findViewById(R.id.tabimage).performClick();
        final ProductDetail page = Robolectric.buildActivity(ProductDetail.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Tests read the page only after the pager holds at least one image page, since the
        // gallery tests tap the first one.
        waitFor(() -> ((ViewPager) page.findViewById(R.id.pager)).getChildCount() > 0);
        return page;
    }

    private static JSONObject serverProduct(ProductDetail page) throws Exception {
        // The id is the intent extra the home row put on the page, with 0 if it is absent. The
        // reply's "data" object holds the product fields.
        return new JSONObject(call("GET", "product?product_id=" + page.getIntent().getIntExtra("product_id", 0),
                AppConfig.accessToken, null)).getJSONObject("data");
    }

    @Test
    public void homeRowOpensThePageOfTheServersProduct() throws Exception {
        ProductDetail page = openFromHome();
        JSONObject product = serverProduct(page);
        assertEquals(product.getString("name"), text(page, R.id.name));
        assertEquals(product.getString("price_formated"), text(page, R.id.price));
        assertEquals(product.getString("special_formated"), text(page, R.id.special_price));
        assertEquals(product.getString("stock_status"), text(page, R.id.stock_status));
        // The description is HTML, so it is compared as the plain text that Html.fromHtml leaves
        // after stripping the markup.
        assertEquals(Html.fromHtml(product.getString("description")).toString(), text(page, R.id.description));
        // The pager must hold one page per original image.
        assertEquals(product.getJSONArray("original_images").length(),
                ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void addToCartSendsTheOptionsKeepsTheServersCountAndNeedsTheNetwork() throws Exception {
        ProductDetail page = openFromHome();
        String token = AppConfig.accessToken;
        // Two units of product 41 go into the server cart first, so the stored "Count" starts from
        // 2. The first tap must raise it to 3 and the second to 4, which shows the count follows
        // the server's cart total.
        call("POST", "cart", token, "{\"product_id\":41,\"quantity\":2}");

        page.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> MyApp.prefs.getInt("Count", 0) == 3);
        page.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> MyApp.prefs.getInt("Count", 0) == 4);
        Intent opened = page.getIntent();
        // The server keys each cart line as the product id, a space, and the options JSON built
        // from the intent's option id and value id. Both taps land on this one line, so its
        // quantity is 2, apart from the seeded line, which was sent without options.
        String line = opened.getIntExtra("product_id", 0) + " {\"" + opened.getStringExtra("product_option_id") + "\":\""
                + opened.getStringExtra("product_option_value_id") + "\"}";
        assertEquals(Integer.valueOf(2), SERVER.cartLines(token).get(line));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked DISCONNECTED, so the device reports no connection.
        for (NetworkInfo info : manager.getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        page.findViewById(R.id.add_to_cart).performClick();
        assertEquals("connect to network", ShadowToast.getTextOfLatestToast());
        // The count is still 4, so the offline tap sent nothing to the server.
        assertEquals(4, SERVER.cartCount(token));
    }

    @Test
    public void relatedProductsListTheServersRelatedProducts() throws Exception {
        ProductDetail page = openFromHome();
        // commit() writes synchronously, so BrandLIST is already stored when ProductList is built
        // after the related tap.
        MyApp.prefsEditor.putInt("BrandLIST", 1).commit();
        page.findViewById(R.id.related).performClick();
        ProductList list = Robolectric.buildActivity(ProductList.class, shadowOf(page).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null);

        // The expected names come straight from the server's related endpoint for the same product
        // id, in order.
        JSONArray related = new JSONObject(call("GET", "related?product_id=" + page.getIntent().getIntExtra("product_id", 0),
                AppConfig.accessToken, null)).getJSONArray("data");
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (int i = 0; i < related.length(); i++) expected.add(related.getJSONObject(i).getString("name"));
        for (int i = 0; i < rows.getAdapter().getCount(); i++) shown.add(((TabletItem) rows.getAdapter().getItem(i)).getName());
        // Guards against the list check passing with both lists empty.
        assertTrue(expected.size() > 0);
        assertEquals(expected, shown);
    }

    @Test
    public void tappingAnImageOpensTheZoomableGalleryOfTheProductsImages() throws Exception {
        ProductDetail page = openFromHome();
        ((ViewPager) page.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imageView).performClick();
        // The tapped image passes every original image URL, in the server's order, in the "Images"
        // extra.
        Intent opened = shadowOf(page).getNextStartedActivity();
        JSONArray images = serverProduct(page).getJSONArray("original_images");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) expected.add(images.getString(i));
        assertEquals(expected, opened.getStringArrayListExtra("Images"));

        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, opened).setup().get();
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        final LinearLayout thumbnails = (LinearLayout) gallery.findViewById(R.id.thumbnails);
        // The gallery adds one thumbnail per image, and this product has seven.
        waitFor(() -> thumbnails.getChildCount() == 7);
        // Stepping through every page makes the pager create each page's view. Item 7 is past the
        // last index, 6, and ViewPager clamps it to 6.
        for (int item = 1; item <= 7; item++) pager.setCurrentItem(item);
        waitFor(() -> pager.getChildCount() == 7);
        // Each page's SubsamplingScaleImageView must have its image and allow zooming before the
        // thumbnails are tried.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                SubsamplingScaleImageView image = (SubsamplingScaleImageView) pager.getChildAt(i).findViewById(R.id.image);
                if (!image.hasImage() || !image.isZoomEnabled()) return false;
            }
            return true;
        });

        // Thumbnail index 2 selects page index 2, the third image.
        thumbnails.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        gallery.findViewById(R.id.btn_close).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryKeepsOneThumbnailPerImageInOrderAsPagesAreMadeAgain() throws Exception {
        ProductDetail page = openFromHome();
        ((ViewPager) page.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imageView).performClick();
        ImageGallery gallery = Robolectric.buildActivity(ImageGallery.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        LinearLayout thumbnails = (LinearLayout) gallery.findViewById(R.id.thumbnails);
        // The count is taken from the adapter, so the test fits any number of images.
        int count = pager.getAdapter().getCount();
        // Going forward to the last page and back to the first makes the pager drop pages outside
        // its offscreen limit and create them again. With 7 images it visits 1 to 6, then 5 to 0.
        for (int item = 1; item < count; item++) pager.setCurrentItem(item);
        for (int item = count - 2; item >= 0; item--) pager.setCurrentItem(item);

        // Pages that were made again must not add thumbnails; there is still exactly one per
        // image.
        assertEquals(count, thumbnails.getChildCount());
        // Clicking from the last thumbnail down to the first checks that each one still selects
        // its own index, so the thumbnails stayed in order.
        for (int i = count - 1; i >= 0; i--) {
            thumbnails.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }
}
