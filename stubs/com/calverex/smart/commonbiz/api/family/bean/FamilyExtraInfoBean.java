// Stand-in for the vendor family module's API (outside code, not served): a home's extra info, of which
// the app reads whether it is the account's default home ("1").
package com.calverex.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
