// Stand-in for the vendor SDK's IThingSmartCameraActivatorListener: camera (QR code) activation listener.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingSmartCameraActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    void onQRCodeSuccess(String qrcodeUrl);
}
