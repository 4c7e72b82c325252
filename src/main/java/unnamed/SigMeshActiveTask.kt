/*
 * Activates one or more devices into a SIG mesh in a single run. start requires a non-empty list
 * of mesh search beans, each with cached discovery data. It parses each cached scan record into a
 * SigMeshSearchDeviceBean, sizes the timeout to the device count and starts a SIG mesh activator
 * for the builder's current mesh. The activator's callbacks map errors per device, report each
 * success, and forward onFinish to the builder's listener. The activator is kept in a field so
 * that stop and the error handler can halt it.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import java.util.Locale

class SigMeshActiveTask : BaseActiveUseCase() {

    /**
     * This list is reused across calls to start and cleared at the start of each run. After a
     * failed lookup it keeps the beans already added until the next start.
     */
    private val searchDeviceBeans: MutableList<SearchDeviceBean> = mutableListOf()
    /**
     * This is null until start builds the activator. stop and the "103" error branch use it
     * through safe calls.
     */
    private var activator: IThingBlueMeshActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {

        if (builder.meshSearchBeans == null || builder.meshSearchBeans.isEmpty()) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    activeMode = ThingDeviceActiveModeEnum.SIGMESH_SUB,
                )
            )
            return
        }

        searchDeviceBeans.clear()
        for (bean in builder.meshSearchBeans) {
            val data = ScanDeviceCache.getDiscoverData(bean)
            // If any device has no cached discovery data, start reports INVALID_PARAMETER
            // and returns with no activator started.
            if (data == null) {
                builder.listener.onActiveError(
                    buildErrorBeanWithDefaults(
                        errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        errorMsg = "",
                        activeMode = ThingDeviceActiveModeEnum.SIGMESH_SUB,
                    )
                )
                return
            }
            val scanDeviceBean = data.scanDeviceBean
            val searchDeviceBean: SearchDeviceBean =
                JSON.parseObject(scanDeviceBean?.data, SigMeshSearchDeviceBean::class.java)
            searchDeviceBeans.add(searchDeviceBean)
        }

        // 100 as base, plus 30 for every device beyond the third
        val outTime = when {
            // Example: 5 devices give 100 + (5 - 3) * 30 = 160, while 1 to 3 devices give 100.
            builder.meshSearchBeans.size > 3 -> {
                100 + (builder.meshSearchBeans.size - 3) * 30
            }
            else -> {
                100
            }
        }
        ThingSigMeshActivatorBuilder()
            .setSearchDeviceBeans(searchDeviceBeans)
            .setSigMeshBean(builder.currentMeshBean as SigMeshBean)
            .setTimeOut(outTime)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logStep("onActiveError: mac = $mac,code = $errorCode  msg = $errorMsg ")
                    ThingDeviceActiveErrorBean().also {
                        // The mac becomes a lowercase id without colons, e.g. "AA:BB:CC:DD:EE:FF"
                        // becomes "aabbccddeeff".
                        val uuid = mac.replace(":", "").lowercase(Locale.getDefault())
                        it.id = uuid
                        it.errMsg = errorMsg
                        it.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                        // Order matters here: "103" is tested before the empty-mac check, so it is
                        // reported even without a mac, while any other code with an empty mac
                        // returns without reporting.
                        when {
                            errorCode == "103" -> {
                                // Error "103" stops the whole activator, not just the one device,
                                // and is reported as BUSINESS_NETWORK_ERROR.
                                activator?.stopActivator()
                                it.errCode =
                                    ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                            }

                            TextUtils.isEmpty(mac) -> {
                                return
                            }
                            errorCode == "20019" -> {
                                it.errCode =
                                    ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                // Only error "20019" sets canRetry, and it maps to
                                // MESH_FAILURE_CAN_RETRY.
                                it.canRetry = true
                            }

                            else -> {
                                // Any other code is passed to the listener unchanged.
                                it.errCode = errorCode
                            }
                        }
                        builder.listener.onActiveError(it)
                    }
                }

                // The builder's listener must implement IThingMeshDeviceActiveListener, or this
                // cast throws when the activator finishes.
                override fun onFinish() {
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }).let { builder ->
                this.activator = ThingActivatorDeviceCoreKit.blueMeshConfig.newSigActivator(builder)
                this.activator?.startActivator()
            }
    }

    override fun stop() {
        logActiveStep("stop")
        // If start never built an activator, only finishRequest runs.
        activator?.stopActivator()
        finishRequest()
    }

}
