/*
 * Maps an activity's simple class name to an event source: 1 for native panel pages, 2 for the web
 * view container, 3 for flutter pages and 0 otherwise. isH5panel picks out the two device pages
 * that are listed as panels but carry their image link in the intent.
 */
package com.calverex.netaudit.event;

import java.util.ArrayList;
import java.util.List;

public class EventSourceUtil {

    public static final int SOURCE_RN = 1;
    public static final int SOURCE_H5 = 2;

    //RN页面，目前只有panel页
    private static List<String> RnPages = new ArrayList<>();
    private static List<String> RnWebPages = new ArrayList<>();

    private static final String WEBVIEW_CONTAINER = "com.calverex.smart.jsbridge.base.webview.WebViewActivity";
    private static final String FLUTTER_PAGE = "ThingBoostFlutterActivity";

    static {
        RnPages.add("ThingRCTSmartCameraPanelActivity");
        RnPages.add("ThingRCTSmartPanelActivity");
        RnPages.add("ThingRCTSmartPanelHDActivity");
        RnPages.add("ThingRCTSmartCameraHDPanelActivity");

        RnPages.add("SmartDeviceActivity");
        RnPages.add("SmartDeviceHDActivity");

        RnWebPages.add("SmartDeviceActivity");
        RnWebPages.add("SmartDeviceHDActivity");
    }

    public static int getSource(String pageName) {
        if (RnPages.contains(pageName)) {
            return SOURCE_RN;
        }
        // Tests whether the page name is a substring of the full container class name, so the
        // simple name WebViewActivity matches.
        if (WEBVIEW_CONTAINER.contains(pageName)) {
            return SOURCE_H5;
        }
        if (pageName.contains(FLUTTER_PAGE)) {
            return 3;
        }
        return 0;
    }

    public static boolean isH5panel(String name) {
        return RnWebPages.contains(name);
    }
}
