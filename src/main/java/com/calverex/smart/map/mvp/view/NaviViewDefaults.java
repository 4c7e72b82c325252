/*
 * Holds a static navigation-cancel handler for an INaviView that does nothing.
 */
package com.calverex.smart.map.mvp.view;

public final class NaviViewDefaults {

    public static void onNaviCancel(INaviView view) {

    }

}
