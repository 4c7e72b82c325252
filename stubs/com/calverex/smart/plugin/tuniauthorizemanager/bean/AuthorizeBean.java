// Stand-in for the authorize plugin's params (a vendor plugin module, not in the tree): the scope
// that the mini app asks the user for, as "scope.userLocation".
package com.calverex.smart.plugin.tuniauthorizemanager.bean;

public class AuthorizeBean {
    public String scope;
}
