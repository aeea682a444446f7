/*
 * Checks app start. Launching must land on the home screen with a session token and product rows,
 * and a saved token the server refuses must be replaced on the splash screen. The token is read
 * from the "CART_BADGE" preferences under "AccessToken" and must equal AppConfig.accessToken. A
 * last check is that dp convert to pixels by the screen density.
 */
package com.privador.tcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.privador.tcm.activities.Main2Activity;
import com.privador.tcm.activities.Splash;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;

import display.density.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class StartTest {

    @Test
    public void launchLandsOnHomeWithSessionTokenAndProductRows() throws Exception {
        Main2Activity home = AppDriver.startApp().get();
        final RecyclerView newArrivals = (RecyclerView) home.findViewById(R.id.recyclernewMobiles);
        // The new-arrivals row must fill to four products.
        AppDriver.waitFor(() -> newArrivals.getChildCount() == 4);

        String token = home.getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE).getString("AccessToken", null);
        assertNotNull(token);
        assertEquals(token, AppConfig.accessToken);
        TextView firstName = (TextView) newArrivals.getChildAt(0).findViewById(R.id.tabname);
        assertFalse(firstName.getText().toString().isEmpty());
    }

    @Test
    public void aSavedSessionTheServerRefusesIsReplacedByANewOneAndTheAppOpensHome() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        prefs.edit().putString("AccessToken", "expired").commit();
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The checks run only once Splash has recorded the intent for its next screen.
        AppDriver.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(".activities.Main2Activity", AppDriver.nextScreen(splash));
        // The stored value has changed, and the new token is the one the app uses.
        assertNotEquals("expired", prefs.getString("AccessToken", null));
        assertEquals(prefs.getString("AccessToken", null), AppConfig.accessToken);
        assertEquals(1, MyApp.prefs.getInt("FLAG_POP", 0));
    }

    @Test
    public void dpConvertToPixelsByTheScreensDensityNotItsPhysicalDpi() {
        Context app = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Setting xdpi to 2.5 times densityDpi makes an xdpi-based conversion differ. At 160 dpi
        // and density 1.0, 10 dp is 10 px by density but 10 × 400 / 160 = 25 px by xdpi.
        metrics.xdpi = 2.5f * metrics.densityDpi;
        assertEquals(Math.round(10 * metrics.density), DisplayUtils.dpToPx(app, 10));
    }
}
