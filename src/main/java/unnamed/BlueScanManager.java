/*
 * Runs a Bluetooth LE scan through LeScanManager and turns raw results into discovery events for
 * one listener. startScan stores the scan types and listener, builds a setting and registers
 * bleScanResponse. Each result passes through PlugPlayDiscovery, and its converted data is
 * reported as found the first time its id is seen, then as updated. Seen devices stay in
 * scanDevices until stopScan unregisters the response and release clears state.
 */
package unnamed;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BlueScanManager {

    private static final String TAG = "BlueScanManager";

    /**
     * Owned here and destroyed in release; not otherwise used by the shown methods.
     */
    private ActivatorBusiness scanBusiness = new ActivatorBusiness();
    private DeviceDiscoveryListener scanCallback;
    /**
     * 蓝牙SDK扫描回调
     */
    private BleScanResponse bleScanResponse = new BleScanResponse() {
        @Override
        public void onResult(final ScanDeviceBean scanDeviceBean) {
            // Reporting happens inside the conversion callback, so a result reaches the listener
            // only if PlugPlayDiscovery invokes this function.
            PlugPlayDiscovery.discoverDevice(scanDeviceBean, new Function1<ThingDiscoverDeviceData, Unit>() {
                @Override
                public Unit invoke(ThingDiscoverDeviceData deviceData) {
                    if (!containsDevice(scanDeviceBean)) {
                        scanDevices.add(scanDeviceBean);
                        scanCallback.onDeviceFound(deviceData);
                    } else {
                        scanCallback.onDeviceUpdated(deviceData);
                    }
                    return null;
                }
            });
        }
    };
    /**
     * Devices already reported, matched by id through containsDevice; emptied by stopScan and
     * release.
     */
    private List<ScanDeviceBean> scanDevices = new CopyOnWriteArrayList<>();
    private List<ScanType> scanTypes = new ArrayList<>();

    /**
     * Instances come only from create().
     */
    private BlueScanManager() {
    }

    public static BlueScanManager create() {
        return new BlueScanManager();
    }

    public void stopScan() {
        LeScanManager.INSTANCE.removeScanResponse(bleScanResponse);
        L.d(TAG, "------------- stopBlueScan --------------");
        if (scanDevices != null) {
            scanDevices.clear();
            L.d(TAG, "------------- clearData --------------");
        }
        release();
    }

    public void startScan(List<ScanType> scanTypeList, long timeoutMs, DeviceDiscoveryListener onScanCallback) {
        // A null or empty list returns silently, leaving any earlier listener and scan untouched.
        if (scanTypeList == null || scanTypeList.isEmpty()) return;
        // A copy of the caller's list, which release() clears.
        this.scanTypes = new ArrayList<>(scanTypeList);
        scanCallback = onScanCallback;
        L.d(TAG, "------------- startBlueScan --------------");
        LeScanManager.INSTANCE.startScan(buildScanSetting(timeoutMs), bleScanResponse);
    }

    public void release() {
        if (scanBusiness != null) {
            scanBusiness.onDestroy();
        }
        scanDevices.clear();
        scanTypes.clear();
    }

    private LeScanSetting buildScanSetting(long timeoutMs) {
        LeScanSetting.Builder settingBuilder = new LeScanSetting.Builder();
        settingBuilder.setRepeatFilter(false);
        long minTimeoutMs = 60 * 1000;
        // The timeout never drops below one minute: 10000 ms becomes 60000 ms, while 90000 ms
        // stays 90000 ms.
        settingBuilder.setTimeout(Math.max(timeoutMs, minTimeoutMs));
        // Reads the copy stored by startScan, so it must run after that assignment.
        for (ScanType scanType : scanTypes) {
            settingBuilder.addScanType(scanType);
        }
        L.d(TAG, "scanType List : " + scanTypes.size());
        return settingBuilder.build();
    }

    private boolean containsDevice(ScanDeviceBean newDeviceBean) {
        // A bean with a null or empty id never matches, so each result for it is added again and
        // reported as found.
        if (scanDevices == null || scanDevices.isEmpty() || newDeviceBean == null || newDeviceBean.getId() == null
                || newDeviceBean.getId().isEmpty()) return false;
        for (ScanDeviceBean scanDeviceBean : scanDevices) {
            if (newDeviceBean.getId().equals(scanDeviceBean.getId())) return true;
        }
        return false;
    }
}
