/*
 * Searches for lightning devices by the builder's id list. For each device found, it fetches
 * product info and then passes a SearchDeviceInfoBean to the scan callback. The icon and name from
 * the product lookup are added when available; a failed lookup still reports the device, only
 * without them. stopScan releases the product loader and stops the search.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean

class LightningScanUsecase : BaseScanTask() {
    /**
     * Created on the first device found and reused for later ones.
     */
    private var productLoader: ActivatorBusiness? = null
    private val lightningActivator: IThingLightningActivator =
        ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator()

    override fun doScan() {
        val lightningIdList = scanBuilder.lightningIdList
        if (lightningIdList.isNullOrEmpty()) {
            loge(
                "mScanBuilder devIdList is Null or Empty!!!",
                LightningScanUsecase::class.java.simpleName
            )
            return
        }
        // 超时时间由毫秒转为秒，未设置时默认 120 秒
        var scanTimeout = 120L
        // Example: 30000 ms becomes 30 s, and 1000 ms or less keeps the 120 s default. Integer
        // division turns 1500 ms into 1 s.
        if (scanBuilder.millisTimeout > 1000) {
            scanTimeout = scanBuilder.millisTimeout / 1000
        }
        lightningActivator.startSearch(scanBuilder.lightningIdList, scanTimeout, scanTimeout) { lightningSearchBean ->
            if (lightningSearchBean != null) {
                reportDevice(lightningSearchBean)
            }
        }

    }

    private fun reportDevice(lightningSearchBean: LightningSearchBean) {
        val searchInfo = SearchDeviceInfoBean()
        searchInfo.lightningSearchBean = lightningSearchBean
        if (productLoader == null) {
            productLoader = ActivatorBusiness()
        }
        productLoader?.getProductInfo(
                lightningSearchBean.pid,
                lightningSearchBean.uuid,
                lightningSearchBean.mac, false, object : Business.ResultListener<ProductInfoBean> {
                    override fun onFailure(
                        businessResponse: BusinessResponse,
                        productInfoBean: ProductInfoBean?,
                        extra: String?
                    ) {
                        // The device is still reported without icon or name, so a failed lookup
                        // does not hide it.
                        scanInnerCallback.onGatewaySearched(searchInfo)
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse,
                        productInfoBean: ProductInfoBean?,
                        extra: String?
                    ) {
                        if (productInfoBean != null) {
                            searchInfo.icon = productInfoBean.icon
                            searchInfo.name = productInfoBean.name
                        }
                        scanInnerCallback.onGatewaySearched(searchInfo)
                    }
                })
    }

    override fun stopScan() {
        logd("stop " + LightningScanUsecase::class.java.simpleName + " scan !!")
        productLoader?.onDestroy()
        lightningActivator.stopSearch()
    }
}
