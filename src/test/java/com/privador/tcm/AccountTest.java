/*
 * Drives login, registration, the account screen and profile editing through real activities under
 * ShopTestRunner. The checks cover what appears on screen, what SERVER has bound to
 * AppConfig.accessToken, and what lands in the CART_BADGE preferences. Every test first reaches
 * home through startApp, directly or through logIn. Server answers arrive asynchronously, so a
 * check after a click either waits with waitFor, which idles the main looper every 20 ms for up to
 * 15 seconds, or relies on the click having acted at once. Started screens are read from
 * Robolectric shadows, and each read consumes the intent.
 */
package com.privador.tcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privador.tcm.activities.Account;
import com.privador.tcm.activities.Login;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.MyProfile;
import com.privador.tcm.activities.Orders;
import com.privador.tcm.activities.RegisterUser;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.privador.tcm.AppDriver.call;
import static com.privador.tcm.AppDriver.logIn;
import static com.privador.tcm.AppDriver.nextScreen;
import static com.privador.tcm.AppDriver.startApp;
import static com.privador.tcm.AppDriver.waitFor;
import static com.privador.tcm.ShopTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SERVER, which the assertions query for customers, codes and sessions, comes from ShopTestRunner.
 */
@RunWith(ShopTestRunner.class)
public class AccountTest {

    /**
     * The app's CART_BADGE preferences, where login writes the user and guest flags and the
     * customer's name, email and mobile number for the assertions to read back.
     */
    private static SharedPreferences cartBadge() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
    }

    /**
     * A fresh intent for Login each time, so extras such as "cart" added by one test never leak
     * into another.
     */
    private static Intent loginIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), Login.class);
    }

    /** Logs in, opens home from Login and Account from home's bottom bar. */
    private static Intent accountAfterLogin(String mobile) throws Exception {
        // The pincode only has to be one the login accepts; logIn returns only after Login has
        // started its next screen.
        Login login = logIn(mobile, "560001", loginIntent());
        // getNextStartedActivity consumes the intent Login started, so home is built from exactly
        // what the login opened.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.Accticon).performClick();
        // Returns the Account intent unbuilt, so a test can build the screen from it more than
        // once.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Clicks the Account list row at position and returns the short class name of the screen it
     * started, or null when the row started nothing.
     */
    private static String clickItem(Account account, int position) {
        shadowOf((ListView) account.findViewById(R.id.acctlist)).performItemClick(position);
        return nextScreen(account);
    }

    /**
     * A full code login: Login opens home and closes itself, the server binds the session token to
     * the customer, and the id, pincode, flags and contact details are saved in preferences.
     */
    @Test
    public void theSentCodeLogsInStoresTheCustomerAndOpensHome() throws Exception {
        Login login = logIn("9876543210", "560001", loginIntent());
        assertEquals(".activities.Main2Activity", nextScreen(login));
        assertTrue(login.isFinishing());
        assertEquals("7", SERVER.customer(AppConfig.accessToken));
        assertEquals("7", MyApp.prefs.getString("customer_id", null));
        assertEquals("560001", MyApp.prefs.getString("L_Pincode", null));
        // Each flag is read with the default opposite to the expected value, so a key that was
        // never written fails the check instead of passing by chance.
        assertTrue(cartBadge().getBoolean("User_Login", false));
        assertFalse(cartBadge().getBoolean("Guest_Login", true));
        assertEquals("Asha Menon", cartBadge().getString("User_Name", null));
        assertEquals("asha.menon@mail.example", cartBadge().getString("Email", null));
        assertEquals("9876543210", cartBadge().getString("Mobile_no", null));
    }

    /**
     * With the "cart" extra, Login returns to Cart instead of home; a different mobile number
     * gives a different customer on the server.
     */
    @Test
    public void loginOpenedFromTheCartGoesBackToTheCart() throws Exception {
        Login login = logIn("9123456780", "682001", loginIntent().putExtra("cart", "cart"));
        assertEquals(".activities.Cart", nextScreen(login));
        assertEquals("8", SERVER.customer(AppConfig.accessToken));
    }

    /**
     * A five-digit number is rejected on the phone field at once, with no waitFor, and the code
     * field stays GONE.
     */
    @Test
    public void aShortNumberAsksForNoCode() throws Exception {
        startApp();
        Login login = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.phonenumber);
        phone.setText("98765");
        login.findViewById(R.id.sendotp).performClick();
        assertEquals("Enter valid number", phone.getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.otp).getVisibility());
    }

    /**
     * A wrong code gets the "mismatch" error and no session; resending and entering the current
     * code then logs in.
     */
    @Test
    public void aWrongCodeIsAMismatchAndTheResentCodeLogsIn() throws Exception {
        startApp();
        final Login login = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        final EditText otp = (EditText) login.findViewById(R.id.otp);
        ((EditText) login.findViewById(R.id.phonenumber)).setText("9876543210");
        login.findViewById(R.id.sendotp).performClick();
        // the tap returns at once: the code field shows when the server has answered
        assertEquals(View.GONE, otp.getVisibility());
        waitFor(() -> otp.getVisibility() == View.VISIBLE);
        // Adding 1 guarantees a wrong code; for example, if the server issued 4321, the field gets
        // 4322.
        otp.setText(String.valueOf(SERVER.otp("9876543210") + 1));
        ((EditText) login.findViewById(R.id.pincode)).setText("560001");
        login.findViewById(R.id.verifyotp).performClick();
        waitFor(() -> otp.getError() != null);
        assertEquals("mismatch", otp.getError().toString());
        // No customer is bound to the token and no screen was started, so a refused code leaves
        // the user on Login.
        assertNull(SERVER.customer(AppConfig.accessToken));
        assertNull(nextScreen(login));

        // the answer to the resent code shows the code field again
        otp.setVisibility(View.GONE);
        // The field was hidden just before this, so the following waitFor can only succeed once
        // the resend has been answered.
        login.findViewById(R.id.resendotp).performClick();
        waitFor(() -> otp.getVisibility() == View.VISIBLE);
        // SERVER.otp is read again after the resend, so the newest code is the one entered.
        otp.setText(String.valueOf(SERVER.otp("9876543210")));
        login.findViewById(R.id.verifyotp).performClick();
        // peek leaves the started intent in place, so nextScreen can consume it on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(".activities.Main2Activity", nextScreen(login));
    }

    /**
     * Two Login screens each request a code for the same number; the code read afterwards, the
     * last one sent, logs in from the first screen, so the check happens on the server rather than
     * per screen.
     */
    @Test
    public void theServerChecksTheCodeSoTheLastCodeSentLogsInOnEveryLoginScreen() throws Exception {
        startApp();
        final Login first = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        final Login second = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        // Each request waits for its answer before the next is sent, so the second screen's code
        // is the last one the server issued.
        for (final Login login : Arrays.asList(first, second)) {
            ((EditText) login.findViewById(R.id.phonenumber)).setText("9876543210");
            login.findViewById(R.id.sendotp).performClick();
            waitFor(() -> login.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        }
        ((EditText) first.findViewById(R.id.otp)).setText(String.valueOf(SERVER.otp("9876543210")));
        ((EditText) first.findViewById(R.id.pincode)).setText("560001");
        first.findViewById(R.id.verifyotp).performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(".activities.Main2Activity", nextScreen(first));
        assertEquals("7", SERVER.customer(AppConfig.accessToken));
    }

    /**
     * With nobody signed in, the drawer header's logoutslider opens Login, which stays open and
     * starts nothing on its own.
     */
    @Test
    public void theDrawersLoginOpensLoginWhileNobodyIsSignedIntoFirebase() throws Exception {
        Main2Activity home = startApp().get();
        // The header whose views are searched is index 0 of the NavigationView's headers.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.logoutslider).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(".activities.Login", intent.getComponent().getShortClassName());
        Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
        assertFalse(login.isFinishing());
        assertNull(nextScreen(login));
    }

    /**
     * Registration fills the country spinner from the server and the zone spinner for the chosen
     * country; changing country replaces the zones, and submitting opens home.
     */
    @Test
    public void registrationListsTheServersCountriesAndTheChosenCountrysZones() throws Exception {
        startApp();
        Login login = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        login.findViewById(R.id.registertext).performClick();
        RegisterUser register = Robolectric.buildActivity(RegisterUser.class, shadowOf(login).getNextStartedActivity()).setup().get();
        final Spinner countries = (Spinner) register.findViewById(R.id.countryid);
        final Spinner zones = (Spinner) register.findViewById(R.id.cityid);
        // A country can only be selected once the server's list has filled the adapter.
        waitFor(() -> countries.getAdapter() != null);
        countries.setSelection(position(countries, "India"));
        // Waiting for a count of 4 identifies the chosen country's zone list; position 1 holds
        // Kerala.
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 4);
        assertEquals("Kerala", zones.getItemAtPosition(1));

        // a country without zones lists no cities: none of the previous country's is left to pick
        countries.setSelection(position(countries, "Australia"));
        // An empty zone list gives no count change to wait for, so the wait is on
        // AppConfig.selectedCountryId becoming 13 after the new selection.
        waitFor(() -> AppConfig.selectedCountryId == 13);
        assertEquals(0, zones.getAdapter().getCount());

        countries.setSelection(position(countries, "United Kingdom"));
        // The one zone is selected by the spinner without a further pick, as getSelectedItem
        // shows.
        waitFor(() -> zones.getAdapter().getCount() == 1);
        assertEquals(222, AppConfig.selectedCountryId);
        assertEquals("Greater London", zones.getSelectedItem());

        // The next screen is read without waitFor, so submitting starts home synchronously.
        register.findViewById(R.id.submit).performClick();
        assertEquals(".activities.Main2Activity", nextScreen(register));
    }

    /**
     * Sets every network the ConnectivityManager reports to state, which takes the device offline
     * or back online.
     */
    private static void setNetworks(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) shadowOf(info).setConnectionStatus(state);
    }

    /**
     * Index of the first adapter item equal to name, or -1 when no item matches.
     */
    private static int position(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (name.equals(spinner.getItemAtPosition(i))) return i;
        return -1;
    }

    /**
     * The profile loads the customer from the server. In edit mode it rejects a malformed email
     * locally and refuses an email another customer already uses. Valid edits are saved to the
     * server and to CART_BADGE, and the fields are locked again afterwards.
     */
    @Test
    public void profileShowsTheCustomerAndSavesCheckedEditsToTheServer() throws Exception {
        Account account = Robolectric.buildActivity(Account.class, accountAfterLogin("9123456780")).setup().get();
        // Row 3 of the Account list opens MyProfile.
        shadowOf((ListView) account.findViewById(R.id.acctlist)).performItemClick(3);
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, shadowOf(account).getNextStartedActivity()).setup().get();
        final EditText first = (EditText) profile.findViewById(R.id.profilefirstname);
        EditText email = (EditText) profile.findViewById(R.id.profileemail);
        // The fields are filled asynchronously, so the test waits for the first name before
        // reading the others.
        waitFor(() -> first.getText().toString().equals("Ravi"));
        assertEquals("Kumar", ((EditText) profile.findViewById(R.id.profilelastname)).getText().toString());
        assertEquals("9123456780", ((EditText) profile.findViewById(R.id.profilemob)).getText().toString());

        // The fields are changed only after the edit menu item; the final isEnabled check shows
        // that saving disables them again.
        shadowOf(profile).clickMenuItem(R.id.edit);
        email.setText("ravi.kumar@");
        profile.findViewById(R.id.save).performClick();
        // The error is set immediately on save, with no waitFor, so a malformed address is caught
        // before any answer from the server.
        assertEquals("invalid email", email.getError().toString());

        // This address already belongs to the customer logged in with the other number in the
        // first test, so the server refuses it.
        email.setText("asha.menon@mail.example");
        profile.findViewById(R.id.save).performClick();
        waitFor(() -> "Email id already in use, change Email!!".equals(ShadowToast.getTextOfLatestToast()));

        email.setText("ravi.kumar@mail.example");
        ((EditText) profile.findViewById(R.id.profileaddlin1)).setText("4 Beach Road");
        ((EditText) profile.findViewById(R.id.profilecity)).setText("Kochi");
        ((EditText) profile.findViewById(R.id.profilepin)).setText("682001");
        profile.findViewById(R.id.save).performClick();
        waitFor(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the account back straight from the server with the same token, so the check proves
        // the save reached the server and not just the screen.
        JSONObject saved = new JSONObject(call("GET", "account", AppConfig.accessToken, null)).getJSONObject("data");
        assertEquals("ravi.kumar@mail.example", saved.getString("email"));
        assertEquals(Arrays.asList("4 Beach Road", "Kochi", "682001"),
                Arrays.asList(saved.getString("address_1"), saved.getString("city"), saved.getString("postcode")));
        // The saved email is also copied into CART_BADGE.
        assertEquals("ravi.kumar@mail.example", cartBadge().getString("Email", null));
        assertFalse(email.isEnabled());
    }

    /**
     * Account shows the logged-in customer and opens Orders, Cart, Wishlist and MyProfile from
     * rows 0 to 3. Logout fails while offline; once online it ends the session on the server,
     * deletes all shared preferences and returns to Login.
     */
    @Test
    public void accountShowsTheCustomerOpensItsScreensAndLogsOut() throws Exception {
        Intent intent = accountAfterLogin("9876543210");
        Account account = Robolectric.buildActivity(Account.class, intent).setup().get();
        assertEquals("Asha Menon", ((TextView) account.findViewById(R.id.acctname)).getText().toString());
        assertEquals("asha.menon@mail.example", ((TextView) account.findViewById(R.id.acctemail)).getText().toString());
        // clickItem consumes each started intent, so every assertion sees only the screen its own
        // row opened.
        assertEquals(".activities.Orders", clickItem(account, 0));
        assertEquals(".activities.Wishlist", clickItem(account, 2));
        assertEquals(".activities.MyProfile", clickItem(account, 3));
        assertEquals(".activities.Cart", clickItem(account, 1));

        // A fresh Account from the same intent, built after the row clicks, runs the logout.
        account = Robolectric.buildActivity(Account.class, intent).setup().get();
        TextView login = (TextView) account.findViewById(R.id.login);
        assertEquals("Logout", login.getText().toString());
        // offline the logout cannot reach the server: the customer stays logged in and is told so
        setNetworks(NetworkInfo.State.DISCONNECTED);
        login.performClick();
        // The confirm dialog's negative button is the one that goes ahead with the logout here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the offline path finish, so the toast and the unchanged
        // label can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Logout", login.getText().toString());
        assertEquals("connect to network", ShadowToast.getTextOfLatestToast());
        assertTrue(cartBadge().getBoolean("User_Login", false));
        setNetworks(NetworkInfo.State.CONNECTED);
        login.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        final Account loggingOut = account;
        // account was reassigned, so it cannot be used in a method reference; the final copy
        // loggingOut is used instead.
        waitFor(loggingOut::isFinishing);
        assertEquals(".activities.Login", nextScreen(account));
        assertTrue(SERVER.loggedOut(AppConfig.accessToken));
        assertNull(SERVER.customer(AppConfig.accessToken));
        // Logout removes the whole shared_prefs directory beside the cache directory, not only the
        // login keys.
        assertFalse(new File(account.getCacheDir().getParent(), "shared_prefs").exists());
    }

    /**
     * A guest reaches Account with a "Login" label. The profile row opens nothing and shows a
     * toast; the orders row still opens Orders, which shows a login prompt in place of orders.
     */
    @Test
    public void aGuestIsAskedToLogInForOrdersAndProfile() throws Exception {
        startApp();
        Login login = Robolectric.buildActivity(Login.class, loginIntent()).setup().get();
        login.findViewById(R.id.guestlogin).performClick();
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.Accticon).performClick();
        Account account = Robolectric.buildActivity(Account.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Login", ((TextView) account.findViewById(R.id.login)).getText().toString());
        // null means the profile row started no activity.
        assertNull(clickItem(account, 3));
        assertEquals("Login to view your profile", ShadowToast.getTextOfLatestToast());

        shadowOf((ListView) account.findViewById(R.id.acctlist)).performItemClick(0);
        Orders orders = Robolectric.buildActivity(Orders.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("Login to view orders", ((TextView) orders.findViewById(R.id.noorders)).getText().toString());
    }
}
