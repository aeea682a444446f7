/*
 * Robolectric tests that start the home screen through AppDriver against the shop's test server
 * and check what it shows and which screen each tap opens. They wait for the asynchronous server
 * answers to fill the product rows, banners, brand logos, cart badge and popup. They then click
 * views and read the Intent the activity started. State is shared through the "CART_BADGE"
 * preferences, MyApp.prefs and ShopTestRunner.SERVER. Any session, cart or login flag a test needs
 * is written before startApp, so the launched screen reads it.
 */
package com.privador.tcm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.api.request.GadAccess1Request;
import com.privador.tcm.api.request.GadAccess2Request;
import com.privador.tcm.api.request.OppoProdsRequest;
import com.privador.tcm.api.request.SamsungProdsRequest;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.BestsellersRequest;
import com.privador.tcm.request.LatestRequest;
import com.privador.tcm.request.SpecialsRequest;
import com.privador.tcm.utils.TaskExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.privador.tcm.AppDriver.call;
import static com.privador.tcm.AppDriver.nextScreen;
import static com.privador.tcm.AppDriver.startApp;
import static com.privador.tcm.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class HomeTest {

    /**
     * The app's private "CART_BADGE" preferences, where the home screen reads the access token,
     * the wishlist ids and the login flags.
     */
    private static SharedPreferences cartBadge() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
    }

    /**
     * Opens a server session and stores its access_token under "AccessToken"; commit() writes
     * synchronously, so an app started afterwards already sees the token. The token is returned
     * for direct server calls made by the test.
     */
    private static String openSession() throws Exception {
        String token = new JSONObject(call("GET", "session", null, null)).getJSONObject("data").getString("access_token");
        cartBadge().edit().putString("AccessToken", token).commit();
        return token;
    }

    @Test
    public void productRowsShowTheServersProductsAndOpenTheProductPage() throws Exception {
        Main2Activity home = startApp().get();
        // Each of the seven rows must reach exactly 4 items, the size of the server's default
        // answer, before the first card is inspected.
        for (int id : new int[]{R.id.recyclernewMobiles, R.id.hotsellinggrid, R.id.samsunggrid, R.id.vivogrid,
                R.id.oppogrid, R.id.recyclergadgrid1, R.id.recyclergadgrid2}) {
            final RecyclerView row = (RecyclerView) home.findViewById(id);
            waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 4);
        }

        // Fetches the same "latest" list the first row was built from, so the first card can be
        // compared against its first product.
        JSONObject newest = new JSONObject(call("GET", "latest", AppConfig.accessToken, null))
                .getJSONObject("data").getJSONArray("products").getJSONObject(0);
        final RecyclerView newArrivals = (RecyclerView) home.findViewById(R.id.recyclernewMobiles);
        waitFor(() -> newArrivals.getChildCount() > 0);
        View card = newArrivals.getChildAt(0);
        assertEquals(newest.getString("name"), ((TextView) card.findViewById(R.id.tabname)).getText().toString());
        // A special of "0" means no offer, and the card then shows price_formated; any other value
        // is the price shown.
        String special = newest.getString("special_formated");
        assertEquals(special.equals("0") ? newest.getString("price_formated") : special,
                ((TextView) card.findViewById(R.id.tabprice)).getText().toString());

        card.findViewById(R.id.tabimage).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(".activities.ProductDetail", detail.getComponent().getShortClassName());
        assertEquals(newest.getInt("product_id"), detail.getIntExtra("product_id", 0));
    }

    @Test
    public void productRowsTakeTheProductsOfAShorterAnswer() throws Exception {
        Main2Activity home = startApp().get();
        // Requests and rows are paired by index: request i answers into row i, so the two arrays
        // must keep the same order.
        ApiRequest[] requests = {new LatestRequest(), new BestsellersRequest(), new SamsungProdsRequest(),
                new SpecialsRequest(), new OppoProdsRequest(), new GadAccess1Request(), new GadAccess2Request()};
        int[] rows = {R.id.recyclernewMobiles, R.id.hotsellinggrid, R.id.samsunggrid, R.id.vivogrid, R.id.oppogrid,
                R.id.recyclergadgrid1, R.id.recyclergadgrid2};
        for (int i = 0; i < rows.length; i++) {
            final RecyclerView row = (RecyclerView) home.findViewById(rows[i]);
            waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 4);
            String url = requests[i].getUrl();
            // Appends limit=3 with "&" when the URL already has a query and "?" otherwise, e.g.
            // "x?a=1" becomes "x?a=1&limit=3"; the field is set by reflection by its name "url".
            ReflectionHelpers.setField(requests[i], "url", url + (url.contains("?") ? "&" : "?") + "limit=3");
            // Repeats the call with the home activity as both context and listener, outside the
            // screen's own start-up.
            new TaskExecutor<>().execute(new ServerCallTask(home, home, false, "get"), requests[i]);
            // The 3 products of the shorter answer are expected to be added to the 4 already
            // shown, giving 7, not to replace them.
            waitFor(() -> row.getAdapter().getItemCount() == 4 + 3);
        }
    }

    @Test
    public void bannersRotateAndOpenTheirProductOrCategory() throws Exception {
        Main2Activity home = startApp().get();
        final ImageView banner = (ImageView) home.findViewById(R.id.adbannerimg);
        // The banner gets its click listener only once the banner data has arrived, so clicking
        // earlier would start nothing.
        waitFor(banner::hasOnClickListeners);

        banner.performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(".activities.ProductDetail", product.getComponent().getShortClassName());
        assertEquals(40, product.getIntExtra("product_id", 0));

        // Advancing the main looper 3 seconds lets the rotation move to the next banner, which
        // opens a category list instead of a product.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        banner.performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(".ProductList", category.getComponent().getShortClassName());
        assertEquals(20, category.getIntExtra("CategoryId", 0));
    }

    @Test
    public void brandLogosOfMobilesOpenTheBrandsProducts() throws Exception {
        Main2Activity home = startApp().get();
        final LinearLayout brands = (LinearLayout) home.findViewById(R.id.brandlinearlay);
        // Four logos are expected in the brand strip; the first one's extras are checked below.
        waitFor(() -> brands.getChildCount() == 4);

        brands.getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(".ProductList", list.getComponent().getShortClassName());
        assertEquals("ShopByBrand", list.getStringExtra("Category"));
        assertEquals(101, list.getIntExtra("CategoryId", 0));
        assertEquals("Samsung", list.getStringExtra("Brandname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartBadgeCountsTheServersCartAndWishlistIdsAreKept() throws Exception {
        String token = openSession();
        // A single cart line of quantity 2 is expected to give a badge count of 2.
        call("POST", "cart", token, "{\"product_id\":40,\"quantity\":2}");
        call("POST", "wishlist?product_id=41", token, null);
        call("POST", "wishlist?product_id=45", token, null);

        Main2Activity home = startApp().get();
        // Count and Wishlist come from separate server calls, so the test waits for both before
        // checking either.
        waitFor(() -> MyApp.prefs.getInt("Count", 0) == 2 && cartBadge().getString("Wishlist", null) != null);
        // Wishlist ids are kept as one comma-joined string, led by "0" and followed by the two ids
        // added above.
        assertEquals("0,41,45", cartBadge().getString("Wishlist", null));

        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        Bitmap icon = ((BitmapDrawable) toolbar.getMenu().findItem(R.id.detailcart).getIcon()).getBitmap();
        // Samples the icon at 9/16 of its width and 1/4 of its height, the upper-right spot where
        // the red badge is expected; a 48 px icon gives pixel (27, 12).
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() * 9 / 16, icon.getHeight() / 4));

        shadowOf(home).clickMenuItem(R.id.detailcart);
        assertEquals(".activities.Cart", nextScreen(home));
    }

    @Test
    public void tilesLinksAndDrawerOpenTheirScreens() throws Exception {
        Main2Activity home = startApp().get();

        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        // Calls the drawer's handler directly with the menu item instead of opening the drawer and
        // tapping.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.mobiles));
        Intent brands = shadowOf(home).getNextStartedActivity();
        assertEquals(".BrandList", brands.getComponent().getShortClassName());
        assertEquals("Mobiles", brands.getStringExtra("Category"));
        assertEquals(20, brands.getIntExtra("CategoryId", 0));

        // The pre-booking tile opens a product list for category 60.
        home.findViewById(R.id.prelayout).performClick();
        Intent prebook = shadowOf(home).getNextStartedActivity();
        assertEquals("PreBooking", prebook.getStringExtra("Category"));
        assertEquals(60, prebook.getIntExtra("CategoryId", 0));

        home.findViewById(R.id.viewallsamsung).performClick();
        assertEquals("Samsung Mobiles", shadowOf(home).getNextStartedActivity().getStringExtra("Category"));

        home.findViewById(R.id.battery).performClick();
        assertEquals("battery", shadowOf(home).getNextStartedActivity().getStringExtra("Category"));

        home.findViewById(R.id.Wishicon).performClick();
        assertEquals(".activities.Wishlist", nextScreen(home));

        home.findViewById(R.id.tvLayout).performClick();
        // This tile starts no screen; it only shows a "Coming Soon" toast.
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.searchhome).performClick();
        assertEquals(".activities.SearchActivity", nextScreen(home));
        // Opening search also finishes the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void offerPopupShowsOncePerLaunchOpensTheOfferFormAndRegistersTheDevice() throws Exception {
        // A customer id and push token stored before launch make the app register the device on
        // start; the server then lists customer "7".
        MyApp.prefsEditor.putString("customer_id", "7").putString("GCM_REGID", "push-token").commit();
        Main2Activity home = startApp().get();
        waitFor(() -> ShopTestRunner.SERVER.devices().contains("7"));
        // FLAG_POP is expected to be reset to 0 once the popup has been shown in this launch.
        assertEquals(0, MyApp.prefs.getInt("FLAG_POP", -1));

        // Keeps the last shown dialog whose homepopup image has a click listener; if none matches,
        // popup stays null and the click below throws.
        Dialog popup = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View image = dialog.findViewById(R.id.homepopup);
            if (image != null && image.hasOnClickListeners())
                popup = dialog;
        }
        popup.findViewById(R.id.homepopup).performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(".activities.OfferForm", form.getComponent().getShortClassName());
        assertEquals("1", form.getStringExtra("OfferId"));
        // Tapping the offer image also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void drawerHeaderLogsInAGuestAndLogsOutAUser() throws Exception {
        // No session or login flag is stored, so the header button acts as a login entry for a
        // guest.
        Main2Activity guest = startApp().get();
        ImageView guestButton = (ImageView) ((NavigationView) guest.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.logoutslider);
        guestButton.performClick();
        assertEquals(".activities.Login", nextScreen(guest));

        String token = openSession();
        // Marks a logged-in user with a display name, which the drawer header is expected to show.
        cartBadge().edit().putBoolean("User_Login", true).putString("User_Name", "Asha Rao").commit();
        Main2Activity home = startApp().get();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.nameslider)).getText().toString());

        header.findViewById(R.id.logoutslider).performClick();
        // Logging out asks for confirmation; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously, so the test waits until a screen has been started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(".activities.Splash", nextScreen(home));
        // Logout clears the stored token and makes the server record that token as logged out.
        assertNull(cartBadge().getString("AccessToken", null));
        assertTrue(ShopTestRunner.SERVER.loggedOut(token));
    }
}
