package com.calverex.smart.sharedevice.bean;

/**
 * A row of the device choice when sharing: the device, its room, whether it is already shared with
 * the person and whether it is ticked.
 */
public class ShareDeviceUIBean {
    private String name;
    private String roomName;
    private String iconUrl;
    private boolean hasShared;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    public boolean hasChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
