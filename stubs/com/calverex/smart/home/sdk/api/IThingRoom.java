// Stand-in for the vendor home SDK's room service (ThingHomeSdk.newRoomInstance): renames a room of
// ThingCloudStore, moves devices and groups in and out of it and keeps their order.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class IThingRoom {

    private final ThingCloudStore store = ThingCloudStore.get();
    private final long roomId;

    public IThingRoom(long roomId) {
        this.roomId = roomId;
    }

    private HomeBean homeOf() {
        synchronized (store) {
            for (HomeBean home : store.homes.values()) {
                for (RoomBean r : home.getRooms()) {
                    if (r.getRoomId() == roomId) {
                        return home;
                    }
                }
            }
        }
        return null;
    }

    private RoomBean room(IResultCallback callback) {
        HomeBean home = homeOf();
        if (home != null) {
            for (RoomBean r : home.getRooms()) {
                if (r.getRoomId() == roomId) {
                    return r;
                }
            }
        }
        store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such room"));
        return null;
    }

    public void updateRoom(String name, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The room name is empty"));
            return;
        }
        room.setName(name);
        store.post(callback::onSuccess);
    }

    /** A device is in one room at a time: adding it here takes it out of the others. */
    public void addDevice(String devId, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        DeviceBean device = store.getDevice(devId);
        if (device == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such device"));
            return;
        }
        for (RoomBean r : homeOf().getRooms()) {
            r.getDeviceList().remove(device);
        }
        room.getDeviceList().add(device);
        store.post(callback::onSuccess);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        room.getDeviceList().removeIf(d -> devId != null && devId.equals(d.getDevId()));
        store.post(callback::onSuccess);
    }

    public void addGroup(long groupId, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        HomeBean home = homeOf();
        GroupBean group = null;
        for (GroupBean g : home.getGroupList()) {
            if (g.getId() == groupId) {
                group = g;
            }
        }
        if (group == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such group"));
            return;
        }
        for (RoomBean r : home.getRooms()) {
            r.getGroupList().remove(group);
        }
        room.getGroupList().add(group);
        store.post(callback::onSuccess);
    }

    public void removeGroup(long groupId, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        room.getGroupList().removeIf(g -> g.getId() == groupId);
        store.post(callback::onSuccess);
    }

    /** Puts the room's devices and groups in the order given (type 5 a group, 6 a device). */
    public void sortDevInRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        RoomBean room = room(callback);
        if (room == null) {
            return;
        }
        List<DeviceBean> devices = new ArrayList<>();
        List<GroupBean> groups = new ArrayList<>();
        for (DeviceAndGroupInRoomBean entry : list) {
            for (DeviceBean d : room.getDeviceList()) {
                if (entry.getType() != 5 && String.valueOf(entry.getId()).equals(d.getDevId())) {
                    devices.add(d);
                }
            }
            for (GroupBean g : room.getGroupList()) {
                if (entry.getType() == 5 && String.valueOf(g.getId()).equals(entry.getId())) {
                    groups.add(g);
                }
            }
        }
        for (DeviceBean d : room.getDeviceList()) {
            if (!devices.contains(d)) {
                devices.add(d);
            }
        }
        for (GroupBean g : room.getGroupList()) {
            if (!groups.contains(g)) {
                groups.add(g);
            }
        }
        room.setDeviceList(devices);
        room.setGroupList(groups);
        store.post(callback::onSuccess);
    }
}
