// Stand-in for the vendor SDK's device-list cache type (outside code, not served): devices by id.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevListCacheManager {
    DeviceBean getDev(String devId);
}
