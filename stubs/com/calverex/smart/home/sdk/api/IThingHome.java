// Stand-in for the vendor home SDK's home service (ThingHomeSdk.newHomeInstance): reads and changes
// one home of ThingCloudStore, its rooms, device order, groups and listeners.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class IThingHome {

    /** Listeners of all home instances, by home id. */
    public static final java.util.Map<Long, List<IThingHomeStatusListener>> STATUS_LISTENERS = new java.util.HashMap<>();
    public static final java.util.Map<Long, List<IThingHomeDeviceStatusListener>> DEVICE_LISTENERS = new java.util.HashMap<>();

    private final ThingCloudStore store = ThingCloudStore.get();
    private final long homeId;

    public IThingHome(long homeId) {
        this.homeId = homeId;
    }

    private HomeBean home(Object callback) {
        HomeBean home = store.getHome(homeId);
        if (home == null && callback != null) {
            store.post(() -> fail(callback, ThingCloudStore.ERR_NOT_FOUND, "No such home"));
        }
        return home;
    }

    private static void fail(Object callback, String code, String msg) {
        if (callback instanceof IResultCallback) {
            ((IResultCallback) callback).onError(code, msg);
        } else if (callback instanceof IThingHomeResultCallback) {
            ((IThingHomeResultCallback) callback).onError(code, msg);
        } else if (callback instanceof IThingRoomResultCallback) {
            ((IThingRoomResultCallback) callback).onError(code, msg);
        } else if (callback instanceof IThingGetRoomListCallback) {
            ((IThingGetRoomListCallback) callback).onError(code, msg);
        } else if (callback instanceof IThingResultCallback) {
            ((IThingResultCallback<?>) callback).onError(code, msg);
        }
    }

    public HomeBean getHomeBean() {
        return store.getHome(homeId);
    }

    /** The home, with the devices other users share with the signed-in user as its shared devices. */
    public void getHomeDetail(IThingHomeResultCallback callback) {
        HomeBean home = home(callback);
        if (home != null) {
            home.setSharedDeviceList(store.devicesSharedWithCurrentUser());
            store.post(() -> callback.onSuccess(home));
        }
    }

    public void getHomeLocalCache(IThingHomeResultCallback callback) {
        getHomeDetail(callback);
    }

    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The home name is empty"));
            return;
        }
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        store.post(callback::onSuccess);
    }

    public void dismissHome(IResultCallback callback) {
        if (home(callback) == null) {
            return;
        }
        synchronized (store) {
            store.homes.remove(homeId);
            store.members.remove(homeId);
        }
        store.post(callback::onSuccess);
    }

    public void addRoom(String name, IThingRoomResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The room name is empty"));
            return;
        }
        RoomBean room = store.newRoom(name);
        room.setDisplayOrder(home.getRooms().size());
        home.getRooms().add(room);
        store.post(() -> callback.onSuccess(room));
    }

    public void removeRoom(long roomId, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        boolean removed = home.getRooms().removeIf(r -> r.getRoomId() == roomId);
        store.post(() -> {
            if (removed) {
                callback.onSuccess();
            } else {
                callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such room");
            }
        });
    }

    /** Puts the rooms in the order of the given ids. */
    public void sortRoom(List<Long> roomIds, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        List<RoomBean> sorted = new ArrayList<>();
        for (Long id : roomIds) {
            for (RoomBean r : home.getRooms()) {
                if (r.getRoomId() == id) {
                    r.setDisplayOrder(sorted.size());
                    sorted.add(r);
                }
            }
        }
        for (RoomBean r : home.getRooms()) {
            if (!sorted.contains(r)) {
                sorted.add(r);
            }
        }
        home.setRooms(sorted);
        store.post(callback::onSuccess);
    }

    public void queryRoomList(IThingGetRoomListCallback callback) {
        HomeBean home = home(callback);
        if (home != null) {
            List<RoomBean> rooms = new ArrayList<>(home.getRooms());
            store.post(() -> callback.onSuccess(rooms));
        }
    }

    /** Puts the home's devices in the order given. */
    public void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        List<DeviceBean> sorted = new ArrayList<>();
        for (DeviceAndGroupInHomeBean entry : list) {
            for (DeviceBean d : home.getDeviceList()) {
                if (d.getDevId() != null && d.getDevId().equals(entry.getBizId())) {
                    d.homeDisplayOrder = sorted.size();
                    sorted.add(d);
                }
            }
        }
        for (DeviceBean d : home.getDeviceList()) {
            if (!sorted.contains(d)) {
                sorted.add(d);
            }
        }
        home.setDeviceList(sorted);
        store.post(callback::onSuccess);
    }

    /** Makes a group of the given devices in this home and answers its id. */
    public void createGroup(String productId, String name, List<String> devIds, IThingResultCallback<Long> callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        GroupBean group = new GroupBean();
        group.setId(store.nextId());
        group.setName(name);
        group.setProductId(productId);
        group.setHomeId(homeId);
        group.setDevIds(new ArrayList<>(devIds));
        home.getGroupList().add(group);
        store.post(() -> callback.onSuccess(group.getId()));
        store.tellHome(homeId, l -> l.onGroupAdded(group.getId()));
    }

    /** The home's devices of the product, each marked when it is in the group already. */
    public void queryDeviceListToAddGroup(long groupId, String productId, IThingResultCallback<List<GroupDeviceBean>> callback) {
        HomeBean home = home(callback);
        if (home == null) {
            return;
        }
        List<String> inGroup = new ArrayList<>();
        for (GroupBean g : home.getGroupList()) {
            if (g.getId() == groupId) {
                inGroup.addAll(g.getDevIds());
            }
        }
        List<GroupDeviceBean> result = new ArrayList<>();
        for (DeviceBean d : home.getDeviceList()) {
            if (productId == null || productId.equals(d.getProductId())) {
                GroupDeviceBean bean = new GroupDeviceBean();
                bean.setDeviceBean(d);
                bean.setChecked(inGroup.contains(d.getDevId()));
                bean.setOnline(!Boolean.FALSE.equals(d.isOnline));
                result.add(bean);
            }
        }
        store.post(() -> callback.onSuccess(result));
    }

    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        synchronized (STATUS_LISTENERS) {
            STATUS_LISTENERS.computeIfAbsent(homeId, k -> new ArrayList<>()).add(listener);
        }
    }

    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        synchronized (STATUS_LISTENERS) {
            List<IThingHomeStatusListener> l = STATUS_LISTENERS.get(homeId);
            if (l != null) {
                l.remove(listener);
            }
        }
    }

    public void registerHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
        synchronized (DEVICE_LISTENERS) {
            DEVICE_LISTENERS.computeIfAbsent(homeId, k -> new ArrayList<>()).add(listener);
        }
    }

    public void unRegisterHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
        synchronized (DEVICE_LISTENERS) {
            List<IThingHomeDeviceStatusListener> l = DEVICE_LISTENERS.get(homeId);
            if (l != null) {
                l.remove(listener);
            }
        }
    }
}
