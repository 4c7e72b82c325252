/*
 * Turns a nearby Bluetooth scan result into display data for the app. discoverDevice starts a
 * coroutine on Dispatchers.IO that first fetches the product name and icon. It then decides
 * plug-and-play support in two stages: a local check of the scan bean and, only if that passes, a
 * remote property lookup. Both remote calls are callback APIs wrapped with suspendCoroutine, so
 * they run one after the other. Lookup results are kept in a synchronized map, keyed by device
 * uuid and shared by every discovery.
 */
@file:JvmName("PlugPlayDiscovery")

package unnamed

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.Collections

private val configHelper: ActivatorBusiness = ActivatorBusiness()
//缓存当前环境指定设备uuid是否支持快连丝滑激活
private val supportCache: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf<String, Boolean>())

/**
 * 蓝牙扫描到附近设备，获取设备的产品名称和图片信息，并回调返回给APP
 *
 * @param scanDeviceData 蓝牙扫描到的设备信息
 * @param resultCallBack 获取到的设备信息回调到app，app可在设备信息界面显示图片和标题
 */
fun discoverDevice(
    scanDeviceData: ScanDeviceBean,
    resultCallBack: (discoverData: ThingDiscoverDeviceData) -> Unit
) {
    // A new scope is built for each call, so each scanned device is handled on its own.
    // resultCallBack is invoked from this coroutine and so runs on an IO thread.
    CoroutineScope(CoroutineName("plugPlayScope") + Dispatchers.IO).launch {
        //1.queryProductInfo
        val productInfoBean = queryProductInfo(scanDeviceData)
        var isSupportPlugPlay = checkPlugPlayDevice(scanDeviceData)
        logd("scanDeviceData is ${scanDeviceData.uuid},isSupportPlugplay = $isSupportPlugPlay")
        if (isSupportPlugPlay) {
            // The remote lookup only runs when the local check already passed. A local false is
            // never queried and stays false.
            isSupportPlugPlay = queryPlugPlaySupport(scanDeviceData)
        }
        // A null product info, for example after a failed request with no bean, yields an empty
        // name and icon rather than skipping the callback.
        val productName = productInfoBean?.let { it.name } ?: ""
        val iconUrl = productInfoBean?.let { it.icon } ?: ""
        resultCallBack(
            ThingDiscoverDeviceData(
                scanDeviceData,
                productName,
                iconUrl,
                isSupportPlugPlay
            )
        )
    }
}


/**
 * 判断蓝牙设备是否支持快连网段
 */
private fun checkPlugPlayDevice(bean: ScanDeviceBean): Boolean {
    // All four conditions must hold: the network layer allows plug-and-play, the provider is
    // single BLE, the config type is Wi-Fi, and bit 3 of flag is set. For example, flag 8 gives (8
    // ushr 3) and 1 = 1, while flag 7 gives 0.
    return ThingSmartNetWork.isSupportPlugPlay() && BleConfigType.PROVIDER_SINGLE_BLE.type == bean.providerName && BleConfigType.CONFIG_TYPE_WIFI.type == bean.configType && bean.flag ushr 3 and 1 == 1
}

/**
 * 查询当前环境指定设备uuid是否支持快连丝滑激活
 *
 * @return 设备是否支持快连丝滑激活
 */
private suspend fun queryPlugPlaySupport(deviceBean: ScanDeviceBean): Boolean {
    return suspendCoroutine { continuation ->
        val deviceUuid = deviceBean.uuid
        //先查内存缓存
        val devInCache = supportCache[deviceUuid]
        if (null != devInCache) {
            logd("getIsSupportPlugPlay in cache = $devInCache")
            continuation.resume(devInCache)
        } else {
            ThingOSDevice.getDeviceOperator().getAuthPropertyByUUID(deviceUuid, "tyabi37qaw", object :
                IThingResultCallback<Map<String, Any>?> {
                override fun onSuccess(data: Map<String, Any>?) {
                    logi("getAuthPropertyByUUID result = $data")
                    // Support depends only on whether the returned map has an entry for this uuid.
                    // A null map or a missing key counts as unsupported and is cached as false.
                    if (data?.get(deviceUuid) != null) {
                        //表示支持
                        supportCache[deviceUuid] = true
                        continuation.resume(true)
                    } else {
                        supportCache[deviceUuid] = false
                        continuation.resume(false)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logw("getProductInfo onError = $errorCode , $errorMessage")
                    continuation.resume(false)
                }
            })
        }
    }
}

/**
 * 查询产品信息，获取产品信息，包括产品icon图和产品名字
 */
private suspend fun queryProductInfo(deviceBean: ScanDeviceBean): ProductInfoBean? {
    return suspendCoroutine { coroutine ->
        configHelper.getProductInfo(
            deviceBean.productId,
            deviceBean.uuid,
            deviceBean.mac,
            true,
            object : Business.ResultListener<ProductInfoBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    thingProductInfo: ProductInfoBean?,
                    errorText: String?
                ) {
                    logw("getProductInfo onFailure = $errorText")
                    // Failure still resumes, passing along whatever bean the listener received,
                    // possibly null. Discovery therefore continues without product details instead
                    // of suspending forever.
                    coroutine.resume(thingProductInfo)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    thingProductInfo: ProductInfoBean?,
                    errorText: String?
                ) {
                    coroutine.resume(thingProductInfo)
                }
            })
    }
}
