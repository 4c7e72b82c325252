// Stand-in for the vendor SDK's IMultiModeParallelListener: batch multi-mode activation listener.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMultiModeParallelListener {
    void onError(String uuid, String errorCode, String errorMsg);

    void onStartConfig(String uuid);

    void onSuccess(DeviceBean deviceBean);
}
