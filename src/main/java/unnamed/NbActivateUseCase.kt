/*
 * Activates an NB device in two network steps. First, the builder's uuid and relation id are sent
 * through ActivatorBusiness to look up a device id. That id is then used to query the full device
 * model from the core kit's data instance. Each outcome is reported to the builder's listener,
 * either as onActiveSuccess with the DeviceBean or as an error bean tagged with the NB mode. stop
 * releases the lookup manager and finishes the request.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.json.JSONObject

class NbActivateUseCase : BaseActiveUseCase() {


    // Nb 绑定 管理类
    private val bindManager = ActivatorBusiness()

    /**启动*/
    override fun start(builder: ThingDeviceActiveBuilder) {
        // Rejects a missing uuid or a non-positive relation id before any network call, so
        // relationId 0 yields INVALID_PARAMETER with an empty message.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                buildErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.NB)
            )
            return
        }

        bindManager.fetchDevIdByUuid(builder.uuid, builder.relationId, object : Business.ResultListener<String>{

            // This is the lookup's failure path; a missing response, code or message is passed on
            // as an empty string.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                builder.listener.onActiveError(
                    buildErrorBean(bizResponse?.errorCode ?: "" , bizResponse?.errorMsg ?: "", ThingDeviceActiveModeEnum.NB)
                )
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // A null or malformed body becomes an empty object, which then reaches the
                // missing-devId branch and is reported as 1006.
                val jsonObjectMessage = try { JSONObject(bizResult) } catch (e: Exception) { JSONObject() }

                // A body carrying both errorCode and errorMsg is reported as an error even though
                // the request itself succeeded.
                if (jsonObjectMessage.has("errorCode") && jsonObjectMessage.has("errorMsg")) {
                    val errorCode = jsonObjectMessage.getString("errorCode")
                    val errorMsg = jsonObjectMessage.getString("errorMsg")
                    logStep("bindnb --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    builder.listener.onActiveError(
                        buildErrorBean(errorCode ?: "",errorMsg ?: "",ThingDeviceActiveModeEnum.NB)
                    )
                } else {
                    val devId = jsonObjectMessage.optString("devId") ?: ""
                    // An absent or empty devId is reported as error 1006 with the message "data is
                    // null".
                    if (TextUtils.isEmpty(devId)) {
                        logStep("bindnb --- onError: no id ")
                        builder.listener.onActiveError(
                            buildErrorBean("1006", "data is null",ThingDeviceActiveModeEnum.NB)
                        )
                    } else {
                        // 查询设备，这里是获取到数据模型
                        ThingActivatorDeviceCoreKit.getDataInstance().queryDev(devId, object : IThingDataCallback<DeviceBean> {
                                override fun onSuccess(deviceBean: DeviceBean?) {
                                    // A null bean is also reported as 1006 instead of being passed
                                    // to onActiveSuccess.
                                    if (deviceBean == null) return builder.listener.onActiveError(buildErrorBean("1006", "data is null",ThingDeviceActiveModeEnum.NB))
                                    logActiveStep("queryDev --- onSuccess: deviceBean = ${deviceBean.name}")
                                    builder.listener.onActiveSuccess(deviceBean)
                                }

                                override fun onError(errorCode: String?, errorMsg: String?) {
                                    logStep("queryDev --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                                    builder.listener.onActiveError(
                                        buildErrorBean(errorCode ?: "",errorMsg ?: "",ThingDeviceActiveModeEnum.NB)
                                    )
                                }
                            })
                    }
                }
            }

        })
    }

    /**停止*/
    override fun stop() {
        logActiveStep("stop")
        // Releases the lookup manager, then ends the request through the base class.
        bindManager.onDestroy()
        finishRequest()
    }

}
