// Stand-in for the vendor SDK's ThingBlueMeshActivatorBuilder: inputs of a mesh activation.
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ThingBlueMeshActivatorBuilder {
    public String wifiSsid;
    public String wifiPassword;
    public String version;
    public List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public BlueMeshBean blueMeshBean;
    public long homeId;
    public long timeOut = 100;
    public IThingBlueMeshActivatorListener listener;

    public ThingBlueMeshActivatorBuilder setWifiSsid(String ssid) { wifiSsid = ssid; return this; }
    public ThingBlueMeshActivatorBuilder setWifiPassword(String password) { wifiPassword = password; return this; }
    public ThingBlueMeshActivatorBuilder setVersion(String version) { this.version = version; return this; }
    public ThingBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> beans) { searchDeviceBeans = beans; return this; }
    public ThingBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean bean) { blueMeshBean = bean; return this; }
    public ThingBlueMeshActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingBlueMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingBlueMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
