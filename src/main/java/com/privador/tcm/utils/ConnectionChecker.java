/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state, using a
 * Context supplied once and kept for the checker's lifetime.
 */
package com.privador.tcm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.util.Log;

public class ConnectionChecker {

    private final Context context;

    public ConnectionChecker(Context context)
    {
        this.context = context;
    }

    /**
     * Returns true at the first network in the CONNECTED state. It returns false when the manager
     * or its network list is null, or when none is connected. Example: with mobile disconnected
     * and WIFI connected, the loop passes over mobile and returns true at WIFI.
     */
    public boolean isConnected()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ( connectivityManager != null )
        {
            final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

            if ( allNetworkInfo != null )
            {
                for ( int i = 0; i < allNetworkInfo.length; i++  )
                {
                    if ( allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED )
                    {
                        Log.d("NETWORKnAME: ", allNetworkInfo[i].getTypeName());
                        // For WIFI this only logs a detailed state derived from the COMPLETED
                        // supplicant state constant, and the result stays the same.
                        if(allNetworkInfo[i].getTypeName().equals("WIFI"))
                        {
                            NetworkInfo.DetailedState detailedState= WifiInfo.getDetailedStateOf(SupplicantState.COMPLETED);
                            Log.d("Detailed State: ", detailedState + "");
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
