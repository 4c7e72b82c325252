/*
 * Adapts EZ activation to the scanner framework: createBuilder turns the scanner's settings into a
 * ThingDeviceActiveBuilder in EZ mode and attaches a listener that feeds results into
 * scanInnerCallback. Successes become added devices, while limit and error results both become
 * scan failures of type EZ.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

class EzScanActivator : ActiveDeviceScanner() {
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        // Returns null, after logging, when the scan token is null or empty, so no builder is
        // produced in that case.
        if (null == scanBuilder.token || scanBuilder.token!!.length == 0) {
            loge("token is null", EzScanActivator::class.java.simpleName)
            return null
        }
        val builder = ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.EZ)
            .setSsid(scanBuilder.ssid).setPassword(scanBuilder.pwd)
            .setToken(scanBuilder.token).setTimeOut(scanBuilder.millisTimeout / 1000)
            .setContext(scanBuilder.context)
        builder.setListener(object : IThingDeviceActiveListener {
            override fun onActiveSuccess(deviceBean: DeviceBean) {
                scanInnerCallback.onDeviceAdded(deviceBean)
            }

            override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                // The whole limit bean is serialized to JSON and carried with its error code, so
                // its details survive in the failure bean.
                val failureBean = ThingActivatorScanFailureBean(
                    ThingActivatorScanType.EZ, limitBean.errorCode, JSON.toJSONString(
                        limitBean
                    )
                )
                scanInnerCallback.onScanFailed(failureBean)
            }

            override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                // Only the error code is carried over; the error message is not.
                val failureBean = ThingActivatorScanFailureBean(
                    ThingActivatorScanType.EZ, errorBean.errCode
                )
                scanInnerCallback.onScanFailed(failureBean)
            }

            // Bind and find events are not passed on to the scanner.
            override fun onBind(devId: String) {}
            override fun onFind(devId: String) {}
        })
        return builder
    }
}
