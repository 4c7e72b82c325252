package com.calverex.smart.activator.plug.mesosphere.api;

public interface IThingWifiInputOperateCallback {
    void wifiInfo(String ssid, String pwd);
}
