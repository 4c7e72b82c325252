package com.calverex.smart.commonbiz.api;

import com.calverex.smart.commonbiz.bean.IClientParseBean;

/** Told when a device's parsed data points change (a data point report or an update of its data). */
public interface OnDeviceStatusListener {
    void onDeviceStatusChanged(String devId, IClientParseBean clientParseBean);
}
