/*
 * Tracks when registered beacon devices move out of range. Scan results from the Bluetooth
 * plugin's beacon filter manager flow through dispatchScanResult into receiveBeaconSignal. That
 * method compares each RSSI with a per-device threshold and fires the leave callback after a run
 * of weak readings. The last RSSI and a streak counter per device id are kept in memory, while
 * thresholds and switches persist in the MMKV store BEACON_DATA.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.beacon;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunibluetoothmanager.R;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconFenceManager {
    private static final String TAG = "BeaconFenceManager";

    public interface BeaconFenceLeaveCallback {
        void onLeave(String devId, String msg);
    }

    private BeaconFenceLeaveCallback callback;
    private IBeaconFilterManager beaconFilterManager;

    /**
     * Device ids fed by dispatchScanResult; registerBeaconFenceEvent keeps entries unique, and
     * unregisterBeaconFenceEvent removes one.
     */
    private List<String> deviceList = new ArrayList<>();

    /**
     * Previous RSSI per device id; a streak only grows when this value and the new reading fall in
     * the same band.
     */
    private Map<String, Integer> beaconDeviceSignal;
    /**
     * Streak length per device id, shared by the strong and weak bands; readings inside config ±5
     * leave it unchanged.
     */
    private ConcurrentHashMap<String, Integer> receiveCount = new ConcurrentHashMap<>();


    private MMKVManager mmkv;

    /**
     * If the Bluetooth service plugin is absent, beaconFilterManager stays null and no scan
     * listener is registered, so state changes only through direct receiveBeaconSignal calls.
     */
    public BeaconFenceManager(BeaconFenceLeaveCallback callback) {
        IThingBlueServicePlugin plugin = PluginManager.service(IThingBlueServicePlugin.class);
        if (plugin != null) {
            this.beaconFilterManager = plugin.getBeaconFilterManager();
        }
        this.callback = callback;
        this.mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);
        beaconDeviceSignal = new ConcurrentHashMap<>();
        initListener();
    }

    public void registerBeaconFenceEvent(String devId) {
        if (!deviceList.contains(devId)) {
            deviceList.add(devId);
        }
    }

    public void unregisterBeaconFenceEvent(String devId) {
        deviceList.remove(devId);
    }


    /**
     * Each scan result's RSSI is applied to every registered id, each looked up in the device list
     * cache; a null DeviceBean is dropped by receiveBeaconSignal.
     */
    private void dispatchScanResult(ScanDeviceResult result) {
        for (String id : deviceList) {
            IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
            if (service != null) {
                DeviceBean dev = service.getDevListCacheManager().getDev(id);
                receiveBeaconSignal(dev, result.getRssi());
            }
        }
    }

    private void exit(DeviceBean deviceBean) {
        // The notification switch defaults to true, so the callback fires unless it was turned off
        // for this device.
        if (mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + deviceBean.devId, true)) {
            callback.onLeave(deviceBean.devId, ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()));
        }
    }

    public void receiveBeaconSignal(DeviceBean deviceBean, int rssi) {
        if (deviceBean == null) {
            return;
        }
        String devId = deviceBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        // The threshold defaults to -70, matching getConfigRssi; with that value, strong means
        // above -65 and weak means below -75.
        int config = mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);

        // The first reading for a device only sets the baseline at the end. Example with -70:
        // readings -80, -80, -80, -80 give counts 1, 2, 3 from the second reading on, so exit
        // fires on the fourth and the count resets.
        if (beaconDeviceSignal.containsKey(devId)) {
            //针对进入事件
            if (rssi > config + 5) {
                if (beaconDeviceSignal.get(devId) > config + 5) {
                    Integer count = receiveCount.get(devId);
                    receiveCount.put(devId, count == null ? 1 : count + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                // Three strong readings in a row only reset the counter; this branch makes no
                // callback.
                if (receiveCount.get(devId) >= 3) {
                    receiveCount.put(devId, 0);
                }
            } else if (rssi < config - 5) {
                if (beaconDeviceSignal.get(devId) < config - 5) {
                    Integer count = receiveCount.get(devId);
                    receiveCount.put(devId, count == null ? 1 : count + 1);
                } else {
                    receiveCount.put(devId, 0);
                }
                if (receiveCount.get(devId) >= 3) {
                    exit(deviceBean);
                    receiveCount.put(devId, 0);
                }
            }
        }

        // Stored after the checks so the next call compares against this reading.
        beaconDeviceSignal.put(devId, rssi);
    }

    public int getConfigRssi(String devId) {
        return mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
    }

    public void setConfigRssi(String devId, int rssi) {
        mmkv.putInt("BEACON_OPEN_RSSI" + devId, rssi);
    }

    public boolean getIsOpenEventApproaching(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, false);
    }

    public void setIsOpenEventApproaching(String devId, boolean b) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, b);
    }

    public boolean getIsOpenEventLeave(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, false);
    }

    public void setIsOpenEventLeave(String devId, boolean b) {
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, b);
    }

    public boolean getIsOpenNotify(String devId) {
        return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
    }

    public void setIsOpenNotify(String devId, boolean b) {
        mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + devId, b);
    }

    public void initListener() {
        if (beaconFilterManager != null) {
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(this::dispatchScanResult);
        }
    }
}
