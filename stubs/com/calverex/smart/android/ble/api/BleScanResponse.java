// Stand-in for the vendor SDK's BleScanResponse: told of each device a Bluetooth scan sees.
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean scanDeviceBean);
}
