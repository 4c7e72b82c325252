// Stand-in for the vendor Matter SDK (outside code, not served): the connections to commissioned devices. The operational
// device map holds each device's operational service name (as DNS-SD announces it) with its device id;
// there is no Matter stack, so nothing connects.
package com.calverex.sdk.matter.presenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingMatterDeviceConnectManager {
    public static final ThingMatterDeviceConnectManager INSTANCE = new ThingMatterDeviceConnectManager();
    private final Map<String, String> operationalDeviceMap = new ConcurrentHashMap<>();

    private ThingMatterDeviceConnectManager() {
    }

    public Map<String, String> getOperationalDeviceMap() {
        return operationalDeviceMap;
    }

    /** Forgets the device's operational entries (and so its connection). */
    public void removeDeviceCacheAndConnection(String devId) {
        operationalDeviceMap.values().removeIf(id -> id.equals(devId));
    }
}
