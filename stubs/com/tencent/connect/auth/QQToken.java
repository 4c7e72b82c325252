// Stand-in for the QQ SDK's login token (the SDK is not served): the app id and the signed-in
// user's open id, under the names that StatHelper calls.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The app id. */
    public String getAppId() {
        return appId;
    }

    /** The open id of the signed-in user, null before a login. */
    public String getOpenId() {
        return openId;
    }
}
