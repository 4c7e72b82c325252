package com.calverex.smart.activator.device.discover.presenter;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scans for devices around the phone for the nearby-device popup and keeps what it found: the
 * vendor's devices in a list, a third-party Matter device apart. The popup observes the changes.
 */
public class ThingDeviceDiscoverManager {

    public interface ScanDeviceObserver {
        void foundThirdMatter(ThingActivatorScanDeviceBean thirdMatterBean);

        void listUpdate();
    }

    private static final long SCAN_TIMEOUT = 120_000L;
    private static final long LIGHTNING_SCAN_TIMEOUT = 5_000L;
    private static final ThingDeviceDiscoverManager INSTANCE = new ThingDeviceDiscoverManager();

    private final List<ThingActivatorScanDeviceBean> currentData = new ArrayList<>();
    private ThingActivatorScanDeviceBean currentThirdMatterDevice;
    private ScanDeviceObserver observer;
    private ThingActivatorScanKey scanKey;
    private ThingActivatorScanKey lightningScanKey;

    private final ThingActivatorScanCallback scanCallback = new ThingActivatorScanCallback() {
        @Override
        public void deviceFound(ThingActivatorScanDeviceBean deviceBean) {
            if (deviceBean.getScanDeviceTypeList().contains(ThingActivatorScanType.MATTER)) {
                currentThirdMatterDevice = deviceBean;
                if (observer != null) {
                    observer.foundThirdMatter(deviceBean);
                }
                return;
            }
            // A device another scan found already (e.g. the lightning scan) only adds its ways.
            for (ThingActivatorScanDeviceBean known : currentData) {
                if (known.getUniqueId().equals(deviceBean.getUniqueId())) {
                    for (ThingDeviceActiveModeEnum mode : deviceBean.getSupprotActivatorTypeList()) {
                        if (!known.getSupprotActivatorTypeList().contains(mode)) {
                            known.getSupprotActivatorTypeList().add(mode);
                        }
                    }
                    notifyListUpdate();
                    return;
                }
            }
            currentData.add(deviceBean);
            notifyListUpdate();
        }

        @Override
        public void deviceRepeat(ThingActivatorScanDeviceBean deviceBean) {
            notifyListUpdate();
        }

        @Override
        public void deviceUpdate(ThingActivatorScanDeviceBean deviceBean) {
            notifyListUpdate();
        }

        @Override
        public void scanFailure(ThingActivatorScanFailureBean failureBean) {
        }

        @Override
        public void scanFinish() {
        }
    };

    public static ThingDeviceDiscoverManager getInstance() {
        return INSTANCE;
    }

    private void notifyListUpdate() {
        if (observer != null) {
            observer.listUpdate();
        }
    }

    /** Starts a Bluetooth scan of the given kinds and a Matter scan; a running scan and what it found are replaced. */
    public void startScan(List<ScanType> scanTypes) {
        stopScan();
        currentData.clear();
        currentThirdMatterDevice = null;
        scanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(
                new ThingActivatorScanBuilder()
                        .setScanTypeList(new ArrayList<>(Arrays.asList(ThingActivatorScanType.BLUETOOTH, ThingActivatorScanType.MATTER)))
                        .setBlueScanDeviceTypeList(new ArrayList<>(scanTypes))
                        .setMillisTimeOut(SCAN_TIMEOUT),
                scanCallback);
    }

    public void stopScan() {
        if (scanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(scanKey);
            scanKey = null;
        }
    }

    /** The user closed the popup without adding: scanning stops. */
    public void operateNotAdd() {
        stopScan();
    }

    /** Looks for the lightning devices of the current home, so found devices learn that way. */
    public void startLightningScan() {
        stopLightningScan();
        List<String> ids = SDKOperateManager.INSTANCE.getLightningDeviceIds(SDKOperateManager.INSTANCE.getSpaceId());
        lightningScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager()
                .startLightningDeviceSearch(ids, LIGHTNING_SCAN_TIMEOUT, scanCallback);
    }

    public void stopLightningScan() {
        if (lightningScanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(lightningScanKey);
            lightningScanKey = null;
        }
    }

    public List<ThingActivatorScanDeviceBean> getCurrentData() {
        return new ArrayList<>(currentData);
    }

    public ThingActivatorScanDeviceBean getCurrentThirdMatterDevice() {
        return currentThirdMatterDevice;
    }

    /** The observer is told at once what was found before it came. */
    public void registerDataChangedListener(ScanDeviceObserver observer) {
        this.observer = observer;
        if (currentThirdMatterDevice != null) {
            observer.foundThirdMatter(currentThirdMatterDevice);
        }
        if (!currentData.isEmpty()) {
            observer.listUpdate();
        }
    }

    /** Forgets what was found and the observer, once the popup is gone. */
    public void clearCache() {
        currentData.clear();
        currentThirdMatterDevice = null;
        observer = null;
    }
}
