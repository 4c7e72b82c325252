// Stand-in for the vendor cloud's answers to the camera "more" panel (PanelMoreBusiness; outside
// servers, not rebuilt): a camera's hotspot (AP) state, its cloud timer, whether the cloud froze the
// device, whether the user may use a base station's cameras, and the device's record. The flags are
// kept per device here; the device must be in ThingCloudStore. ThingCloudStore registers and resets it.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CameraPanelCloud {
    /** Flag names: the hotspot is on, cloud timers are on, the device is frozen, the station is authorised. */
    public static final String AP = "ap";
    public static final String CLOUD_TIMER = "cloudTimer";
    public static final String FREEZE = "freeze";
    public static final String STATION_AUTH = "stationAuth";

    private static final Map<String, Map<String, Boolean>> FLAGS = new ConcurrentHashMap<>();

    private CameraPanelCloud() {
    }

    public static void set(String devId, String flag, boolean on) {
        FLAGS.computeIfAbsent(devId, k -> new ConcurrentHashMap<>()).put(flag, on);
    }

    static void reset() {
        FLAGS.clear();
    }

    private static DeviceBean device(ThingCloudStore store, ThingApiParams params) {
        DeviceBean device = store.getDevice(String.valueOf(params.getPostData().get("devId")));
        if (device == null) {
            throw new IllegalStateException("No such device");
        }
        return device;
    }

    private static boolean flag(ThingCloudStore store, ThingApiParams params, String flag) {
        return Boolean.TRUE.equals(FLAGS.getOrDefault(device(store, params).getDevId(), Collections.emptyMap()).get(flag));
    }

    static void register(ThingCloudStore store) {
        Business.register("*.m.ipc.ap.status", p -> Collections.singletonMap("status", flag(store, p, AP)));
        Business.register("*.m.ipc.cloud.timer.status", p -> Collections.singletonMap("status", flag(store, p, CLOUD_TIMER)));
        Business.register("*.m.device.freeze.get", p -> Collections.singletonMap("freeze", flag(store, p, FREEZE)));
        Business.register("*.m.protect.app.ipc.station.authorize.get", p -> flag(store, p, STATION_AUTH));
        Business.register("*.m.device.get", p -> {
            DeviceBean device = device(store, p);
            Map<String, Object> record = new java.util.HashMap<>();
            record.put("devId", device.getDevId());
            record.put("name", device.getName());
            record.put("productId", device.getProductId());
            record.put("uuid", device.getUuid());
            record.put("iconUrl", device.getIconUrl());
            record.put("isOnline", device.getIsOnline());
            return record;
        });
    }
}
