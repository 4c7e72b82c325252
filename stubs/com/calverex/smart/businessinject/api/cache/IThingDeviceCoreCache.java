// Stand-in for the vendor SDK's device core cache (outside code, not served): devices and groups from the in-memory store; the products' standard
// configurations. The in-memory SDK store keeps none, so none is known.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

public interface IThingDeviceCoreCache {

    /** A device of the store, or null. */
    default com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : com.calverex.smart.home.sdk.ThingCloudStore.get().getDevice(devId);
    }


    default ProductStandardConfig getStandardProductConfig(String productId) {
        return null;
    }

    /** A group of a home in the in-memory SDK store, or null. */
    default com.calverex.smart.sdk.bean.GroupBean getGroupBean(long groupId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }
}
