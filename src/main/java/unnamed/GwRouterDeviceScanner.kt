/*
 * Builds the activation request for gateway-router scanning from the shared scan builder. It needs
 * a token and a non-empty gateway-router id list, and it maps activation results onto the scan
 * callback. Returning null makes the parent scanner skip activation.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

internal class GwRouterDeviceScanner : ActiveDeviceScanner() {

    override fun createBuilder(): ThingDeviceActiveBuilder? {

        // If the token is missing, the scanner logs and returns null, so doScan starts nothing.
        if (scanBuilder.token.isNullOrEmpty()) {
            loge("token is null", GwRouterDeviceScanner::class.java.simpleName)
            return null
        }

        if (scanBuilder.gwRouterIdList.isNullOrEmpty()) {
            loge("devIdList is null", GwRouterDeviceScanner::class.java.simpleName)
            return null
        }

        // The timeout is given in milliseconds and is divided by 1000 here, so 30000 becomes 30.
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.GW_ROUTER)
            .setToken(scanBuilder.token)
            .setDevList(scanBuilder.gwRouterIdList)
            .setTimeOut(scanBuilder.millisTimeout / 1000)
            .setContext(scanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                // Each activated device is reported to the scan callback as online.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    scanInnerCallback.onDeviceOnline(deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // Errors become scan failures tagged GW_ROUTER that carry only the error code.
                    scanInnerCallback.onScanFailed(ThingActivatorScanFailureBean(ThingActivatorScanType.GW_ROUTER, errorBean.errCode))
                }

                // This scanner ignores limit, bind and find events.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {

                }

                override fun onBind(devId: String) {

                }

                override fun onFind(devId: String) {

                }
            })

    }
}
