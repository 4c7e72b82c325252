// Stand-in for the vendor home SDK: a home with its rooms and devices.
package com.calverex.smart.home.sdk.bean;

public class HomeBean {
    private long homeId;
    private String name;
    private double lon;
    private double lat;
    private String geoName;
    private boolean admin;
    private int role;
    private int homeStatus;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    private java.util.List<RoomBean> rooms = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> sharedDeviceList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.GroupBean> sharedGroupList = new java.util.ArrayList<>();

    public java.util.List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(java.util.List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(java.util.List<com.calverex.smart.sdk.bean.GroupBean> groupList) {
        this.groupList = groupList;
    }

    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public void setSharedGroupList(java.util.List<com.calverex.smart.sdk.bean.GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }
}
