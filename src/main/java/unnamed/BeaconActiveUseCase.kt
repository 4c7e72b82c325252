/*
 * Runs batch activation of beacon devices found in an earlier scan and stops it again. start()
 * resolves each mesh search bean to its cached scan device and collects those devices in
 * scanDevices. It hands them as one batch, with the relation id as home id, to the BLE activator,
 * whose callbacks become success, error and finish events on the builder's listener. stop() later
 * walks the same list to stop each uuid, while stop(uuid) stops a single device.
 */
package unnamed

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

class BeaconActiveUseCase : BaseActiveUseCase(), IDeviceActiveStopExt {

    /**
     * Filled by start() and read by stop(), which stops every uuid collected here. Each start
     * clears it first.
     */
    private val scanDevices: MutableList<ScanDeviceBean> = mutableListOf()

    override fun start(builder: ThingDeviceActiveBuilder) {
        val meshSearchBeans: List<ThingActivatorScanDeviceBean> = builder.getMeshSearchBeans()
        // Clearing here keeps devices from an earlier start out of this batch and out of a later
        // stop().
        scanDevices.clear()

        for (searchBean in meshSearchBeans) {
            // A bean without discover data ends start() at once with INVALID_PARAMETER, so no
            // activation runs. A bean without a scan device is only skipped.
            val discoverData = ScanDeviceCache.getDiscoverData(searchBean) ?: run {
                builder.getListener().onActiveError(
                    buildErrorBeanWithDefaults(
                        errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        errorMsg = "",
                        activeMode = ThingDeviceActiveModeEnum.BEACON,
                    )
                )
                return
            }
            val dev = discoverData.scanDeviceBean ?: continue
            scanDevices.add(dev)
            logi("prepare Active  beacon device: " + dev.uuid, "BeaconDeviceActiveUseCase")
        }
        val bean = BatchBeaconActivatorBean.Builder()
            .setHomeId(builder.getRelationId())
            .setTimeout(builder.getTimeOut() * 1000)
            .setScanDeviceList(scanDevices.toMutableList())
            .build()

        ThingActivatorDeviceCoreKit
            .getActivator()
            .newBleActivator()
            .startBeaconActivator(bean, object : ActivateBLEDeviceListener {
                override fun onActivateSuccess(devId: String?, deviceBean: DeviceBean?) {
                    // A success without a device bean is dropped, so the listener hears nothing
                    // for that device.
                    if (deviceBean == null) return

                    logActiveStep("onSuccess: deviceBean = ${deviceBean.name}")

                    val activatedDeviceBean = transformDeviceBean(deviceBean, devId)

                    builder.getListener().onActiveSuccess(activatedDeviceBean)

                }

                override fun onActivateFail(uuid: String?, errorCode: String?, error: String?) {
                    logStep("onActiveError: uuid${uuid},code = $errorCode  msg = $error ")

                    // A null errorCode becomes the text "null" through toString() before it
                    // reaches the error bean.
                    val errorBean = buildErrorBeanWithDefaults(
                        errorCode = errorCode.toString(),
                        errorMsg = error,
                        activeMode = ThingDeviceActiveModeEnum.BEACON,
                        deviceUUID = uuid,
                    )
                    builder.getListener().onActiveError(errorBean)
                }

                override fun onFinish() {
                    logw("onFinish:  ", "BeaconDeviceActiveUseCase")
                    (builder.getListener() as IThingMeshDeviceActiveListener).onFinish()
                }
            })
    }

    override fun stop(uuid: String) {
        // An empty uuid is ignored without calling the activator.
        if (TextUtils.isEmpty(uuid)) return

        logActiveStep("stop  beacon device: $uuid")

        //stop activating this device
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(uuid)

    }

    override fun stop() {
        logActiveStep("stop")
        // stop active
        if (scanDevices.isNotEmpty()) {
            // scanDevices is not cleared here, so calling stop() twice stops the same uuids again.
            for (dev in scanDevices) {
                logi("stop one device: ${dev.uuid}", "BeaconDeviceActiveUseCase")
                //stop active device
                ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(dev.uuid)
            }
        }
        finishRequest()
    }

}
