package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/**
 * What a mini-app page's navigation bar can do when the navigation bar plugin asks.
 */
public interface NavigationBarProtocol {
    void hideHomeButton(VoidCallBack callBack);

    void showNavigationBarLoading(VoidCallBack callBack);

    void hideNavigationBarLoading(VoidCallBack callBack);

    void setNavigationBarTitle(String title, VoidCallBack callBack);

    void setNavigationBarColor(String frontColor, String backgroundColor, AnimPropObject animation, VoidCallBack callBack);
}
