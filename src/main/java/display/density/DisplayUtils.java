package display.density;

import android.content.Context;

public class DisplayUtils {

    private static float getDensity(Context context){
        float dp= context.getResources().getDisplayMetrics().densityDpi;
        float density = dp / 160;
        return density;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }


}
