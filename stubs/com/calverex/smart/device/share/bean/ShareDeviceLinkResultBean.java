// Stand-in for the vendor share SDK's bean: a share link made for a device and how often it may be used.
package com.calverex.smart.device.share.bean;

public class ShareDeviceLinkResultBean {
    private String shareCode;
    private String content;
    private int shareCount;

    public ShareDeviceLinkResultBean(String shareCode, String content, int shareCount) {
        this.shareCode = shareCode;
        this.content = content;
        this.shareCount = shareCount;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getContent() {
        return content;
    }

    public int getShareCount() {
        return shareCount;
    }
}
