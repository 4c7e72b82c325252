/*
 * Builds the activation request for scanning sub-devices under a gateway. It reads settings from
 * the inherited scanBuilder and sends results to the inherited scanInnerCallback. createBuilder
 * returns null when no gateway id is set. Otherwise it returns a builder in SUB mode whose
 * listener passes on activation success and errors.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Scans for sub-devices through a gateway
 */
class SubDeviceScanner : ActiveDeviceScanner() {
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        // A gateway id is required. Without one, an error is logged and null is returned instead
        // of a builder.
        if (TextUtils.isEmpty(scanBuilder.gwId)) {
            loge("gwid is null")
            return null
        }
        // The timeout is divided by 1000 to turn milliseconds into seconds; for example, 120000
        // becomes 120.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setTimeOut(scanBuilder.millisTimeout / 1000)
            .setGwId(scanBuilder.gwId)
            .setExtensions(scanBuilder.extensions)
            .setListener(object : IThingDeviceActiveListener {
                // Find, bind and limit events do nothing. Only success and error reach
                // scanInnerCallback.
                override fun onFind(devId: String) {
                }

                override fun onBind(devId: String) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // Each successfully activated device is handed to onDeviceRemoved.
                    scanInnerCallback.onDeviceRemoved(deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // An error becomes a scan failure of type SUB that carries the error code from
                    // the error bean.
                    scanInnerCallback.onScanFailed(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {

                }
            })
    }
}
