// Stand-in for the vendor SDK's IMultiModeActivatorListener: multi-mode (Bluetooth + Wi-Fi) activation listener.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeActivatorListener {
    void onSuccess(DeviceBean deviceBean);

    void onFailure(int errorCode, String errorMsg, Object handle);
}
