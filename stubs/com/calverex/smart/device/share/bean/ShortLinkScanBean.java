// Stand-in for the vendor share module's bean (outside code): a resolved short link, its action, the invitation code
// and the cloud region (deploy) it was made in.
package com.calverex.smart.device.share.bean;

public class ShortLinkScanBean {
    private final String actionName;
    private final String code;
    private final String deploy;

    public ShortLinkScanBean(String actionName, String code, String deploy) {
        this.actionName = actionName;
        this.code = code;
        this.deploy = deploy;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCode() {
        return code;
    }

    public String getDeploy() {
        return deploy;
    }
}
