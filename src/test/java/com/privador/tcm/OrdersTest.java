/*
 * Checks, under Robolectric and against the shop server that ShopTestRunner starts, the customer's
 * order list, an order's detail and delivery map, and the wishlist. Each test reaches its screen
 * the way a user would. openFromHome logs in, builds the home screen, taps a bottom-bar icon and
 * builds the target screen from the intent that tap recorded; filledList then waits for the list's
 * adapter. The expected rows come from the server's data: the customer logged in with 9876543210
 * has orders 101 and 102 plus any placed at checkout, and 9123456780 has none.
 */
package com.privador.tcm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.OrderDetail;
import com.privador.tcm.activities.Orders;
import com.privador.tcm.activities.Wishlist;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.item.OrdersItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.privador.tcm.AppDriver.call;
import static com.privador.tcm.AppDriver.nextScreen;
import static com.privador.tcm.AppDriver.text;
import static com.privador.tcm.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class OrdersTest {

    /** Logs the customer in and opens, from the home screen's bottom bar, the screen behind the given icon. */
    private static <T extends Activity> T openFromHome(String mobile, int icon, Class<T> screen) throws Exception {
        // The intent the login screen starts next is the home screen's. Robolectric only records
        // started intents, so each screen has to be built from its intent by hand.
        Intent home = shadowOf(AppDriver.logIn(mobile, "560001", new Intent())).getNextStartedActivity();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, home).setup().get();
        // The click opens nothing by itself; it leaves the target screen's intent on the home
        // shadow for the next line to read.
        main.findViewById(icon).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ListView filledList(Activity screen, int id) throws Exception {
        final ListView list = (ListView) screen.findViewById(id);
        // Rows are read only after the list has an adapter; before that getAdapter() is null and
        // getCount() would throw.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void ordersListTheCustomersOrdersEachValueInItsColumnAndNoneShowTheEmptyLayout() throws Exception {
        Orders orders = openFromHome("9876543210", R.id.trackingicon, Orders.class);
        ListView list = filledList(orders, R.id.orderslist);
        // newest first: orders placed at checkout come before the two seeded ones
        int last = list.getAdapter().getCount() - 1;
        // With the two seeded orders and none from checkout, the count is 2, last is 1 and last -
        // 1 is 0, which holds order 102; the last row is the older order, 101.
        assertEquals("102", ((OrdersItem) list.getItemAtPosition(last - 1)).getOrderId());
        assertEquals(View.GONE, orders.findViewById(R.id.emptyorderlayout).getVisibility());
        // getView with a null convertView builds a fresh row from the adapter, so its texts can be
        // read even if the ListView has not laid that row out.
        View row = list.getAdapter().getView(last, null, list);
        assertEquals("Ordered on: 2018-05-02 10:15:00", text(row, R.id.name));
        assertEquals("Rs. 56,699", text(row, R.id.price));
        assertEquals("No of Products ordered: 2", text(row, R.id.qty));
        assertEquals("Status: Shipped", text(row, R.id.delstatus));

        // A second login, with a number that has no orders, covers the empty case: zero rows, and
        // the empty layout switches from GONE to VISIBLE.
        Orders none = openFromHome("9123456780", R.id.trackingicon, Orders.class);
        assertEquals(0, filledList(none, R.id.orderslist).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyorderlayout).getVisibility());
    }

    @Test
    public void anOrderOpensItsDetailWhichFillsTheDeliveryPointAndOpensTheMap() throws Exception {
        Orders orders = openFromHome("9876543210", R.id.trackingicon, Orders.class);
        ListView list = filledList(orders, R.id.orderslist);
        int last = list.getAdapter().getCount() - 1;
        // Position and id are both last, the index the row was built from; the click only records
        // the OrderDetail intent.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("order_id"));

        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
        final TextView products = (TextView) detail.findViewById(R.id.products);
        // The products view starts empty, so the assertions wait until it has any text.
        waitFor(() -> products.length() > 0);
        assertEquals("Samsung Galaxy S9 : Rs. 54,900\nJBL Go Portable Speaker : Rs. 1,799", products.getText().toString());
        assertEquals("Total : Rs. 56,699", text(detail, R.id.total));
        assertEquals("Status : Shipped", text(detail, R.id.order_status));
        String address = "Asha Menon, 12 MG Road, Bengaluru 560001, Karnataka, India";
        assertEquals(address, text(detail, R.id.shipping_address));
        assertEquals(address, text(detail, R.id.payment_address));

        // deviceLocations is a static list on OrderDetail that holds an entry once the detail has
        // loaded. Comparing all four values as one list reports every wrong field in a single
        // failure, and the boxed doubles must match exactly.
        OrderDetail.DeviceLocation point = OrderDetail.deviceLocations.get(0);
        assertEquals(Arrays.asList("Shipped", address, 12.9756, 77.6050),
                Arrays.asList(point.getDeviceStatus(), point.getLocationName(), point.getLatitude(), point.getLongitude()));
        detail.findViewById(R.id.btn_track).performClick();
        assertEquals(".MapsActivity1", nextScreen(detail));
    }

    @Test
    public void theMapMarksEachPointWithCoordinatesAndATappedMarkerShowsItsStatus() throws Exception {
        // an order placed at checkout has no delivery point: "0", "0"
        OrderDetail.deviceLocations = Arrays.asList(
                new OrderDetail.DeviceLocation("Shipped", "12 MG Road", 12.9756, 77.6050),
                new OrderDetail.DeviceLocation("Pending", "no point", 0, 0));
        // The static list is set before the map screen is built, so the screen draws these two
        // points.
        MapsActivity1 maps = Robolectric.buildActivity(MapsActivity1.class).setup().get();
        // Runs the tasks queued on the main looper so the map set up during setup() is ready
        // before the taps.
        shadowOf(Looper.getMainLooper()).idle();

        // the camera is on the marked point (a marker at 0,0 would have moved it there): tap the marker, then its window
        View map = maps.findViewById(R.id.map);
        // Offsets are in dp and scaled by the density: at density 2.0 the first tap lands 16 px
        // and the second 88 px above the centre of the map view.
        float density = maps.getResources().getDisplayMetrics().density;
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 8 * density);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 44 * density);
        // Only the point with coordinates carries a marker here, so the toast shows its status.
        assertEquals("Marker Name: Shipped", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(View view, float x, float y) {
        // Sends a single ACTION_UP at view-local (x, y), with zero down and event times and no
        // meta state; no ACTION_DOWN is sent first.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void wishlistShowsTheServersItemsDeletesThemThereAndMovesToTheProductPage() throws Exception {
        AppDriver.startApp();
        // Both products are put on the server's wishlist for the session token before the screen
        // opens, so the list shows exactly two rows: 41, then 45.
        call("POST", "wishlist?product_id=41", AppConfig.accessToken, null);
        call("POST", "wishlist?product_id=45", AppConfig.accessToken, null);
        Wishlist wishlist = openFromHome("9876543210", R.id.Wishicon, Wishlist.class);
        ListView list = filledList(wishlist, R.id.wishList);
        assertEquals("Items: 2", text(wishlist.getWindow().getDecorView(), R.id.wishitems));

        // Row 0 is product 41, which has no special price. Row 1 is product 45, whose regular
        // price is struck through and followed by its special price.
        View plain = list.getAdapter().getView(0, null, list), offer = list.getAdapter().getView(1, null, list);
        assertEquals("Samsung Galaxy A8+", text(plain, R.id.wishname));
        assertEquals("Rs. 32,990", text(plain, R.id.wishprice));
        assertEquals(View.GONE, plain.findViewById(R.id.wishsplprice).getVisibility());
        assertEquals("Rs. 13,990", text(offer, R.id.wishprice));
        // Masking with STRIKE_THRU_TEXT_FLAG tests that one bit, whatever other paint flags are
        // set.
        assertTrue((((TextView) offer.findViewById(R.id.wishprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Rs. 12,990", text(offer, R.id.wishsplprice));

        // The move-to-cart button opens the product page for the row's product_id; it does not
        // change the cart on this screen.
        plain.findViewById(R.id.wishmove2cart).performClick();
        Intent product = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(".activities.ProductDetail", product.getComponent().getShortClassName());
        assertEquals(41, product.getIntExtra("product_id", 0));

        plain.findViewById(R.id.removewish).performClick();
        // Removal is checked on the server first: its wishlist must be exactly [45] before the
        // adapter count and the header are read.
        waitFor(() -> ShopTestRunner.SERVER.wishlist(AppConfig.accessToken).equals(Collections.singletonList(45)));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Items: 1", text(wishlist.getWindow().getDecorView(), R.id.wishitems));
        // A fresh view of the one remaining row is built for the second removal. That removal
        // empties the server list and brings up the empty layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.removewish).performClick();
        waitFor(() -> ShopTestRunner.SERVER.wishlist(AppConfig.accessToken).isEmpty());
        assertEquals(View.VISIBLE, wishlist.findViewById(R.id.emptywishlayout).getVisibility());
    }
}
