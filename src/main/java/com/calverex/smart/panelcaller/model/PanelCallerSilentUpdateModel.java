package com.calverex.smart.panelcaller.model;

import android.content.Context;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

/** Finds the product of a device for a silent panel update. */
public class PanelCallerSilentUpdateModel {
    private boolean destroyed;

    public PanelCallerSilentUpdateModel(Context context) {
    }

    public void getProductBean(String devId, IThingResultCallback<ProductBean> callback) {
        if (destroyed) {
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
        } else {
            callback.onSuccess(deviceBean.getProductBean());
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
