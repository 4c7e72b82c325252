// Stand-in for the vendor home SDK: a group of devices.
package com.calverex.smart.sdk.bean;

public class GroupBean {
    private long id;
    private int displayOrder;
    private int homeDisplayOrder;
    private String localKey;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public String getLocalKey() {
        return localKey;
    }
    private String name;
    private String iconUrl;
    private String productId;
    private long homeId;

    private boolean share;
    /** The mesh network of a mesh group (type 1), else null. */
    private String meshId;
    private int type;

    public String getMeshId() {
        return meshId;
    }

    public int getType() {
        return type;
    }

    /** Whether the group was shared with this user. */
    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    private String productVer;
    private java.util.Map<String, Object> dps = new java.util.HashMap<>();
    private java.util.Map<String, String> dpName = new java.util.HashMap<>();

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public java.util.Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(java.util.Map<String, Object> dps) {
        this.dps = dps;
    }

    public java.util.Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(java.util.Map<String, String> dpName) {
        this.dpName = dpName;
    }

    /** When the group was made, in milliseconds. */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }


    private java.util.List<String> devIds = new java.util.ArrayList<>();

    public java.util.List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(java.util.List<String> devIds) {
        this.devIds = devIds;
    }

    /** The group's devices, as the store holds them. */
    public java.util.List<DeviceBean> getDeviceBeans() {
        java.util.List<DeviceBean> list = new java.util.ArrayList<>();
        for (String devId : devIds) {
            DeviceBean d = com.calverex.smart.home.sdk.ThingCloudStore.get().getDevice(devId);
            if (d != null) {
                list.add(d);
            }
        }
        return list;
    }

    /** Sets the group's devices (their ids are what the store keeps). */
    public void setDeviceBeans(java.util.List<DeviceBean> deviceBeans) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (DeviceBean d : deviceBeans) {
            ids.add(d.getDevId());
        }
        this.devIds = ids;
    }

    /** A group is online while one of its devices is. */
    public boolean isOnline() {
        for (DeviceBean d : getDeviceBeans()) {
            if (Boolean.TRUE.equals(d.getIsOnline())) {
                return true;
            }
        }
        return false;
    }

    /** How many devices the group holds. */
    public int getDeviceNum() {
        return getDeviceBeans() == null ? 0 : getDeviceBeans().size();
    }
}
