// Stand-in for the vendor BLE SDK's manager (no Bluetooth stack here). A BLE device of the SDK
// stand-in's store takes frames on its transparent data channel while it is online and connected,
// and answers each frame with the frame's two-byte header and status 0 (accepted), on the main looper.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.DeviceDataBean;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class IThingBleManager {
    /** Error code of a frame that no connected device took. */
    public static final int ERR_NOT_CONNECTED = 1;

    private final List<OnBleToDeviceListener> respListeners = new CopyOnWriteArrayList<>();
    private final Set<String> connected = new HashSet<>();
    /** Frames taken by each device, in order (what the stand-in devices were sent). */
    public final List<byte[]> sentFrames = new CopyOnWriteArrayList<>();

    public void registerBleRespListener(OnBleToDeviceListener listener) {
        respListeners.add(listener);
    }

    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        respListeners.remove(listener);
    }

    public synchronized void connectBleDevice(List<BleConnectBuilder> builders) {
        for (BleConnectBuilder b : builders) {
            DeviceBean dev = ThingCloudStore.get().getDevice(b.getDevId());
            if (dev != null && Boolean.TRUE.equals(dev.getIsOnline())) connected.add(b.getDevId());
        }
    }

    public synchronized boolean isBleLocalOnline(String devId) {
        return connected.contains(devId);
    }

    public void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        ThingCloudStore store = ThingCloudStore.get();
        if (!isBleLocalOnline(devId) || data == null) {
            store.post(() -> listener.onFailure(ERR_NOT_CONNECTED, "device not connected"));
            return;
        }
        sentFrames.add(data);
        byte[] resp = new byte[]{data.length > 0 ? data[0] : 0, data.length > 1 ? data[1] : 0, 0};
        store.post(() -> {
            listener.onSuccess();
            for (OnBleToDeviceListener l : respListeners) l.onDeviceResp(devId, new DeviceDataBean(resp));
        });
    }
}
