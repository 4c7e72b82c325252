package com.zenlanex.smart.gzlminiapp.core.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on now, as the tracking parameters name it. */
public final class NetworkStatusUtil {

    public enum NetworkType {
        NONE("none"),
        WIFI("wifi"),
        MOBILE("mobile"),
        OTHER("other");

        private final String networkTypeValue;

        NetworkType(String networkTypeValue) {
            this.networkTypeValue = networkTypeValue;
        }

        public String getNetworkTypeValue() {
            return networkTypeValue;
        }
    }

    private NetworkStatusUtil() {
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }
}
