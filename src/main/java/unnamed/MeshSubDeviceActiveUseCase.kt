/*
 * Activates mesh sub-devices. start resolves every scan bean in the builder through
 * ScanDeviceCache, parses each cached JSON into a SearchDeviceBean, and starts a version "1.0"
 * mesh activator whose timeout grows with the device count. Callback errors are mapped into
 * ThingDeviceActiveErrorBean values and successes are forwarded. onFinish is passed on to the
 * listener, which must implement IThingMeshDeviceActiveListener. The device list and the activator
 * are instance state reused across runs, and stop halts the activator and then calls
 * finishRequest.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

internal class MeshSubDeviceActiveUseCase : BaseActiveUseCase() {
    private var blueMeshActivator: IThingBlueMeshActivator? = null
    /**
     * Cleared at each start, so a reused instance does not carry devices over from an earlier run.
     */
    private val searchDeviceBeans: MutableList<SearchDeviceBean> = ArrayList()
    override fun start(builder: ThingDeviceActiveBuilder) {
        if (builder.meshSearchBeans.isNullOrEmpty() || builder.currentMeshBean == null) {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.MESH_SUB
                )
            )
            return
        }
        searchDeviceBeans.clear()
        // Entries must be non-null because of the !! below. A cache miss reports INVALID_PARAMETER
        // and returns from start itself, since forEach is inline. Beans already parsed stay in the
        // list and no activator is started.
        builder.meshSearchBeans.forEach { bean: ThingActivatorScanDeviceBean? ->
            val discoverData = ScanDeviceCache.getDiscoverData(bean!!) ?: run {
                builder.listener.onActiveError(
                    buildErrorBean(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "", ThingDeviceActiveModeEnum.MESH_SUB
                    )
                )
                return
            }
            val searchDeviceBeanJson: String? = discoverData.scanDeviceBean?.data
            searchDeviceBeans.add(
                JSON.parseObject(
                    searchDeviceBeanJson,
                    SearchDeviceBean::class.java
                )
            )
        }
        //超时时间与子设备数量关联，基础时间100，在5个的基础上，每多1个子设备额外增加15
        var timeout = 100
        // Example: 8 devices give 100 + (8 - 5) * 15 = 145, while 5 or fewer keep 100.
        if (searchDeviceBeans.size > 5) {
            timeout += (searchDeviceBeans.size - 5) * 15
        }
        val activatorBuilder: ThingBlueMeshActivatorBuilder = ThingBlueMeshActivatorBuilder()
            .setSearchDeviceBeans(searchDeviceBeans)
            .setVersion("1.0")
            .setTimeOut(timeout)
            .setBlueMeshBean(builder.currentMeshBean).setThingBlueMeshActivatorListener(object :
                IThingBlueMeshActivatorListener {
                override fun onError(mac: String, code: String, msg: String) {
                    logStep("onError: mac=$mac,code = $code  msg = $msg ")
                    // The mac goes into id so the listener can tell which device failed.
                    val errorBean = ThingDeviceActiveErrorBean()
                    errorBean.id = mac
                    errorBean.errMsg = msg
                    errorBean.mode = ThingDeviceActiveModeEnum.MESH_SUB

                    //错误码是103时停止激活流程
                    if (code == "103") {
                        blueMeshActivator?.stopActivator()
                        // Code 103 is reported as BUSINESS_NETWORK_ERROR even when mac is empty.
                        errorBean.errCode =
                            ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else {
                        // For any other code, an empty mac drops the error without notifying the
                        // listener.
                        if (TextUtils.isEmpty(mac)) return
                        // 20019 maps to MESH_FAILURE_CAN_RETRY with isCanRetry set; every other
                        // code is passed through unchanged.
                        if (code == "20019") {
                            errorBean.errCode =
                                ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errorBean.isCanRetry = true
                        } else {
                            errorBean.errCode = code
                        }
                    }
                    builder.listener.onActiveError(errorBean)
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }

                // Forwarded without checking whether any device succeeded. The cast requires an
                // IThingMeshDeviceActiveListener.
                override fun onFinish() {
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })

        blueMeshActivator =
            ThingActivatorDeviceCoreKit.getBlueMeshConfig().newActivator(activatorBuilder)
        blueMeshActivator?.startActivator()
    }


    override fun stop() {
        logActiveStep("stop")
        blueMeshActivator?.stopActivator()
        finishRequest()
    }
}
