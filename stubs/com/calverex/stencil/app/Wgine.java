// Stand-in for the vendor app kit's globals (outside code, not served): the client id that the vendor
// cloud gave the app; this app is started with none.
package com.calverex.stencil.app;

public final class Wgine {
    public static String appId = "";

    private Wgine() {
    }
}
