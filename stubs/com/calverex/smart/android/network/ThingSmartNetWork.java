// Stand-in for the vendor SDK's ThingSmartNetWork: network settings of the SDK.
package com.calverex.smart.android.network;

public final class ThingSmartNetWork {
    private static boolean supportPlugPlay;

    private ThingSmartNetWork() {
    }

    /** Whether the region's cloud serves plug-and-play devices; off unless set. */
    public static boolean isSupportPlugPlay() {
        return supportPlugPlay;
    }

    public static void setSupportPlugPlay(boolean support) {
        supportPlugPlay = support;
    }
}
