// Stand-in for the vendor home SDK's local data cache: reads homes and devices from ThingCloudStore.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

public class IThingHomeDataManager {

    public DeviceBean getDeviceBean(String devId) {
        return ThingCloudStore.get().getDevice(devId);
    }

    public HomeBean getHomeBean(long homeId) {
        return ThingCloudStore.get().getHome(homeId);
    }
}
