// Stand-in for the vendor SDK's ThingOSDevice: device operations of the OS layer (authorised properties by device uuid).
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class ThingOSDevice {
    public static final class DeviceOperator {
        private final Map<String, Map<String, Object>> properties = new HashMap<>();

        /** The properties of a device granted under a code; empty when none were granted. */
        public void getAuthPropertyByUUID(String uuid, String code, IThingResultCallback<Map<String, Object>> callback) {
            Map<String, Object> granted = properties.get(code);
            Map<String, Object> result = new HashMap<>();
            if (granted != null && granted.containsKey(uuid)) {
                result.put(uuid, granted.get(uuid));
            }
            ThingCloudStore.get().post(() -> callback.onSuccess(result));
        }

        public void grant(String code, String uuid, Object value) {
            properties.computeIfAbsent(code, k -> new HashMap<>()).put(uuid, value);
        }
    }

    private static final DeviceOperator OPERATOR = new DeviceOperator();

    private ThingOSDevice() {
    }

    public static DeviceOperator getDeviceOperator() {
        return OPERATOR;
    }

    /** The device service of one device (see IThingDevice). */
    public static com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return new com.calverex.smart.sdk.api.IThingDevice(devId);
    }

    /** The device as the SDK stand-in's store holds it, or null. */
    public static com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return ThingCloudStore.get().getDevice(devId);
    }
}
