// Stand-in for the vendor SDK's ActivateBLEDeviceListener: batch beacon activation listener.
package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ActivateBLEDeviceListener {
    void onActivateSuccess(String devId, DeviceBean deviceBean);

    void onActivateFail(String uuid, String errorCode, String error);

    void onFinish();
}
