// Stand-in for the vendor SDK's IThingActivator: one running activation (EZ/AP/gateway/QR/auto-config), started and stopped by the app.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.bean.WiFiInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingActivator {
    void start();

    void stop();

    default void queryWifiList(ApHandlerBean bean, IThingResultCallback<List<WiFiInfoBean>> callback) {
        callback.onError("NOT_SUPPORTED", "this activator has no Wi-Fi list");
    }

    default void resumeAPConfigWifi(ApHandlerBean bean) {
    }
}
