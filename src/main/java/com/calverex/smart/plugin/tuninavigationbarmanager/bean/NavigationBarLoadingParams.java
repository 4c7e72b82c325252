package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

/**
 * setNavigationBarTitle's params.
 */
public class NavigationBarLoadingParams {
    public String title;
}
