// Stand-in for the vendor SDK's device list manager (outside code, not served): devices and the panel
// info of products, answered from the in-memory SDK store (a product is known through a device of it).
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.ThingCloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

public interface IThingDeviceListManager {

    default DeviceBean getDev(String devId) {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** The product of a device of that product and version in the store, or null. */
    default ProductBean getProductBeanByVer(String productId, String productVer) {
        if (productId == null) return null;
        for (DeviceBean dev : ThingCloudStore.get().devices.values()) {
            if (dev.productBean != null && productId.equals(dev.productId)
                    && (productVer == null || productVer.equals(dev.productVer))) return dev.productBean;
        }
        return null;
    }

    /** The panel info the SDK holds for a product version: that of the product in the store. */
    default ProductPanelInfoBean getDeviceProductPanelInfoBeanByVer(String productId, String productVer) {
        ProductBean product = getProductBeanByVer(productId, productVer);
        return product == null || product.getUiInfo() == null ? null : new ProductPanelInfoBean(product.getUiInfo(), product.getI18nTime());
    }

    /** Panel info kept on the phone's disk: the stand-in keeps none. */
    default ProductPanelInfoBean getDeviceProductPanelInfoBeanLocalByVer(String productId, String productVer) {
        return null;
    }

    /** Asks the cloud (the store) for a product's panel info; an unknown product fails. */
    default void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
        ProductPanelInfoBean info = getDeviceProductPanelInfoBeanByVer(productId, productVer);
        if (info == null) {
            callback.onError("PRODUCT_NOT_EXIST", "no panel for product " + productId);
        } else {
            callback.onSuccess(info);
        }
    }
}
