package com.calverex.smart.activator.plug.mesosphere.api;

import android.app.Activity;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IThingActivator {
    void startActivator(Activity activity, List<DeviceBean> devices, IResponse response);
}
