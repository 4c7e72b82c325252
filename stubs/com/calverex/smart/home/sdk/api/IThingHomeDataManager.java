// Stand-in for the vendor home SDK's local data cache: reads homes and devices from ThingCloudStore.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public class IThingHomeDataManager {

    public DeviceBean getDeviceBean(String devId) {
        return ThingCloudStore.get().getDevice(devId);
    }

    public HomeBean getHomeBean(long homeId) {
        return ThingCloudStore.get().getHome(homeId);
    }

    private static HomeBean homeOfGroup(long groupId) {
        for (HomeBean home : ThingCloudStore.get().homeList()) {
            for (com.calverex.smart.sdk.bean.GroupBean g : home.getGroupList()) {
                if (g.getId() == groupId) {
                    return home;
                }
            }
        }
        return null;
    }

    public com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        HomeBean home = homeOfGroup(groupId);
        if (home != null) {
            for (com.calverex.smart.sdk.bean.GroupBean g : home.getGroupList()) {
                if (g.getId() == groupId) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The devices of a group. */
    public java.util.List<DeviceBean> getGroupDeviceList(long groupId) {
        java.util.List<DeviceBean> list = new java.util.ArrayList<>();
        com.calverex.smart.sdk.bean.GroupBean group = getGroupBean(groupId);
        if (group != null) {
            for (String devId : group.getDevIds()) {
                DeviceBean d = ThingCloudStore.get().getDevice(devId);
                if (d != null) {
                    list.add(d);
                }
            }
        }
        return list;
    }

    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getHomeGroupList(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home == null ? new java.util.ArrayList<>() : home.getGroupList();
    }

    public java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home == null ? new java.util.ArrayList<>() : home.getRooms();
    }

    /** The room that holds the device, or null. */
    public com.calverex.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        for (HomeBean home : ThingCloudStore.get().homeList()) {
            for (com.calverex.smart.home.sdk.bean.RoomBean r : home.getRooms()) {
                for (DeviceBean d : r.getDeviceList()) {
                    if (d.getDevId() != null && d.getDevId().equals(devId)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    public com.calverex.smart.home.sdk.bean.RoomBean getGroupRoomBean(long groupId) {
        for (HomeBean home : ThingCloudStore.get().homeList()) {
            for (com.calverex.smart.home.sdk.bean.RoomBean r : home.getRooms()) {
                for (com.calverex.smart.sdk.bean.GroupBean g : r.getGroupList()) {
                    if (g.getId() == groupId) {
                        return r;
                    }
                }
            }
        }
        return null;
    }
}
