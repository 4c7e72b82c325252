// Stand-in for the vendor SDK's IThingDevicePlugin: device plugin: one handle per device id, and the
// device cache (the in-memory store's devices).
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevicePlugin {
    interface IThingDevice {
        void renameDevice(String name, IResultCallback callback);
    }

    IThingDevice newDeviceInstance(String devId);

    /** The devices known to the SDK, by id. */
    interface IDevListCacheManager extends com.calverex.smart.interior.device.IThingDevListCacheManager {
    }

    default com.calverex.smart.interior.device.IThingDeviceDataCacheManager newThingDeviceDataCacheManager() {
        return new com.calverex.smart.interior.device.IThingDeviceDataCacheManager() { };
    }

    /** The home SDK's data: devices and homes by id. */
    default com.calverex.smart.home.sdk.api.IThingHomeDataManager getDataInstance() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance();
    }

    default IDevListCacheManager getDevListCacheManager() {
        return devId -> ThingCloudStore.get().getDevice(devId);
    }

    /** Device and product lookups of the mini-app layer, answered from the in-memory SDK store. */
    interface IThingSmartDevice extends com.calverex.smart.sdk.api.IThingDeviceListManager {
        default com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId) {
            if (productId == null) return null;
            for (com.calverex.smart.sdk.bean.DeviceBean dev : com.calverex.smart.home.sdk.ThingCloudStore.get().devices.values()) {
                if (dev.productBean != null && productId.equals(dev.productId)) return dev.productBean;
            }
            return null;
        }

        /** The store keeps no standard product configurations: none is known. */
        default com.calverex.smart.sdk.bean.ProductStandardConfig getStandardProductConfig(String productId) {
            return null;
        }
    }

    default IThingSmartDevice getThingSmartDeviceInstance() {
        return new IThingSmartDevice() { };
    }
}
