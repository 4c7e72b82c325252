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

    /** The container version that mini-app requests send. */
    public static String mMiniAppVersion;
    private static String region;

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String value) {
        region = value;
    }

    /** The shared HTTP client of the SDK's requests. */
    public static Object getOkHttpClient() {
        return HTTP_CLIENT;
    }

    private static final okhttp3.OkHttpClient HTTP_CLIENT = new okhttp3.OkHttpClient();
}
