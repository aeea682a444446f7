/*
 * Checks the store screens reached from home: service centres by city and brand, showrooms by city
 * with their map links, the store map, the offer form reached from the home pop-up, and the help
 * and contact pages. openDrawerItem passes a drawer menu item straight to
 * onNavigationItemSelected. openOfferForm taps the pop-up image once a shown dialog holds it with
 * a click listener. Screens are entered through follow with the current screen and the expected
 * class, and lists are read once the RecyclerView has the expected number of children. The
 * server's data fixes the cities, brands, centres, showrooms and offer id expected here.
 */
package com.privador.tcm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.privador.tcm.activities.ContactUs;
import com.privador.tcm.activities.Help;
import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.MapsActivity;
import com.privador.tcm.activities.OfferForm;
import com.privador.tcm.activities.Service;
import com.privador.tcm.activities.Showroom;
import com.privador.tcm.apphelper.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static com.privador.tcm.AppDriver.follow;
import static com.privador.tcm.AppDriver.startApp;
import static com.privador.tcm.AppDriver.text;
import static com.privador.tcm.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class StoresTest {

    private static Main2Activity openDrawerItem(int item) throws Exception {
        Main2Activity home = startApp().get();
        // Calling the listener directly skips opening the drawer but still passes the menu's own
        // item.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return home;
    }

    /** Opens the offer form the way a user does: from the offer pop-up on the home screen. */
    private static OfferForm openOfferForm() throws Exception {
        Main2Activity home = startApp().get();
        // performClick returns true here because the image has a listener. The condition therefore
        // succeeds on the first dialog that shows the image, and the pop-up is tapped once.
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View image = dialog.findViewById(R.id.homepopup);
                if (image != null && image.hasOnClickListeners())
                    return image.performClick();
            }
            return false;
        });
        return follow(home, OfferForm.class);
    }

    @Test
    public void serviceListsTheCentresOfTheChosenBrandInTheChosenCity() throws Exception {
        Main2Activity home = startApp().get();
        home.findViewById(R.id.servicelayout).performClick();
        Service service = follow(home, Service.class);
        Spinner cities = (Spinner) service.findViewById(R.id.spinner_service);
        Spinner brands = (Spinner) service.findViewById(R.id.spinner_brand);
        final RecyclerView centres = (RecyclerView) service.findViewById(R.id.my_recycler_view);
        // Kochi with the preselected brand has two centres.
        waitFor(() -> centres.getChildCount() == 2);

        // The spinners hold three cities and four brands.
        assertEquals(3, cities.getCount());
        assertEquals(4, brands.getCount());
        assertEquals("Kochi", cities.getSelectedItem());
        assertEquals("Samsung", brands.getSelectedItem());
        assertEquals("Samsung Service Plaza", text(centres.getChildAt(0), R.id.store_name));
        assertEquals("Samsung Care Edappally", text(centres.getChildAt(1), R.id.store_name));
        assertEquals("NH 66, Edappally, Kochi 682024", text(centres.getChildAt(1), R.id.txt_store_name));
        assertEquals("Ph:04842802200", text(centres.getChildAt(1), R.id.txt_phone));

        // The brand at index 2 has no centre in Kochi, so the list gives way to the empty view and
        // a "Not found" toast.
        brands.setSelection(2);
        final View empty = service.findViewById(R.id.emptyservice);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Vivo", brands.getSelectedItem());
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceShowsTheCentresOfTheLastChoiceWhenCityAndBrandChangeTogether() throws Exception {
        Main2Activity home = startApp().get();
        home.findViewById(R.id.servicelayout).performClick();
        Service service = follow(home, Service.class);
        final RecyclerView centres = (RecyclerView) service.findViewById(R.id.my_recycler_view);
        waitFor(() -> centres.getChildCount() == 2);

        // the server calls run one at a time, so their answers come back in the order they were sent
        final ThreadPoolExecutor calls = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // AsyncTask work now runs on this single-thread pool instead of Robolectric's default
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(calls);
        ((Spinner) service.findViewById(R.id.spinner_service)).setSelection(1);
        ((Spinner) service.findViewById(R.id.spinner_brand)).setSelection(2);
        // Done means at least the two requests have completed, nothing is running or queued, and
        // the main looper is idle, so both results have reached the list. The list must then show
        // the one centre for city 1 with brand 2.
        waitFor(() -> calls.getCompletedTaskCount() >= 2 && calls.getActiveCount() == 0 && calls.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
        // Shutting down lets the pool's thread end; the executor serves only this test.
        calls.shutdown();
        assertEquals(1, centres.getAdapter().getItemCount());
        assertEquals("Vivo Care Jayanagar", text(centres.getChildAt(0), R.id.store_name));
    }

    @Test
    public void showroomListsTheCitysShowroomsAndOpensTheirMapLink() throws Exception {
        Main2Activity home = openDrawerItem(R.id.showroom);
        Showroom showroom = follow(home, Showroom.class);
        Spinner cities = (Spinner) showroom.findViewById(R.id.spinner_showroom);
        final RecyclerView list = (RecyclerView) showroom.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("Kochi", cities.getSelectedItem());
        assertEquals("Kochi - Edappally", text(list.getChildAt(0), R.id.store_name));
        assertEquals("Kochi - MG Road", text(list.getChildAt(1), R.id.store_name));
        assertEquals("Kochi - 682035", text(list.getChildAt(1), R.id.txt_address_line2));

        // Tapping a row opens its map link as ACTION_VIEW, with the showroom's latitude and
        // longitude in the query.
        list.getChildAt(1).performClick();
        Intent map = shadowOf(showroom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://maps.google.com/?q=9.9816,76.2823", map.getDataString());

        // City index 2 has no showrooms: the empty view shows, the toast appears and the list's
        // children go.
        cities.setSelection(2);
        final View empty = showroom.findViewById(R.id.emptyservice);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No Showrooms in this city", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void aShowroomWithoutAMapPointStillShowsItsRow() throws Exception {
        Showroom showroom = follow(openDrawerItem(R.id.showroom), Showroom.class);
        final RecyclerView list = (RecyclerView) showroom.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        ((Spinner) showroom.findViewById(R.id.spinner_showroom)).setSelection(1);
        // City index 1 still lists two rows, the second being a showroom without a map point. The
        // condition also waits for the rows to change from Kochi's.
        waitFor(() -> list.getChildCount() == 2 && "Thrissur - Poothole".equals(text(list.getChildAt(1), R.id.store_name)));
    }

    @Test
    public void mapMarksTheCityAtItsPointAndMovesTheCameraThere() throws Exception {
        // The coordinates are passed as strings under "LAT" and "LANG".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("LAT", "10.0261").putExtra("LANG", "76.3084").putExtra("City", "Kochi");
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // A one-element array holds the map, because the lambda can capture only effectively final
        // locals.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Idling the main looper runs the queued getMapAsync callbacks, the screen's and the
        // test's.
        shadowOf(Looper.getMainLooper()).idle();

        // The map's private "markers" and "camera" fields are read by reflection, to see what the
        // screen drew and where it pointed the camera.
        List<Marker> markers = ReflectionHelpers.getField(map[0], "markers");
        assertEquals(1, markers.size());
        assertEquals("Kochi", markers.get(0).getTitle());
        // The 1e-9 tolerance is how doubles are compared; parsing "10.0261" gives the same double
        // as the literal.
        assertEquals(10.0261, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(76.3084, markers.get(0).getPosition().longitude, 1e-9);
        CameraPosition camera = ReflectionHelpers.getField(map[0], "camera");
        assertEquals(markers.get(0).getPosition().latitude, camera.target.latitude, 1e-9);
        assertEquals(markers.get(0).getPosition().longitude, camera.target.longitude, 1e-9);
    }

    @Test
    public void aCompleteOfferFormRegistersTheProductForTheOffer() throws Exception {
        OfferForm form = openOfferForm();
        // ids and values are parallel arrays, so each field gets the value at the same index.
        int[] ids = {R.id.popname, R.id.popemail, R.id.poptel, R.id.popinvoice, R.id.popdevicebrand,
                R.id.popdevicemodel, R.id.popbranch, R.id.popimei, R.id.popslogan};
        String[] values = {"Asha Menon", "asha.menon@mail.example", "9876543210", "INV-2041", "Samsung",
                "Galaxy S9", "Edappally", "356938035643809", "Best phones, best prices"};
        for (int i = 0; i < ids.length; i++)
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        form.findViewById(R.id.popsubmit).performClick();
        // Without the agree box checked, submitting shows this toast and registers nothing; the
        // count of one below proves it.
        assertEquals("Please agree to the terms and conditions", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.popagree).performClick();
        form.findViewById(R.id.popsubmit).performClick();

        // Waits for an alert dialog whose message thanks the user, the sign that the registration
        // went through.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Thank you for participating".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Exactly one registration is stored for the session token, and its body is the JSON the
        // form sent.
        assertEquals(1, ShopTestRunner.SERVER.offerRegistrations(AppConfig.accessToken).size());
        JSONObject sent = new JSONObject(ShopTestRunner.SERVER.offerRegistrations(AppConfig.accessToken).get(0));
        assertEquals("1", sent.getString("offer_id"));
        assertEquals("Asha Menon", sent.getString("full_name"));
        assertEquals("356938035643809", sent.getString("imei_no"));
        // soldby is sent as a single space.
        assertEquals(" ", sent.getString("soldby"));

        // The positive button's effect shows after the main looper runs its posted work, leaving
        // the form finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theOfferFormStopsAtTheFirstWrongFieldAndClosesWithoutRegistering() throws Exception {
        OfferForm form = openOfferForm();
        EditText name = (EditText) form.findViewById(R.id.popname);
        EditText email = (EditText) form.findViewById(R.id.popemail);
        EditText phone = (EditText) form.findViewById(R.id.poptel);
        View submit = form.findViewById(R.id.popsubmit);

        // With every field empty, only the name gets an error, because checking stops at the first
        // wrong field.
        submit.performClick();
        assertEquals("required", String.valueOf(name.getError()));
        assertEquals(null, email.getError());

        name.setText("Asha Menon");
        // An address with no dot in its domain part is rejected.
        email.setText("asha.menon@mail");
        submit.performClick();
        assertEquals("Invalid email", String.valueOf(email.getError()));

        email.setText("asha.menon@mail.example");
        // Nine digits is one short of the valid ten-digit number. The corrected email's error
        // clears, and the phone error shows the expected pattern.
        phone.setText("987654321");
        submit.performClick();
        assertEquals(null, email.getError());
        assertEquals("###-#######", String.valueOf(phone.getError()));

        // Closing finishes the form, and nothing has reached the server.
        form.findViewById(R.id.close).performClick();
        assertTrue(form.isFinishing());
        assertTrue(ShopTestRunner.SERVER.offerRegistrations(AppConfig.accessToken).isEmpty());
    }

    @Test
    public void helpAndContactUsOpenFromTheDrawerCloseAndDialTheShop() throws Exception {
        Main2Activity home = openDrawerItem(R.id.help);
        Help help = follow(home, Help.class);
        assertEquals("How to log in", text(help.getWindow().getDecorView(), R.id.txt_help1));
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());

        // The same home screen serves a second drawer item after Help has closed.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.contact));
        ContactUs contact = follow(home, ContactUs.class);
        assertEquals("+1 555 555 0100", text(contact.getWindow().getDecorView(), R.id.txt_phone));
        contact.findViewById(R.id.calllayout).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled URI keeps the plus sign and drops the spaces of the shown number.
        assertEquals("tel:+15555550100", dial.getDataString());
        contact.findViewById(R.id.close).performClick();
        assertTrue(contact.isFinishing());
    }
}
