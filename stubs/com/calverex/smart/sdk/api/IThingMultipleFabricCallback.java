// Stand-in for the vendor Matter SDK (outside code, not served): the answer to opening a device's commissioning
// window for another fabric: the setup code, the error, and the Wi-Fi the device is on.
package com.calverex.smart.sdk.api;

public interface IThingMultipleFabricCallback {
    void onError(String errorCode, String errorMessage);

    void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload);

    void onNetworkInfo(String ssid);
}
