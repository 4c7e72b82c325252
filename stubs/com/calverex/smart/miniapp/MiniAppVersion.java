// Stand-in for the vendor mini-app container's version constant (the container library is not
// served). It names the container version this build of the mini-app framework speaks.
package com.calverex.smart.miniapp;

public final class MiniAppVersion {
    private static final String VERSION = "1.0.0";

    private MiniAppVersion() {
    }

    public static String getMiniAppVersion() {
        return VERSION;
    }
}
