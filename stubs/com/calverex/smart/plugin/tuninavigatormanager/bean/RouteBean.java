// Stand-in for the navigator plugin's route params (a vendor plugin module, not in the tree): the
// page URL ("pages/detail/index?id=1") and, for navigateTo, the page type ("half" for a half page).
package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class RouteBean {
    public String url;
    public String pageType;
}
