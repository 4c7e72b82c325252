// Stand-in for the Baidu map SDK (not served): start-up of the map SDK; it keeps the context that
// the address search hands to the platform's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
