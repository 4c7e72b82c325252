// Stand-in for the vendor Matter SDK's plug-in (outside code, not served; no Matter stack runs here). A stored Matter
// device that is online answers as a Matter device would: it is in this app's fabric, supports up to five, opens a
// commissioning window with a new passcode and discriminator, for which the setup codes are made as the Matter
// specification lays them out (11-digit manual code with its Verhoeff check digit, "MT:" base-38 QR payload), and
// leaves a fabric it is asked to. An offline or unknown device can't be reached. State lives in ThingCloudStore.
// The setup codes come from the shared codec, MatterSetupCodes.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.MatterSetupCodes;
import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LocalMatterDevicePlugin implements IThingMatterDevicePlugin {

    /** A Matter device supports at least five fabrics. */
    public static final int SUPPORTED_FABRICS = 5;
    public static final String ERR_UNREACHABLE = "3027";
    public static final String ERR_FABRICS_FULL = "3059";
    private static final int RENDEZVOUS_ON_NETWORK = 4;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ThingCloudStore store = ThingCloudStore.get();

    private boolean reachable(String devId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && device.isMatter() && Boolean.TRUE.equals(device.getIsOnline());
    }

    /** The device's fabrics; at first only this app's own (index 1, labelled with the app's name). */
    private List<OperationalFabricInfo> fabrics(String devId) {
        synchronized (store) {
            List<OperationalFabricInfo> list = store.matterFabrics.get(devId);
            if (list == null) {
                list = new ArrayList<>();
                OperationalFabricInfo own = new OperationalFabricInfo();
                own.fabricIndex = 1;
                own.isCurrent = true;
                android.app.Application app = ThingHomeSdk.getApplication();
                own.label = app == null ? null : app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
                list.add(own);
                store.matterFabrics.put(devId, list);
            }
            return list;
        }
    }

    @Override
    public IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId) {
        return new IThingMatterMultipleFabricDevice() {
            private <T> void answer(IThingDataCallback<T> callback, T value) {
                store.post(() -> {
                    if (reachable(devId)) {
                        callback.onSuccess(value);
                    } else {
                        callback.onError(ERR_UNREACHABLE, "The device can't be reached");
                    }
                });
            }

            @Override
            public void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback) {
                answer(callback, new ArrayList<>(fabrics(devId)));
            }

            @Override
            public void removeFabric(int fabricIndex, IThingDataCallback<Boolean> callback) {
                boolean removed = reachable(devId) && fabrics(devId).removeIf(f -> f.fabricIndex == fabricIndex && !f.isCurrent);
                answer(callback, removed);
            }

            @Override
            public void readSupportedFabrics(IThingDataCallback<Integer> callback) {
                answer(callback, SUPPORTED_FABRICS);
            }

            @Override
            public void readCommissionedFabrics(IThingDataCallback<Integer> callback) {
                answer(callback, fabrics(devId).size());
            }

            @Override
            public void getWifiDeviceSsid(IThingDataCallback<String> callback) {
                store.post(() -> callback.onError(ERR_UNREACHABLE, "The device reports no Wi-Fi"));
            }

            @Override
            public void getMultipleFabricPasscode(IThingDataCallback<MultipleFabricPasscode> callback) {
                answer(callback, new MultipleFabricPasscode());
            }

            @Override
            public void getMultipleFabricPasscodeForceRefresh(IThingDataCallback<MultipleFabricPasscode> callback) {
                synchronized (store) {
                    store.matterWindows.remove(devId);
                }
                answer(callback, new MultipleFabricPasscode());
            }

            @Override
            public void revokeCommissioningCommand(IThingDataCallback<Void> callback) {
                answer(callback, null);
            }

            @Override
            public void sendEnhancedCommissioningCommand(MultipleFabricPasscode passcode, IThingDataCallback<SetupCodePayload> callback) {
                answer(callback, openWindow(devId, false));
            }

            @Override
            public boolean checkPipelineAvailable() {
                return reachable(devId);
            }

            @Override
            public void sendEnhancedCommissioningCommand(boolean isForceRefresh, IThingMultipleFabricCallback callback) {
                store.post(() -> {
                    if (!reachable(devId)) {
                        callback.onError(ERR_UNREACHABLE, "The device can't be reached");
                    } else if (fabrics(devId).size() >= SUPPORTED_FABRICS) {
                        callback.onError(ERR_FABRICS_FULL, "The device is in as many fabrics as it supports");
                    } else {
                        callback.onSuccess(openWindow(devId, isForceRefresh));
                    }
                });
            }
        };
    }

    @Override
    public void writeMatterAcl(String devId, boolean writeFailedGotoSetting, IResultCallback callback) {
        store.post(() -> {
            if (reachable(devId)) {
                callback.onSuccess();
            } else {
                callback.onError(ERR_UNREACHABLE, "The device can't be reached");
            }
        });
    }

    /** The open window's passcode and discriminator, new ones when none is open or when forced. */
    private IThingMatterMultipleFabricDevice.SetupCodePayload openWindow(String devId, boolean force) {
        long[] window;
        synchronized (store) {
            window = store.matterWindows.get(devId);
            if (window == null || force) {
                window = new long[]{newPasscode(), RANDOM.nextInt(4096)};
                store.matterWindows.put(devId, window);
            }
        }
        IThingMatterMultipleFabricDevice.SetupCodePayload payload = new IThingMatterMultipleFabricDevice.SetupCodePayload();
        payload.setupCode = MatterSetupCodes.manualCode(window[0], (int) window[1]);
        payload.qrCodeContent = MatterSetupCodes.qrCode(window[0], (int) window[1], RENDEZVOUS_ON_NETWORK);
        return payload;
    }

    private static long newPasscode() {
        while (true) {
            long passcode = 1 + RANDOM.nextInt(99999998);
            String digits = String.valueOf(passcode);
            boolean repeated = passcode >= 11111111 && digits.chars().distinct().count() == 1;
            if (!repeated && passcode != 12345678 && passcode != 87654321) {
                return passcode;
            }
        }
    }
}
