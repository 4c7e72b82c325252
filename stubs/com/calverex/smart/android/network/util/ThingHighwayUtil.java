/*
 * Stand-in for the vendor's highway token holder: there is no highway gateway, so no token is held
 * until one is set.
 */
package com.calverex.smart.android.network.util;

public final class ThingHighwayUtil {

    private static volatile String accessToken;

    private ThingHighwayUtil() {
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
