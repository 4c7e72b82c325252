package com.calverex.smart.map.mvp.view;

/** The map screen's navigation view; cancelling does nothing unless the view overrides it. */
public interface INaviView {
    default void onNaviCancel() {
        NaviViewDefaults.onNaviCancel(this);
    }
}
