// Stand-in for the vendor SDK's device data cache manager (a type only: no member is called).
package com.calverex.smart.interior.device;

public interface IThingDeviceDataCacheManager {
}
