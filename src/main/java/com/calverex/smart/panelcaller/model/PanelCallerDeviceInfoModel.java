package com.calverex.smart.panelcaller.model;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

/** Loads what a device's panel needs of its product before the panel opens. */
public class PanelCallerDeviceInfoModel {
    private boolean destroyed;

    public PanelCallerDeviceInfoModel(Context context) {
    }

    /**
     * Fetches the product (with its schema) of the device and sets it on the device. A product that
     * the SDK doesn't know, or one still without a schema, is an error.
     */
    public void getProductExpandProperties(DeviceBean deviceBean, IThingDataCallback<DeviceBean> callback) {
        ProductBean productBean = PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance()
                .getProductBeanByVer(deviceBean.getProductId(), deviceBean.getProductVer());
        if (destroyed) {
            return;
        }
        if (productBean == null || productBean.getsSchema() == null) {
            callback.onError("PRODUCT_NOT_FOUND", "product " + deviceBean.getProductId() + " has no schema");
            return;
        }
        deviceBean.setProductBean(productBean);
        callback.onSuccess(deviceBean);
    }

    public void onDestroy() {
        destroyed = true;
    }
}
