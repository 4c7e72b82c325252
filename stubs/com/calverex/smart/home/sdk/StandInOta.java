// Stand-in for a device's firmware upgrade (a device is not rebuilt): its state is the SDK stand-in's
// ThingCloudStore.upgradeStatus (0 latest, 1 an upgrade is offered, 2 upgrading, 5 waiting for a
// sleeping device to wake up). An offered upgrade of an online device runs in ten steps of
// STEP_MS on the main looper, reporting its progress, and ends with the device on the latest
// firmware; an offline device fails at once. A device left waiting (5) goes back to 1 when cancelled.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;

public final class StandInOta implements IThingOta {

    public static final int TYPE_MAIN = 0;
    public static final long STEP_MS = 1000;

    private final String devId;
    private final ThingCloudStore store = ThingCloudStore.get();
    private IOtaListener listener;
    private boolean destroyed;

    public StandInOta(String devId) {
        this.devId = devId;
    }

    private int status() {
        Integer status = store.upgradeStatus.get(devId);
        return status == null ? 0 : status;
    }

    @Override
    public void getOtaInfo(IThingDataCallback<List<UpgradeInfoBean>> callback) {
        if (store.getDevice(devId) == null) {
            store.post(() -> callback.onError(ThingCloudStore.ERR_NOT_FOUND, "device " + devId + " not found"));
            return;
        }
        UpgradeInfoBean bean = new UpgradeInfoBean();
        bean.setType(TYPE_MAIN);
        bean.setUpgradeStatus(status());
        store.post(() -> callback.onSuccess(Collections.singletonList(bean)));
    }

    @Override
    public void getAutoUpgradeSwitchState(IThingDataCallback<Boolean> callback) {
        boolean open = Boolean.TRUE.equals(store.autoUpgrade.get(devId));
        store.post(() -> callback.onSuccess(open));
    }

    @Override
    public void changeAutoUpgradeSwitchState(boolean open, IResultCallback callback) {
        store.autoUpgrade.put(devId, open);
        store.post(callback::onSuccess);
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void startOta() {
        DeviceBean device = store.getDevice(devId);
        if (status() != 1) {
            report(() -> listener.onFailure(TYPE_MAIN, "NO_UPGRADE", "no upgrade is offered"));
        } else if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            report(() -> listener.onFailure(TYPE_MAIN, "DEVICE_OFFLINE", "the device is offline"));
        } else {
            store.upgradeStatus.put(devId, 2);
            step(10);
        }
    }

    private void step(int progress) {
        store.postDelayed(() -> {
            if (destroyed || status() != 2) {
                return;
            }
            if (progress < 100) {
                if (listener != null) listener.onProgress(TYPE_MAIN, progress);
                step(progress + 10);
            } else {
                store.upgradeStatus.put(devId, 0);
                if (listener != null) listener.onSuccess(TYPE_MAIN);
            }
        }, STEP_MS);
    }

    private void report(Runnable r) {
        store.post(() -> {
            if (!destroyed && listener != null) r.run();
        });
    }

    @Override
    public void cancelUpgrade(IResultCallback callback) {
        if (status() != 5) {
            store.post(() -> callback.onError("NOT_WAITING", "no upgrade waits for the device"));
            return;
        }
        store.upgradeStatus.put(devId, 1);
        store.post(callback::onSuccess);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        listener = null;
    }
}
