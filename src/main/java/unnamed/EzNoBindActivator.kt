/*
 * Runs EZ Wi-Fi network configuration in mode EZ_NO_BIND. start checks the SSID and token, hands
 * SSID, password, token, context and timeout to an ActivatorBuilder, and starts an EZ activator
 * whose listener reports back to the caller's builder. Results follow the same pattern as the
 * other use cases: successes are gated by addDeviceBean, error code 1007 becomes per-device limit
 * beans, and other errors become error beans tagged EZ_NO_BIND. stop stops the activator, then
 * clears caches and finishes the request.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class EzNoBindActivator : BaseActiveUseCase() {
    /**
     * Set only once start has passed validation.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Both SSID and token must be non-empty; the password is not checked, so an empty password
        // goes to the SDK unchanged.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.EZ_NO_BIND
                )
            )
            return
        }
        val mBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logStep("onError: code = $errorCode  msg = $errorMsg ")
                    // with error code 1007 the message carries a JSON list of limit beans
                    if ("1007" == errorCode) {
                        val limitBeans = JSON.parseArray(
                            errorMsg, ThingDeviceActiveLimitBean::class.java
                        )
                        if (limitBeans != null && !limitBeans.isEmpty()) {
                            // Beans that addLimitBean refuses are skipped silently; each accepted
                            // one is tagged EZ_NO_BIND before it is sent to onActiveLimited.
                            for (bean in limitBeans) {
                                if (addLimitBean(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.EZ_NO_BIND

                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                    } else {
                        // Any other code, including null, is wrapped with its message into an
                        // error bean for this mode.
                        builder.listener.onActiveError(
                            buildErrorBeanWithDefaults(
                                errorCode, errorMsg, ThingDeviceActiveModeEnum.EZ_NO_BIND
                            )
                        )
                    }
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                    // The success is passed on only when addDeviceBean returns true.
                    if (addDeviceBean(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                // Step events are ignored in this mode, so the caller's onBind and onFind are
                // never called from here.
                override fun onStep(step: String, data: Any) {
                }
            })
        val ezActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newEZWifiConfigDevActivator(mBuilder)
        // The field is assigned before start() so that stop() can reach the activator once it is
        // running.
        activator = ezActivator
        ezActivator.start()
    }

    override fun stop() {
        logActiveStep("stop")
        // Makes no SDK call when start returned early; caches are cleared and the request finished
        // either way.
        activator?.stop()
        clearCaches()
        finishRequest()
    }
}
