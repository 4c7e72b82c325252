/*
 * Supplies the shared plumbing for device-activation use cases. onEvent keeps the incoming request
 * and hands its builder to the subclass's start. getOrCreateToken holds back the subclass's
 * activation until the builder has a non-empty token, and the error and limit builders shape what
 * is reported to the builder's listener. Two maps hold the devices and limit results already
 * reported in the current run, so subclasses report each one only once. clearCaches resets those
 * maps and finishRequest forwards the stored request; subclasses call both from their stop.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseActiveUseCase : ActiveInterceptor(), IDeviceActiveUseCase {
    /**
     * Limit results already passed on, keyed by uuid or, when the uuid is empty, by device id (see
     * addLimitBean).
     */
    private val limitBeans = HashMap<String, ThingDeviceActiveLimitBean>()
    /**
     * Devices already reported as activated, keyed by devId.
     */
    private val deviceBeans = HashMap<String, DeviceBean>()
    /**
     * Set on each onEvent and read by finishRequest; it stays null until the first event arrives.
     */
    private var request: ActivatorRequest? = null
    override fun onEvent(activeRequest: ActivatorRequest) {
        request = activeRequest
        start(activeRequest.builder)
    }

    /**
     * The running activation is stopped before proceed is called.
     */
    override fun intercept() {
        stop()
        proceed()
    }

    /**
     * Runs successCallBack once the builder holds a token, first fetching one for the builder's
     * relationId if it has none. A fetched token is written back into the builder, so the callback
     * and later calls read it from there. A failed request or an empty token reports
     * GET_TOKEN_FAILURE to the builder's listener, and the callback never runs.
     */
    fun getOrCreateToken(
        thingDeviceActiveBuilder: ThingDeviceActiveBuilder,
        mode: ThingDeviceActiveModeEnum,
        successCallBack: () -> Unit
    ) {
        val token = thingDeviceActiveBuilder.token
        val relationId = thingDeviceActiveBuilder.relationId
        val thingDeviceActiveListener = thingDeviceActiveBuilder.listener
        logi("BaseActiveUseCase --- getOrCreateToken --- current Token is empty = ${TextUtils.isEmpty(token)}")
        if (TextUtils.isEmpty(token)) {
            ThingActivatorDeviceCoreKit.getActivatorInstance()
                .getActivatorToken(relationId, object : IThingActivatorGetToken {
                    override fun onSuccess(token: String?) {
                        // An empty token in a success reply is treated as a failure, so activation
                        // never starts without a token.
                        if (TextUtils.isEmpty(token)) {
                            loge("onSuccess --- token is null")
                            thingDeviceActiveListener.onActiveError(
                                checkErrorBean(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                    "",
                                    mode
                                )
                            )
                        } else {
                            thingDeviceActiveBuilder.token = token
                            successCallBack()
                        }
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                        thingDeviceActiveListener.onActiveError(
                            checkErrorBean(
                                ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode,
                                "",
                                mode,
                            )
                        )
                    }
                })
        } else {
            successCallBack()
        }
    }

    /**
     * Packs an error for the listener; uuid and canRetry default to null and false.
     */
    fun checkErrorBean(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ): ThingDeviceActiveErrorBean {
        return ThingDeviceActiveErrorBean().apply {
            this.errCode = errorCode
            this.errMsg = errorMsg
            this.mode = mode
            this.id = uuid
            this.canRetry = canRetry
        }
    }

    /**
     * isPwdError is passed on as the bean's canRetry flag.
     */
    fun buildErrorBean(
        errorCode: String?,
        errorMsg: String?,
        modeEnum: ThingDeviceActiveModeEnum,
        uniqueId: String? = null,
        isPwdError: Boolean = false,
    ): ThingDeviceActiveErrorBean = checkErrorBean(errorCode, errorMsg, modeEnum, uniqueId, isPwdError)

    /**
     * Same as checkErrorBean with canRetry fixed at false.
     */
    fun buildErrorBeanWithDefaults(
        errorCode: String?,
        errorMsg: String?,
        activeMode: ThingDeviceActiveModeEnum,
        deviceUUID: String? = null,
    ): ThingDeviceActiveErrorBean = checkErrorBean(errorCode, errorMsg, activeMode, deviceUUID)

    /**
     * Returns a limit bean only for the two error codes checked below, or when the device relies
     * on the cloud and has both an icon URL and a name. In every other case it returns null and
     * the caller reports nothing. Example: relyCloud true with an empty name and any other code
     * gives null, while code "DEVICE_ALREADY_BIND" gives a bean with isRelyCloud left false.
     */
    fun buildLimitBean(configErrorBean: ConfigErrorBean, uuid: String?, mode: ThingDeviceActiveModeEnum,): ThingDeviceActiveLimitBean? {
        val limitBean = ThingDeviceActiveLimitBean()

        // 是否可控
        if (configErrorBean.relyCloud) {
            if (!TextUtils.isEmpty(configErrorBean.iconUrl) && !TextUtils.isEmpty(configErrorBean.name)) {
                limitBean.isRelyCloud = true
            }
        }

        if (TextUtils.equals(
                configErrorBean.errorCode,
                "DEVICE_ALREADY_BIND"
            )
            || TextUtils.equals(
                configErrorBean.errorCode,
                "GUEST_NOT_SUPPORT_STRONG_BIND"
            )
        ) {
            // 设备已经入网并且可控可用
        } else {
            if (!limitBean.isRelyCloud) {
                // 未满足以上条件 直接返回 不回调
                return null
            }
        }

        limitBean.errorCode = configErrorBean.errorCode
        limitBean.errorMsg = configErrorBean.errorMsg
        //设置设备icon
        limitBean.iconUrl = configErrorBean.iconUrl
        limitBean.id = configErrorBean.devId
        limitBean.name = configErrorBean.name
        limitBean.uuid = uuid
        limitBean.mode = mode
        return limitBean
    }

    fun logStep(msg: String) {
        logi("activeStep --- $msg", javaClass.simpleName)
    }

    /**
     * Records a limit result and returns true only if it is new. The key is the uuid, falling back
     * to the id: a bean with an empty uuid and id "d1" is stored under "d1". A second bean with
     * the same key, or one with both fields empty, returns false and is not stored.
     */
    fun addLimitBean(limitBean: ThingDeviceActiveLimitBean): Boolean {
        var limitTag = limitBean.uuid
        if (TextUtils.isEmpty(limitTag)) {
            limitTag = limitBean.id
        }
        if (TextUtils.isEmpty(limitTag)) {
            return false
        }
        if (limitBeans.containsKey(limitTag)) {
            return false
        }
        limitBeans[limitTag] = limitBean
        return true
    }

    /**
     * Returns true only the first time a devId is seen; callers use this to report each activated
     * device once.
     */
    fun addDeviceBean(deviceBean: DeviceBean): Boolean {
        if (deviceBeans.containsKey(deviceBean.devId)) {
            return false
        }
        deviceBeans[deviceBean.devId] = deviceBean
        return true
    }

    /**
     * Empties both maps so a later run can report the same devices and limits again.
     */
    fun clearCaches() {
        limitBeans.clear()
        deviceBeans.clear()
    }

    fun logActiveStep(msg: String) {
        logi("activeStep --- $msg", javaClass.simpleName)
    }

    /**
     * Hands the request stored by onEvent to forwardRequest; does nothing if no event has arrived
     * yet.
     */
    fun finishRequest() {
        if (request != null) {
            forwardRequest(request!!)
        }
    }
}
