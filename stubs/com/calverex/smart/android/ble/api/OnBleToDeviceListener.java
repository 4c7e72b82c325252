// Stand-in for the vendor BLE SDK: a frame a BLE device sent back to the phone.
package com.calverex.smart.android.ble.api;

public interface OnBleToDeviceListener {
    void onDeviceResp(String devId, DeviceDataBean data);
}
