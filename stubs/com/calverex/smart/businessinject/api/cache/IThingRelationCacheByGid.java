// Stand-in for the vendor SDK's relation (home) cache: a home's devices and the room of a device,
// from the in-memory SDK store.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingRelationCacheByGid {

    default List<DeviceBean> getShareDeviceList(long gid) {
        HomeBean home = ThingCloudStore.get().getHome(gid);
        return home == null ? null : home.getDeviceList();
    }

    /** The devices of a home (empty for an unknown home). */
    default List<DeviceBean> getDeviceListByGid(long gid) {
        HomeBean home = ThingCloudStore.get().getHome(gid);
        return home == null || home.getDeviceList() == null ? new java.util.ArrayList<>() : home.getDeviceList();
    }

    /** The Bluetooth mesh networks of a home: the store keeps none. */
    default List<com.calverex.smart.sdk.bean.BlueMeshBean> getMeshListByGid(long gid) {
        return new java.util.ArrayList<>();
    }

    default SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        HomeBean home = ThingCloudStore.get().getHome(gid);
        if (home == null || home.getRooms() == null) {
            return null;
        }
        for (RoomBean room : home.getRooms()) {
            for (DeviceBean device : room.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return new SubSpaceBean(room.getName());
                }
            }
        }
        return null;
    }
}
