// Stand-in for the vendor share module's bean (outside code): what a share invitation's code stands for, the shared
// device and the account that shares it.
package com.calverex.smart.device.share.bean;

public class ShareShortLinkResult {
    private final String resId;
    private final String resName;
    private final String sharerName;

    public ShareShortLinkResult(String resId, String resName, String sharerName) {
        this.resId = resId;
        this.resName = resName;
        this.sharerName = sharerName;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getSharerName() {
        return sharerName;
    }
}
