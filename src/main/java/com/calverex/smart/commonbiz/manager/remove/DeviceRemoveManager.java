package com.calverex.smart.commonbiz.manager.remove;

import android.text.TextUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/** Removes one device from its home; on success the device service drops what it holds of it. */
public class DeviceRemoveManager {

    static final String ERROR_EMPTY_ID = "EMPTY_ID";

    public void removeDevice(final String devId, final ISingleDeviceRemoveResultCallback callback) {
        if (TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onError(devId, ERROR_EMPTY_ID, "The device id is empty");
            }
            return;
        }
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(devId, code, error);
                }
            }

            @Override
            public void onSuccess() {
                AbsDeviceService deviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (deviceService != null) {
                    deviceService.onDeviceRemoved(devId);
                }
                if (callback != null) {
                    callback.onSuccess(devId);
                }
            }
        });
    }
}
