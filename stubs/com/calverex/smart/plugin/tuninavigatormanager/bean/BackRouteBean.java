// Stand-in for the navigator plugin's navigateBack params (a vendor plugin module, not in the tree):
// how many pages to go back.
package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class BackRouteBean {
    public Integer delta;
}
