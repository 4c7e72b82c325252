package com.solvivik.smart.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

public class WifiUtils {

    private WifiManager wifiManager;

    /**
     * Takes the application context, so the manager does not keep an activity alive.
     */
    public WifiUtils(@NonNull Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled(){
        return wifiManager.isWifiEnabled();
    }

    /**
     * Get the signal level of wifi: 1 for a strong signal, 2 for a weak one, -1 when WIFI is not connected
     */
    public static int getSignalLevel(Context context){
        boolean isWifiConnect = isWifiConnected(context);
        if (isWifiConnect) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            int signalStrength = connectionInfo.getRssi();
            // The strong range excludes both ends: -65 gives 1, while -70, -80 or 0 give 2.
            if (signalStrength > -70 && signalStrength < 0)//wifi信号强度达到展示条件
                return 1;
        } else {
            return -1;
        }
        return 2;
    }

    /**
     * Determine whether WIFI is connected, return true if it is connected, otherwise it is false
     */
    public static boolean isWifiConnected(Context context) { // Determine whether WIFI is connected
        // Uses the context passed in, not the application context.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }
}
