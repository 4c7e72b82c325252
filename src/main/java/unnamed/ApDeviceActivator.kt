/*
 * Runs AP-mode device activation through an IThingActivator that start creates and keeps in
 * activator. start checks ssid and token, builds a listener that turns the activator's events into
 * calls on builder.listener, then creates and starts the activator. requestWifiList and
 * resumeActive use the activator through safe calls, so they do nothing until start has built one.
 * stop halts the activator and then resets the base-class state through clearCaches and
 * finishRequest.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.home.sdk.bean.ApHandlerBean
import com.calverex.smart.home.sdk.bean.WiFiInfoBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartAPSendInfoListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class ApDeviceActivator : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Stays null until start passes its checks, is replaced on every successful start, and is not
     * reset by stop.
     */
    private var activator: IThingActivator? = null

    /**
     * 获取wifi列表
     */
    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // When activator is null the query is skipped and the callback is never called.
        activator?.queryWifiList(
            ApHandlerBean.Builder().setSize(requestBean.size)
                .setTimeout(requestBean.timeout).build(),
            WifiListCallback(callback, this)
        )
    }

    /**
     * Adapts the SDK's WiFiInfoBean callback to the kit's result type. It holds the owner only to
     * reach its private toActiveWifiInfos.
     */
    private class WifiListCallback(
        private val resultResponse: IResultResponse<List<ThingActiveWifiInfoBean>>,
        private val owner: ApDeviceActivator,
    ) : IThingResultCallback<List<WiFiInfoBean>> {
        override fun onSuccess(list: List<WiFiInfoBean>?) {
            // Null or empty lists arrive as an empty list, never as null.
            resultResponse.onSuccess(owner.toActiveWifiInfos(list))
        }

        override fun onError(errCode: String?, errMsg: String?) {
            resultResponse.onError(errCode, errMsg)
        }
    }

    /**
     * 断点续配
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val resumeActiveBean = ApHandlerBean.Builder()
            .setSsid(builder.ssid).setPassword(builder.pwd)
            .build()
        // Only ssid and pwd from the resume builder are used.
        activator?.resumeAPConfigWifi(resumeActiveBean)
    }

    /**
     * 设备激活
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty ssid or an empty token reports INVALID_PARAMETER with an empty message and
        // returns before any activator is created.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(
                builder.token
            )
        ) {
            builder.listener.onActiveError(
                buildErrorBeanWithDefaults(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.AP
                )
            )
            return
        }
        val mListener: IThingSmartAPSendInfoListener = object : IThingSmartAPSendInfoListener {
            override fun onActivatorStatePauseCallback(pauseStateData: PauseStateData?) {
                logActiveStep("onActivatorStatePauseCallback, state: $pauseStateData")
                super.onActivatorStatePauseCallback(pauseStateData)
                val configStage = pauseStateData!!.configStage
                val status = pauseStateData.status
                val uuid = pauseStateData.uuid
                // A missing uuid becomes an empty string in the pause state bean.
                val thingActivatorPauseStateBean =
                    ThingActivatorPauseStateBean(uuid ?: "", configStage, status)
                // 设备断点续配监听
                val listener = builder.listener
                // Pause state reaches only listeners that also implement the pause interface;
                // other listeners never hear of it.
                if (listener is IThingDeviceStatePauseActiveListener) {
                    (listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                        thingActivatorPauseStateBean
                    )
                }
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                logActiveStep("onSuccess: deviceBean = " + deviceBean.name)
                // Success is forwarded only when addDeviceBean returns true.
                if (addDeviceBean(deviceBean)) {
                    builder.listener.onActiveSuccess(deviceBean)
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                logStep("onError : errorcode = $errorCode,errorMsg = $error")
                // For code "1007" the error text is parsed as a JSON array of
                // ThingDeviceActiveLimitBean. Each bean that addLimitBean accepts is tagged AP and
                // reported through onActiveLimited. A null or empty parse reports nothing, and
                // onActiveError is not called.
                if ("1007" == errorCode) {
                    val list = JSON.parseArray(
                        error,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (list != null && !list.isEmpty()) {
                        for (activeLimitBean in list) {
                            if (addLimitBean(activeLimitBean)) {
                                activeLimitBean.mode = ThingDeviceActiveModeEnum.AP
                                builder.listener.onActiveLimited(
                                    activeLimitBean
                                )
                            }
                        }
                    }
                } else {
                    // Any other code, including null, goes to onActiveError tagged with the AP
                    // mode.
                    builder.listener.onActiveError(
                        buildErrorBeanWithDefaults(
                            errorCode, error, ThingDeviceActiveModeEnum.AP
                        )
                    )
                }
            }

            // Only two step names are forwarded, and data is cast by step: a DeviceBean for bind
            // success and a String for find. Any other step is ignored.
            override fun onStep(step: String, data: Any) {
                //设备绑定成功
                if ("device_bind_success" == step) {
                    builder.listener.onBind((data as DeviceBean).devId)
                } else if ("device_find" == step) {
                    builder.listener.onFind(data as String)
                }
            }

            override fun didPassWIFIToSecurityLevelDeviceWithUUID(securityLevel: Int, uuid: String?) {
            }
        }
        // Timeout, password and security config are taken from the builder without any checks
        // here.
        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_AP)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setSecurityConfig(builder.securityConfig)
            .setListener(mListener)
        // The activator is built from the core kit's shared instance and then started. Its events
        // arrive through mListener.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        logActiveStep("stop")
        activator?.stop()
        // The activator is stopped before the cached device and limit state is cleared and the
        // request is finished.
        clearCaches()
        finishRequest()
    }

    private fun toActiveWifiInfos(list: List<WiFiInfoBean>?): List<ThingActiveWifiInfoBean> {
        if (list.isNullOrEmpty()) return emptyList()
        val out = ArrayList<ThingActiveWifiInfoBean>(list.size)
        // Null entries are dropped: for a list [a, null, b] the result holds two beans, each
        // copying ssid, rssi and sec.
        for (item in list!!.filterNotNull()) {
            out += ThingActiveWifiInfoBean(item.ssid, item.rssi, item.sec)
        }
        return out
    }
}
