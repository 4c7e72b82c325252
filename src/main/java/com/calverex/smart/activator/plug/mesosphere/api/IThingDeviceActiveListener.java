package com.calverex.smart.activator.plug.mesosphere.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingDeviceActiveListener {
    void onDevicesAdd(List<DeviceBean> devices);
}
