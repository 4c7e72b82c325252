// Stand-in for the vendor SDK's device service (ThingHomeSdk.newDeviceInstance): sends data points to
// the device of ThingCloudStore, which stores them and echoes them to the device's listeners.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import java.util.Map;

public class IThingDevice {

    private final ThingCloudStore store = ThingCloudStore.get();
    private final String devId;
    private IDevListener listener;

    public IThingDevice(String devId) {
        this.devId = devId;
    }

    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        store.addDevListener(devId, listener);
    }

    public void unRegisterDevListener() {
        if (listener != null) {
            store.removeDevListener(devId, listener);
            listener = null;
        }
    }

    public void publishDps(String dps, IResultCallback callback) {
        publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, callback);
    }

    /** Sends a JSON object of data points; a device that isn't there answers an error. */
    @SuppressWarnings("unchecked")
    public void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback) {
        if (callback == null) {
            callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            };
        }
        IResultCallback cb = callback;
        if (store.getDevice(devId) == null) {
            store.post(() -> cb.onError(ThingCloudStore.ERR_NOT_FOUND, "No such device"));
            return;
        }
        Map<String, Object> map;
        try {
            map = com.alibaba.fastjson.JSON.parseObject(dps, Map.class);
        } catch (RuntimeException e) {
            store.post(() -> cb.onError(ThingCloudStore.ERR_PARAM, "The data points are no JSON object"));
            return;
        }
        store.post(cb::onSuccess);
        store.publishDps(devId, map);
    }

    /** Sends data points by their codes: each code of the device's schema goes as its id, others as given. */
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        DeviceBean device = store.getDevice(devId);
        Map<String, Object> dps = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> command : commands.entrySet()) {
            String key = command.getKey();
            if (device != null && device.getSchemaMap() != null) {
                for (Map.Entry<String, com.calverex.smart.android.device.bean.SchemaBean> schema : device.getSchemaMap().entrySet()) {
                    if (key.equals(schema.getValue().code)) {
                        key = schema.getKey();
                        break;
                    }
                }
            }
            dps.put(key, command.getValue());
        }
        publishDps(com.alibaba.fastjson.JSON.toJSONString(dps), callback);
    }

    /** Takes the device out of its home and rooms and tells its listeners. */
    public void removeDevice(IResultCallback callback) {
        DeviceBean device = store.getDevice(devId);
        if (device == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "No such device"));
            return;
        }
        synchronized (store) {
            store.devices.remove(devId);
            for (HomeBean home : store.homes.values()) {
                if (home.getDeviceList().remove(device)) {
                    store.tellHome(home.getHomeId(), l -> l.onDeviceRemoved(devId));
                }
                home.getSharedDeviceList().remove(device);
                for (RoomBean room : home.getRooms()) {
                    room.getDeviceList().remove(device);
                }
            }
        }
        store.post(callback::onSuccess);
        java.util.List<IDevListener> listeners = store.devListeners.get(devId);
        if (listeners != null) {
            for (IDevListener l : listeners) {
                store.post(() -> l.onRemoved(devId));
            }
        }
    }

    public void onDestroy() {
        unRegisterDevListener();
    }
}
