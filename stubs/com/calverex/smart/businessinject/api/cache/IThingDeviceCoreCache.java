// Stand-in for the vendor SDK's device core cache (outside code, not served): the products' standard
// configurations. The in-memory SDK store keeps none, so none is known.
package com.calverex.smart.businessinject.api.cache;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

public interface IThingDeviceCoreCache {

    default ProductStandardConfig getStandardProductConfig(String productId) {
        return null;
    }
}
