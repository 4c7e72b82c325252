/*
 * Activates a mesh gateway over Wi-Fi. start finds the cached discovery data for the builder's
 * scan bean, requires a non-empty SSID, that data's JSON and a current mesh bean, then starts a
 * version "2.2" Wi-Fi activator from BlueMeshConfig with the single parsed SearchDeviceBean. Each
 * success is stored in a local list and forwarded; on finish, an empty list produces error "1006"
 * before the listener's onFinish. stop halts the activator and then calls finishRequest.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean

internal class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Set only once activation starts, so stop before start skips stopActivator but still calls
     * finishRequest.
     */
    private var blueMeshActivator: IThingBlueMeshActivator? = null
    override fun start(builder: ThingDeviceActiveBuilder) {
        val scanBean = builder.thingActivatorScanDeviceBean
        // A null scan bean or a cache miss leaves searchDeviceBeanJson null, which the empty check
        // below rejects.
        val deviceBean = scanBean?.let { ScanDeviceCache.getDiscoverData(it) }
        val searchDeviceBeanJson = deviceBean?.scanDeviceBean?.data
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(searchDeviceBeanJson) || builder.currentMeshBean == null) {
            L.e("MeshGwDeviceActiveUseCase", "meshBean or ssid  is empty!")
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.MESH_GW
                )
            )
            return
        }
        logActiveStep("")
        // currentMeshBean was checked above; the JSON is passed as nullable and asserted with !!
        // when it is parsed.
        startWifiMeshActivator(builder, builder.currentMeshBean, searchDeviceBeanJson)
    }

    private fun startWifiMeshActivator(
        builder: ThingDeviceActiveBuilder,
        alreadyMeshBean: BlueMeshBean,
        meshData: String?
    ) {
        // Collects the successes of this run only; onFinish reads its size to decide whether any
        // device was bound.
        val bindDevices: MutableList<DeviceBean> = ArrayList()
        val activatorBuilder: ThingBlueMeshActivatorBuilder = ThingBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid)
            .setWifiPassword(builder.password)
            .setVersion("2.2")
            .setSearchDeviceBeans(
                mutableListOf(
                    JSON.parseObject(
                        meshData!!,
                        SearchDeviceBean::class.java
                    )
                )
            )
            .setBlueMeshBean(alreadyMeshBean)
            .setHomeId(builder.relationId)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                // Per-device errors are only logged; a run in which no device succeeds surfaces as
                // error "1006" in onFinish.
                override fun onError(mac: String, code: String, msg: String) {
                    logStep("mac = $mac , code = $code,errorMsg = $msg")
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logActiveStep("onSuccess:mac = $mac , deviceBean = ${deviceBean.name}")
                    bindDevices.add(deviceBean)
                    builder.listener.onActiveSuccess(deviceBean)
                }

                override fun onFinish() {
                    logActiveStep("onFinish")
                    // The error is sent before onFinish. The caller's listener must implement
                    // IThingMeshDeviceActiveListener, because onFinish casts it without a check.
                    if (bindDevices.size == 0) {
                        builder.listener.onActiveError(
                            buildErrorBean(
                                "1006",
                                "there is no device bind success",
                                ThingDeviceActiveModeEnum.MESH_GW
                            )
                        )
                    }
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }

            })
        // Kept in a field so stop can halt this activator later.
        blueMeshActivator =
            ThingActivatorDeviceCoreKit.getBlueMeshConfig().newWifiActivator(activatorBuilder)
        blueMeshActivator?.startActivator()
    }


    override fun stop() {
        logActiveStep("stop")
        blueMeshActivator?.stopActivator()
        finishRequest()
    }
}
