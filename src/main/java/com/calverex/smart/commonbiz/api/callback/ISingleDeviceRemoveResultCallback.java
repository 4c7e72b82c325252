package com.calverex.smart.commonbiz.api.callback;

/** The result of removing one device. */
public interface ISingleDeviceRemoveResultCallback {
    void onSuccess(String devId);

    void onError(String devId, String code, String error);
}
