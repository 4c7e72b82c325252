/*
 * Reports whether the active network is connected, as a Boolean with three states: null when the
 * connectivity service is missing or the query throws.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

    /**
     * Callers must check for null before unboxing, because unboxing null throws.
     */
    public static Boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
