/*
 * Robolectric tests that drive the app's cart and checkout screens against the test server held in
 * SERVER, checking both what each screen shows and what the server records. The helpers build on
 * each other: openCart logs in, fills the server's cart and opens Cart, then billing, delivery,
 * deliveryMethod, paymentMode and confirmOrder each follow one more screen and wait until it has
 * loaded, so a test starts at the step it checks. The token field holds the last login's access
 * token and is used by every direct server call and query. After each test, letCallsAnswer drains
 * pending background calls.
 */
package com.privador.tcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privador.tcm.activities.Cart;
import com.privador.tcm.activities.Checkout;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.Payment;
import com.privador.tcm.activities.Payment2;
import com.privador.tcm.activities.Thankyou;
import com.privador.tcm.activities.checkout1;
import com.privador.tcm.activities.checkout2;
import com.privador.tcm.activities.checkout3;
import com.privador.tcm.activities.checkout4;
import com.privador.tcm.activities.checkout5;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import im.delight.android.webview.AdvancedWebView;

import static com.privador.tcm.AppDriver.call;
import static com.privador.tcm.AppDriver.follow;
import static com.privador.tcm.AppDriver.nextScreen;
import static com.privador.tcm.AppDriver.text;
import static com.privador.tcm.AppDriver.waitFor;
import static com.privador.tcm.ShopTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The shadows setting puts DeviceSpinner in place for every AbsSpinner, including the Spinner
 * subclass the checkout screens use, so spinner selection follows the layout timing that
 * fillAddress waits on.
 */
@RunWith(ShopTestRunner.class)
@Config(shadows = CheckoutTest.DeviceSpinner.class)
public class CheckoutTest {

    /**
     * A spinner that tells its listener of a new selection once it has laid the selected view out, as a device does
     * (Robolectric's own tells the listener at once, before the spinner has any child view).
     */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends ShadowAbsSpinner {
        /**
         * Robolectric injects the real spinner this shadow stands beside, so the framework's own
         * method can be reached on it.
         */
        @RealObject
        AbsSpinner spinner;

        /**
         * Passes the call through the reflector, whose direct method runs the framework's
         * AbsSpinner.setSelection instead of this shadow. Calling the method on the spinner itself
         * would land back here and recurse.
         */
        @Implementation
        protected void setSelection(int position) {
            reflector(SpinnerReflector.class, spinner).setSelection(position);
        }
    }

    /**
     * Reflector bound to AbsSpinner. The Direct mark sends setSelection to the original framework
     * code and skips any shadow, which DeviceSpinner needs to avoid calling itself.
     */
    @ForType(AbsSpinner.class)
    interface SpinnerReflector {
        @Direct
        void setSelection(int position);
    }

    /**
     * Mobile numbers of two server customers. Asha's buy leads into checkout, while Ravi's leads
     * to MyProfile in the buy test.
     */
    private static final String ASHA = "9876543210", RAVI = "9123456780";
    /**
     * Set by openCart just after login. addresses, choose and the SERVER queries use it, so it is
     * only valid once a helper that logs in has run.
     */
    private String token;

    /** Lets the server calls still under way answer within this test, since their answers go to its screens. */
    @After
    public void letCallsAnswer() throws Exception {
        // The cast holds because the framework's AsyncTask pool is a ThreadPoolExecutor, which
        // exposes the active count and the queue read below.
        final ThreadPoolExecutor calls = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Done only once no task is running and none is queued. A task could otherwise still post
        // an answer after the test ends.
        waitFor(() -> calls.getActiveCount() == 0 && calls.getQueue().isEmpty());
        // Runs the main-thread work those tasks posted, so their answers reach the screens before
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a new row with no recycled view, so it does not depend on the list
     * having laid out its children. Each call reflects the adapter's current data, which is why
     * the quantity test fetches the row again after a change.
     */
    private static View row(Cart cart, int position) {
        ListView list = (ListView) cart.findViewById(R.id.cartlist);
        return list.getAdapter().getView(position, null, list);
    }

    private JSONArray addresses() throws Exception {
        // Fetches the customer's saved addresses straight from the server. Callers index this
        // array by the same position they click in the screen's address list.
        return new JSONObject(call("GET", "payment_address", token, null)).getJSONObject("data").getJSONArray("addresses");
    }

    /** Logs the customer in, puts (product id, quantity) pairs in the server's cart and opens it from the cart badge. */
    private Cart openCart(String mobile, String pincode, int... lines) throws Exception {
        Activity login = AppDriver.logIn(mobile, pincode, new Intent());
        // Read after logIn because the login sets the app's access token. Later direct calls and
        // server queries then act as this customer.
        token = AppConfig.accessToken;
        // Takes lines in pairs, so an odd count throws on lines[i + 1]. For example 40, 2, 41, 1
        // posts product 40 with quantity 2, then product 41 with quantity 1, each with the same
        // option 226.
        for (int i = 0; i < lines.length; i += 2)
            call("POST", "cart", token, "{\"product_id\":" + lines[i] + ",\"quantity\":" + lines[i + 1]
                    + ",\"option\":{\"226\":\"15\"}}");
        Main2Activity home = follow(login, Main2Activity.class);
        // Opens the cart through the home menu's cart item, as a user would, instead of starting
        // Cart directly.
        shadowOf(home).clickMenuItem(R.id.detailcart);
        final Cart cart = follow(home, Cart.class);
        // The adapter is only set once the cart has been loaded, so returning earlier would leave
        // rows and totals unset.
        waitFor(() -> ((ListView) cart.findViewById(R.id.cartlist)).getAdapter() != null);
        return cart;
    }

    /** Asha, one Galaxy S9 in the cart, on the billing address screen with her saved addresses listed. */
    private checkout1 billing(String pincode) throws Exception {
        // Product 40 with quantity 1 is the single Galaxy S9 line.
        Cart cart = openCart(ASHA, pincode, 40, 1);
        cart.findViewById(R.id.buy).performClick();
        final checkout1 billing = follow(cart, checkout1.class);
        // Both conditions are needed because the saved addresses and the state list fill in
        // separately. Either one alone can be ready while the other is still empty.
        waitFor(() -> ((LinearLayout) billing.findViewById(R.id.ll_show_address)).getChildCount() > 0
                && ((Spinner) billing.findViewById(R.id.spi_state)).getSelectedItem() != null);
        return billing;
    }

    /** Taps a saved address and waits until the server holds it as the order's billing (0) or delivery (1) address. */
    private void choose(Activity screen, int position, final int choice) throws Exception {
        // Reads the id before the click, on the assumption that layout children and server
        // addresses share one order.
        final String id = addresses().getJSONObject(position).getString("address_id");
        ((LinearLayout) screen.findViewById(R.id.ll_show_address)).getChildAt(position).performClick();
        // checkoutChoices is indexed by step. Here 0 is billing and 1 is delivery, and later tests
        // read 2 for the shipping method, 3 for the comment and 4 for the payment. Waiting for the
        // id makes sure the app's post has arrived.
        waitFor(() -> id.equals(SERVER.checkoutChoices(token).get(choice)));
    }

    private checkout2 delivery(String pincode) throws Exception {
        checkout1 billing = billing(pincode);
        // The delivery screen is only reached once a billing address is chosen, so the first saved
        // address is used.
        choose(billing, 0, 0);
        final checkout2 delivery = follow(billing, checkout2.class);
        // Waits for this screen's own address list, which loads after the screen starts.
        waitFor(() -> ((LinearLayout) delivery.findViewById(R.id.ll_show_address)).getChildCount() > 0);
        return delivery;
    }

    /** The delivery method screen for the saved address at the given position, once the server has answered it. */
    private checkout3 deliveryMethod(String pincode, int address) throws Exception {
        checkout2 delivery = delivery(pincode);
        choose(delivery, address, 1);
        final AtomicBoolean answered = new AtomicBoolean();
        // Registered before the screen is followed, so the delivery method request cannot finish
        // unseen.
        MyApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // Matches the exact delivery method URL, so other requests finishing on the shared
            // queue do not count.
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().equals(AppConfig.deliveryMethodUrl))
                answered.set(true);
        });
        checkout3 method = follow(delivery, checkout3.class);
        waitFor(answered::get);
        return method;
    }

    private checkout4 paymentMode() throws Exception {
        // Pincode 600018 with the first saved address is the delivery case the region test shows
        // the shop serving.
        checkout3 method = deliveryMethod("600018", 0);
        ((EditText) method.findViewById(R.id.edt_comments)).setText("Ring the bell");
        method.findViewById(R.id.btn_delivery_continue).performClick();
        final checkout4 mode = follow(method, checkout4.class);
        // Waits until the continue button reads Continue before handing the screen to the caller.
        waitFor(() -> text(mode, R.id.paymentcontinue).equals("Continue"));
        return mode;
    }

    @Test
    public void codNotOfferedByTheServerIsRefusedWithAMessage() throws Exception {
        // The server's data is a Gson tree, which the test only reaches by reflection.
        Object data = ReflectionHelpers.getField(SERVER, "data"); // the server's own Gson classes
        Object methods = data.getClass().getMethod("getAsJsonObject", String.class).invoke(data, "payment_methods");
        // Removing cod makes the server no longer list cash on delivery, while the app still shows
        // its button.
        Object cod = methods.getClass().getMethod("remove", String.class).invoke(methods, "cod");
        try {
            checkout4 mode = paymentMode();
            ((CheckBox) mode.findViewById(R.id.chb_payment_policy)).setChecked(true);
            ((RadioButton) mode.findViewById(R.id.rdb_cod)).setChecked(true);
            mode.findViewById(R.id.paymentcontinue).performClick();
            // Cod is picked and the policy box is ticked, so this toast can only come from the
            // server's missing method.
            assertEquals("Not able to continue", ShadowToast.getTextOfLatestToast());
        } finally {
            // The JsonElement type for add is the superclass of JsonObject. Putting cod back in
            // the finally block keeps later tests that pay cash working, even if this one fails.
            methods.getClass().getMethod("add", String.class, methods.getClass().getSuperclass()).invoke(methods, "cod", cod);
        }
    }

    /**
     * paymentRadio is the id of the payment button to pick, for example R.id.rdb_cod or
     * R.id.rdb_online.
     */
    private checkout5 confirmOrder(int paymentRadio) throws Exception {
        final checkout4 mode = paymentMode();
        ((CheckBox) mode.findViewById(R.id.chb_payment_policy)).setChecked(true);
        ((RadioButton) mode.findViewById(paymentRadio)).setChecked(true);
        mode.findViewById(R.id.paymentcontinue).performClick();
        // The next screen starts only after the app's payment post is answered, so following it at
        // once could find nothing.
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        final checkout5 confirm = follow(mode, checkout5.class);
        // Waits until the product rows are filled, since the confirm screen loads them after it
        // starts.
        waitFor(() -> ((LinearLayout) confirm.findViewById(R.id.productlinearlayout)).getChildCount() > 0);
        return confirm;
    }

    @Test
    public void cartShowsTheServersLinesCountAndTotal() throws Exception {
        // Two S9s at 54,900 make 109,800, and one product 41 brings the total_raw to 142,790, so
        // it costs 32,990. The item count is 2 + 1 = 3.
        Cart cart = openCart(ASHA, "600018", 40, 2, 41, 1);
        JSONObject data = new JSONObject(call("GET", "cart", token, null)).getJSONObject("data");
        assertEquals("142790", data.getString("total_raw"));
        assertEquals("Items: 3", text(cart, R.id.cartitems));
        assertEquals("Total : 142790", text(cart, R.id.cartTotalAmt));
        // The same total is shown raw beside Total and formatted with a thousands separator after
        // Rs.
        assertEquals("Rs. 142,790", text(cart, R.id.txt_total_amount));
        View line = row(cart, 0);
        assertEquals("Samsung Galaxy S9", text(line, R.id.cartname));
        assertEquals("Midnight Black", text(line, R.id.cartcolor));
        assertEquals("Rs. 54,900", text(line, R.id.cartprice));
        assertEquals("2", text(line, R.id.cartqty));
        assertEquals(View.GONE, cart.findViewById(R.id.emptycartlayout).getVisibility());
    }

    @Test
    public void quantityAndRemoveChangeTheServersCart() throws Exception {
        final Cart cart = openCart(ASHA, "600018", 40, 2, 41, 1);
        // Plus on the S9 row takes its quantity from 2 to 3, so the total becomes 3 × 54,900 +
        // 32,990 = 197,690.
        row(cart, 0).findViewById(R.id.cartqtyplus).performClick();
        waitFor(() -> text(cart, R.id.cartitems).equals("Items: 4"));
        assertEquals(4, SERVER.cartCount(token));
        assertEquals("Total : 197690", text(cart, R.id.cartTotalAmt));
        assertEquals("3", text(row(cart, 0), R.id.cartqty));

        // Removing the second row leaves only the three S9s: 3 × 54,900 = 164,700.
        row(cart, 1).findViewById(R.id.cartremove).performClick();
        waitFor(() -> text(cart, R.id.cartitems).equals("Items: 3"));
        assertEquals(3, SERVER.cartCount(token));
        assertEquals(1, ((ListView) cart.findViewById(R.id.cartlist)).getAdapter().getCount());
        assertEquals("Rs. 164,700", text(cart, R.id.txt_total_amount));
    }

    @Test
    public void quantityPressesAddUpBeforeTheRowIsRedrawn() throws Exception {
        final Cart cart = openCart(ASHA, "600018", 40, 1);
        // Both presses go to the same row view without fetching it again. The second press must
        // build on the first, so 1 + 2 gives 3 on the server.
        View line = row(cart, 0);
        line.findViewById(R.id.cartqtyplus).performClick();
        line.findViewById(R.id.cartqtyplus).performClick();
        waitFor(() -> text(cart, R.id.cartitems).equals("Items: 3"));
        assertEquals(3, SERVER.cartCount(token));
    }

    @Test
    public void buyAsksAGuestToLogInAndACustomerWithoutEmailForTheProfile() throws Exception {
        // Starts the app without logging in, so the cart is a guest's empty one.
        Main2Activity home = AppDriver.startApp().get();
        shadowOf(home).clickMenuItem(R.id.detailcart);
        final Cart guest = follow(home, Cart.class);
        waitFor(() -> ((ListView) guest.findViewById(R.id.cartlist)).getAdapter() != null);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.emptycartlayout).getVisibility());
        guest.findViewById(R.id.buy).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(".activities.Login", login.getComponent().getShortClassName());
        // The cart extra is checked here because it is part of the intent the guest's buy starts
        // Login with.
        assertEquals("cart", login.getStringExtra("cart"));

        Cart ravi = openCart(RAVI, "600018", 41, 1);
        ravi.findViewById(R.id.buy).performClick();
        assertEquals(".activities.MyProfile", nextScreen(ravi));
    }

    @Test
    public void billingAddressIsChosenFromTheSavedOnesOrSavedNew() throws Exception {
        final checkout1 billing = billing("600018");
        LinearLayout saved = (LinearLayout) billing.findViewById(R.id.ll_show_address);
        assertEquals(addresses().length(), saved.getChildCount());
        // One saved address shows as a single text of lines: name, street, area, a number, then
        // city with pincode.
        assertEquals("Asha Menon\n12 Anna Salai\nTeynampet\n99\nChennai 600018", ((TextView) saved.getChildAt(0)).getText().toString());
        assertEquals("India", ((Spinner) billing.findViewById(R.id.spi_country)).getSelectedItem());
        assertEquals("Tamil Nadu", ((Spinner) billing.findViewById(R.id.spi_state)).getSelectedItem());
        assertEquals("West Bengal", ((Spinner) billing.findViewById(R.id.spi_state)).getItemAtPosition(3));
        choose(billing, 0, 0);
        assertEquals(".activities.checkout2", nextScreen(billing));

        // Picking the new address option switches the screen to the form that fillAddress fills.
        billing.findViewById(R.id.rdb_newBillingAddress).performClick();
        fillAddress(billing, "Asha", "600004");
        billing.findViewById(R.id.btn_address_continue).performClick();
        waitFor(() -> shadowOf(billing).peekNextStartedActivity() != null);
        // The newly saved address is taken as the last one in the server's list, and it must also
        // be the billing choice at index 0.
        JSONObject added = addresses().getJSONObject(addresses().length() - 1);
        assertEquals(added.getString("address_id"), SERVER.checkoutChoices(token).get(0));
        assertEquals(Arrays.asList("7 Beach Road", "Chennai", "600004", "Tamil Nadu"), Arrays.asList(added.getString("address_1"),
                added.getString("city"), added.getString("postcode"), added.getString("zone")));
        assertEquals(".activities.checkout2", nextScreen(billing));
    }

    /** Fills the new address form, once its state spinner is laid out and has told the app its selection. */
    private static void fillAddress(Activity screen, String firstName, String pincode) throws Exception {
        final Spinner states = (Spinner) screen.findViewById(R.id.spi_state);
        // The selected view exists only after layout, which is when DeviceSpinner tells the
        // listener. Idling then runs that notice before the fields are set.
        waitFor(() -> states.getSelectedView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // fields and values are parallel arrays, with the pincode last.
        int[] fields = {R.id.edt_firstName, R.id.edt_lastName, R.id.edt_address1, R.id.edt_address2, R.id.edt_city, R.id.edt_postcode};
        String[] values = {firstName, "Menon", "7 Beach Road", "Mylapore", "Chennai", pincode};
        for (int i = 0; i < fields.length; i++)
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
    }

    @Test
    public void aNewAddressWithAMissingFieldOrAShortPinIsNotSaved() throws Exception {
        checkout1 billing = billing("600018");
        int saved = addresses().length();
        billing.findViewById(R.id.rdb_newBillingAddress).performClick();
        // An empty first name triggers the required error.
        fillAddress(billing, "", "600004");
        billing.findViewById(R.id.btn_address_continue).performClick();
        assertEquals("required", ((EditText) billing.findViewById(R.id.edt_firstName)).getError().toString());

        // A five-digit pin is refused, and the server's address count must stay the same as before
        // either attempt.
        fillAddress(billing, "Asha", "60004");
        billing.findViewById(R.id.btn_address_continue).performClick();
        assertEquals("Enter valid pin", ((EditText) billing.findViewById(R.id.edt_postcode)).getError().toString());
        assertEquals(saved, addresses().length());
        assertNull(nextScreen(billing));
    }

    @Test
    public void deliveryAddressMustHaveTheLoginPincode() throws Exception {
        checkout2 delivery = delivery("600018");
        final Spinner states = (Spinner) delivery.findViewById(R.id.spi_state);
        waitFor(() -> states.getSelectedItem() != null);
        assertEquals(Arrays.asList("Tamil Nadu", "West Bengal"), Arrays.asList(states.getSelectedItem(), states.getItemAtPosition(3)));
        ((LinearLayout) delivery.findViewById(R.id.ll_show_address)).getChildAt(1).performClick();
        assertEquals("Your pincode is mismatch,Kindly check product availabilty", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(delivery));

        choose(delivery, 0, 1);
        assertEquals(".activities.checkout3", nextScreen(delivery));
    }

    @Test
    public void deliveryMethodOfTheAddressRegionLeadsToPaymentMode() throws Exception {
        checkout3 method = deliveryMethod("600018", 0);
        method.findViewById(R.id.btn_delivery_continue).performClick();
        Intent next = shadowOf(method).getNextStartedActivity();
        assertEquals(".activities.checkout4", next.getComponent().getShortClassName());
        // The extra passed to payment mode is the delivery method the server offered for the
        // chosen address.
        assertEquals("free.free", next.getStringExtra("deliverycode"));
    }

    @Test
    public void aRegionTheShopDoesNotDeliverToStopsAtDeliveryMethod() throws Exception {
        // the delivery method an earlier visit found for a region the shop delivers to
        ReflectionHelpers.setStaticField(checkout3.class, "deliveryCode", "free.free");
        // Pincode 682031 with the second saved address sends the order to a region other than
        // Tamil Nadu.
        checkout3 method = deliveryMethod("682031", 1);
        method.findViewById(R.id.btn_delivery_continue).performClick();
        assertEquals("Change address, Delivery available only in Tamil nadu.", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(method));
    }

    @Test
    public void paymentModePostsTheShippingMethodAndTheChosenPayment() throws Exception {
        final checkout4 mode = paymentMode();
        // The delivery screen's continue has already posted the shipping method at index 2 and the
        // comment at index 3.
        assertEquals("free.free", SERVER.checkoutChoices(token).get(2));
        assertEquals("Ring the bell", SERVER.checkoutChoices(token).get(3));
        assertEquals("Pay Online (PayU)", text(mode, R.id.rdb_online));
        ((RadioButton) mode.findViewById(R.id.rdb_cod)).setChecked(true);
        mode.findViewById(R.id.paymentcontinue).performClick();
        // The payment policy must be ticked before any payment choice is accepted.
        assertEquals("Please check payment policy", ShadowToast.getTextOfLatestToast());

        ((CheckBox) mode.findViewById(R.id.chb_payment_policy)).setChecked(true);
        mode.findViewById(R.id.paymentcontinue).performClick();
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        assertEquals("cod", SERVER.checkoutChoices(token).get(4));
        assertEquals(".activities.checkout5", nextScreen(mode));
    }

    @Test
    public void confirmPlacesTheOrderAndThankyouShowsItsId() throws Exception {
        // Counts the orders stored under "7" first, so the test holds whatever orders earlier
        // tests placed.
        int before = SERVER.orders("7").size();
        final checkout5 confirm = confirmOrder(R.id.rdb_cod);
        assertEquals("Price (1 Item)", text(confirm, R.id.priceqtytext));
        assertEquals("Rs. 54,900", text(confirm, R.id.textView14));
        confirm.findViewById(R.id.btn_confirmOrder).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        List<String> orders = SERVER.orders("7");
        assertEquals(before + 1, orders.size());
        // The new order is appended, so it sits at index before.
        JSONObject order = new JSONObject(orders.get(before));
        assertEquals(54900, order.getInt("total"));
        assertEquals("Cash On Delivery", order.getString("payment_method"));
        assertEquals("Chennai", order.getJSONObject("shipping_address").getString("city"));
        // Placing the order empties the server cart.
        assertEquals(0, SERVER.cartCount(token));
        String orderId = order.getString("order_id");
        // The app keeps the new order's id in the CART_BADGE preferences, which the Payment2 test
        // later reads.
        assertEquals(orderId, RuntimeEnvironment.getApplication().getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE)
                .getString("Order_Id", ""));

        Thankyou thanks = follow(confirm, Thankyou.class);
        assertEquals("Order ID: " + orderId, text(thanks, R.id.txt_orderid));
        thanks.findViewById(R.id.btn_continue_shopping).performClick();
        assertEquals(".activities.Main2Activity", nextScreen(thanks));
    }

    @Test
    public void onlinePaymentOpensThankyouOnlyOnceTheOrderIsPaid() throws Exception {
        final checkout5 confirm = confirmOrder(R.id.rdb_online);
        confirm.findViewById(R.id.btn_confirmOrder).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent page = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Payment2.class.getName(), page.getComponent().getClassName());

        // The same intent builds two Payment2 screens, one before the order is paid and one after.
        final Payment2 unpaid = Robolectric.buildActivity(Payment2.class, page).setup().get();
        final AdvancedWebView web = (AdvancedWebView) unpaid.findViewById(R.id.payweb);
        waitFor(() -> web.getUrl() != null);
        // With the order unpaid, the page goes to the checkout failure route and no next screen
        // starts.
        assertTrue(web.getUrl().contains("route=checkout/failure"));
        assertNull(nextScreen(unpaid));

        // Marks paid the order id the app saved in CART_BADGE.
        SERVER.markPaid(Integer.parseInt(RuntimeEnvironment.getApplication()
                .getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE).getString("Order_Id", "")));
        final Payment2 paid = Robolectric.buildActivity(Payment2.class, page).setup().get();
        waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null);
        assertEquals(".activities.Thankyou", nextScreen(paid));
        assertTrue(paid.isFinishing());
    }

    /** Asha's order of one Galaxy J7 Pro, placed for online payment through the server's checkout steps; its id. */
    private int onlineOrder() throws Exception {
        openCart(ASHA, "600018", 42, 1);
        for (String[] step : new String[][]{{"payment_address/existing", "{\"address_id\":\"1\"}"},
                {"shipping_address/existing", "{\"address_id\":\"1\"}"}, {"shipping_method", "{\"shipping_method\":\"free.free\"}"},
                {"payment_methods", "{\"payment_method\":\"payu_sainent\",\"agree\":\"1\"}"}})
            call("POST", step[0], token, step[1]);
        return new JSONObject(call("POST", "confirm", token, null)).getJSONObject("data").getInt("order_id");
    }

    @Test
    public void paymentShowsTheLoadedPageToTheUser() throws Exception {
        onlineOrder();
        // Payment is built with no intent, so it works from the server's state after onlineOrder.
        Payment unpaid = Robolectric.buildActivity(Payment.class).setup().get();
        final WebView page = (WebView) unpaid.findViewById(R.id.payweb);
        waitFor(() -> page.getUrl() != null);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertNull(nextScreen(unpaid));
    }

    @Test
    public void paymentBearsProgressReportedBeforeThePageHasAnAddress() throws Exception {
        onlineOrder();
        Payment unpaid = Robolectric.buildActivity(Payment.class).setup().get();
        WebView page = (WebView) unpaid.findViewById(R.id.payweb);
        // A new WebView has not loaded anything and has no URL. Progress reported on it must not
        // start a screen or fail.
        shadowOf(page).getWebChromeClient().onProgressChanged(new WebView(unpaid), 10);
        assertNull(nextScreen(unpaid));
        Payment2 other = Robolectric.buildActivity(Payment2.class).setup().get();
        // The same is checked for Payment2 built with no intent.
        shadowOf((WebView) other.findViewById(R.id.payweb)).getWebChromeClient().onProgressChanged(new WebView(other), 10);
        assertNull(nextScreen(other));
    }

    @Test
    public void paymentAndCheckoutWorkWhenTheHostStartsThem() throws Exception {
        // The order is paid before Payment opens, so Payment goes straight on to Thankyou.
        SERVER.markPaid(onlineOrder());
        final Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(".activities.Thankyou", nextScreen(payment));
        // A second nextScreen finds nothing, so Thankyou was started only once.
        assertNull(nextScreen(payment));

        Checkout checkout = Robolectric.buildActivity(Checkout.class).setup().get();
        View billing = checkout.findViewById(R.id.ll_ac_and_billing);
        int shown = billing.getVisibility();
        checkout.findViewById(R.id.txt_ac_and_billing).performClick();
        // Tapping the header flips the billing section between shown and hidden, whichever state
        // it starts in.
        assertEquals(shown == View.GONE ? View.VISIBLE : View.GONE, billing.getVisibility());
    }
}
