/*
 * Turns the scan settings into a free-pass activation builder, returning null when the token or
 * the free-pwd id list is null or empty. The builder's listener passes each activated device to
 * the inherited scanInnerCallback through onDeviceUpdated. It wraps each activation error as a
 * FREE_PWD scan failure. Find, bind and limit events are left without a handler.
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

/**
 * @className FreePwdScan
 */
internal class FreePwdScan : ActiveDeviceScanner() {


    /**
     * 创建构建器
     * @return ThingDeviceActiveBuilder?
     */
    override fun createBuilder(): ThingDeviceActiveBuilder? {
        // Without a token the builder can't be made, so the error is logged and null is returned.
        val token = scanBuilder.token
        if (token.isNullOrEmpty()) {
            loge("token is null", FreePwdScan::class.java.simpleName)
            return null
        }

        // These ids become the builder's device list, so a null or empty list also yields null.
        val freePwdIdList = scanBuilder.freePwdIdList
        if (freePwdIdList.isNullOrEmpty()) {
            loge("devIdList is null", FreePwdScan::class.java.simpleName)
            return null
        }

        // millisTimeout is divided by 1000 before it is passed to setTimeOut, so 120000 becomes
        // 120.
        return ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.FREE_PASS)
            .setToken(scanBuilder.token).setDevList(scanBuilder.freePwdIdList)
            .setTimeOut(scanBuilder.millisTimeout / 1000)
            .setContext(scanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String) {
                    // No implementation
                }

                override fun onBind(devId: String) {
                    // No implementation
                }

                // An activated device is reported as a scan result, not as a finished activation.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    scanInnerCallback.onDeviceUpdated(deviceBean)
                }

                // Tagging the error code with FREE_PWD tells the receiver which scan source
                // failed.
                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    scanInnerCallback.onScanFailed(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.FREE_PWD, errorBean.errCode
                        )
                    )
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    // No implementation
                }
            })
    }


}
