/*
 * Discovers gateways on the local network through the core kit's gateway searcher and reports each
 * one with its product icon and name. doScan registers a listener; each gateway with a gwId not
 * seen before is stored, then passed to getProductInfo, which asks ActivatorBusiness for product
 * details. Success and failure both end in onSearchResult, which forwards the bean to
 * scanInnerCallback.onGatewayResult. stopScan destroys the loader and unregisters the listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.api.IThingGwSearcher

class GatewayScanner constructor() : BaseScanTask() {

    private var searcher: IThingGwSearcher? = null
    /**
     * Keyed by gwId, so a gateway reported again under a stored id is ignored and each id triggers
     * one product lookup for the life of this scanner.
     */
    private val discoveredGateways = HashMap<String, HgwBean>()
    private var productInfoLoader: ActivatorBusiness = ActivatorBusiness()
    override fun doScan() {
        // The searcher is stored only after its listener is registered, and stopScan later uses it
        // to unregister that listener.
        val gwSearcher = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSearcher()
        gwSearcher.registerGwSearchListener {
            if (it != null) {
                if (discoveredGateways.get(it.gwId) == null) {
                    val gwId = it.gwId
                    discoveredGateways.put(gwId, it)
                    getProductInfo(it)
                }
            }
        }
        searcher = gwSearcher
    }

    override fun stopScan() {
        logd("stop ${GatewayScanner::class.java.simpleName} scan !!")
        productInfoLoader?.onDestroy()
        // searcher is null until doScan runs, so an earlier stopScan only logs and destroys the
        // loader.
        searcher?.unRegisterGwSearchListener()
    }
    private fun onSearchResult(searchBean: SearchDeviceInfoBean){
        if (searchBean.hgwBean==null) {
            loge("onResponse : hgwBean is Null !!!",GatewayScanner::class.java.simpleName)
        }else scanInnerCallback.onGatewayResult(searchBean)
    }

    /**
     * The product lookup uses productKey and gwId. Because the failure branch reports the same
     * bean without icon or name, every new gateway produces exactly one result, whether or not the
     * lookup succeeds.
     */
    private fun getProductInfo(hgwBean: HgwBean) {
        val searchBean = SearchDeviceInfoBean()
        searchBean.hgwBean = hgwBean
        productInfoLoader.getProductInfo(hgwBean.productKey,
            hgwBean.gwId,
            null, false,
            object : Business.ResultListener<ProductInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    productInfoBean: ProductInfoBean?,
                    errorMessage: String?
                ) {
                    onSearchResult(searchBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    productInfoBean: ProductInfoBean?,
                    tag: String?
                ) {
                    // A success that carries a null product bean still reports the gateway, just
                    // without an icon or name.
                    if (productInfoBean != null) {
                        searchBean.setIcon(productInfoBean.getIcon())
                        searchBean.setName(productInfoBean.getName())
                    }
                    onSearchResult(searchBean)
                }
            })
    }

}
