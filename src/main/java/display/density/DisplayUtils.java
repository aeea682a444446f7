/*
 * Converts dp to pixels by scaling with densityDpi over the 160 dpi baseline and rounding; e.g. 10
 * dp at 480 dpi gives 30 px.
 */
package display.density;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static float getDensity(Context context){
        float dpi= context.getResources().getDisplayMetrics().densityDpi;
        return dpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }


}
