// Stand-in for the vendor SDK's group service (ThingHomeSdk.newGroupInstance): renames, changes and
// dismisses a group of a home in ThingCloudStore.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class IThingGroup {

    private static final java.util.Map<Long, List<IGroupListener>> LISTENERS = new java.util.HashMap<>();

    private final ThingCloudStore store = ThingCloudStore.get();
    private final long groupId;
    private IGroupListener listener;

    public IThingGroup(long groupId) {
        this.groupId = groupId;
    }

    private GroupBean group() {
        synchronized (store) {
            for (HomeBean home : store.homes.values()) {
                for (GroupBean g : home.getGroupList()) {
                    if (g.getId() == groupId) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    private List<IGroupListener> listeners() {
        synchronized (LISTENERS) {
            List<IGroupListener> l = LISTENERS.get(groupId);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    public void registerGroupListener(IGroupListener listener) {
        unRegisterGroupListener();
        this.listener = listener;
        synchronized (LISTENERS) {
            LISTENERS.computeIfAbsent(groupId, k -> new ArrayList<>()).add(listener);
        }
    }

    public void unRegisterGroupListener() {
        if (listener != null) {
            synchronized (LISTENERS) {
                List<IGroupListener> l = LISTENERS.get(groupId);
                if (l != null) {
                    l.remove(listener);
                }
            }
            listener = null;
        }
    }

    public void renameGroup(String name, IResultCallback callback) {
        GroupBean group = group();
        if (group == null || name == null || name.trim().isEmpty()) {
            store.post(() -> callback.onError(group == null ? ThingCloudStore.ERR_NOT_FOUND : ThingCloudStore.ERR_PARAM,
                    group == null ? "No such group" : "The name is empty"));
            return;
        }
        group.setName(name);
        store.post(callback::onSuccess);
        for (IGroupListener l : listeners()) {
            store.post(() -> l.onGroupInfoUpdate(groupId));
        }
    }

    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        GroupBean group = group();
        if (group == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such group"));
            return;
        }
        group.setDevIds(new ArrayList<>(devIds));
        store.post(callback::onSuccess);
        for (IGroupListener l : listeners()) {
            store.post(() -> l.onGroupInfoUpdate(groupId));
        }
    }

    public void dismissGroup(IResultCallback callback) {
        GroupBean group = group();
        if (group == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such group"));
            return;
        }
        synchronized (store) {
            for (HomeBean home : store.homes.values()) {
                home.getGroupList().remove(group);
            }
        }
        store.post(callback::onSuccess);
        store.tellHome(group.getHomeId(), l -> l.onGroupRemoved(groupId));
        for (IGroupListener l : listeners()) {
            store.post(() -> l.onGroupRemoved(groupId));
        }
    }

    /** Sends a JSON object of data points to each device of the group; the callback may be null. */
    @SuppressWarnings("unchecked")
    public void publishDps(String dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum mode, IResultCallback callback) {
        GroupBean group = group();
        if (group == null) {
            if (callback != null) store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such group"));
            return;
        }
        java.util.Map<String, Object> map;
        try {
            map = com.alibaba.fastjson.JSON.parseObject(dps, java.util.Map.class);
        } catch (RuntimeException e) {
            if (callback != null) store.post(() -> callback.onError(ThingCloudStore.ERR_PARAM, "The data points are no JSON object"));
            return;
        }
        group.getDps().putAll(map);
        if (callback != null) store.post(callback::onSuccess);
        for (String devId : group.getDevIds()) {
            store.publishDps(devId, map);
        }
    }

    public void onDestroy() {
        unRegisterGroupListener();
    }
}
