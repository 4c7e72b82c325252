// Stand-in for the vendor home SDK: a room of a home.
package com.calverex.smart.home.sdk.bean;

public class RoomBean {
    private long roomId;
    private String name;
    private long displayOrder;
    private String background;
    private boolean sel;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    private java.util.List<com.calverex.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();

    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(java.util.List<com.calverex.smart.sdk.bean.GroupBean> groupList) {
        this.groupList = groupList;
    }
}
