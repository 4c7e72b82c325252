// Stand-in for the vendor SDK's IThingConnectDeviceCallback: Matter connect result.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public interface IThingConnectDeviceCallback {
    void onConnected(ConnectResult connectResult);

    void onError(String errorCode, String errorMsg);

    void onFound(boolean isThingMatter, MatterDeviceTypeEnum deviceType);
}
