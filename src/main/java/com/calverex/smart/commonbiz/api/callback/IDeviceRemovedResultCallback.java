package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/** Told once, when every device and group of a batch has been removed or has failed. */
public interface IDeviceRemovedResultCallback {
    void onResult(List<DeviceRemovedBean> removedList, List<DeviceRemovedBean> failedList);
}
