// Stand-in for the vendor share SDK's bean: a user that a device or group is shared with.
package com.calverex.smart.device.share.bean;

public class SharedUserInfoExtBean {
    private long memberId;
    private String memberName = "";
    private String username = "";
    private String headPic;
    private int shareMode;
    private long endTime;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName == null ? "" : memberName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username == null ? "" : username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getShareMode() {
        return shareMode;
    }

    public long getEndTime() {
        return endTime;
    }
}
