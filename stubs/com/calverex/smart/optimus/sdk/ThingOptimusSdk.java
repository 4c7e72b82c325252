// Stand-in for the vendor's optional-module SDK loader (not in the tree): remembers that it was set up
// with the application context; its camera and lock modules are not rebuilt.
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public final class ThingOptimusSdk {
    private static Context appContext;

    private ThingOptimusSdk() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
