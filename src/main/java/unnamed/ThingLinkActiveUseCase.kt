/*
 * Activates a ThingLink device in two chained network steps. First, ActivatorBusiness resolves a
 * device id from the builder's relationId, uuid and groupType. Then the data instance queries that
 * device's DeviceBean. Every outcome goes to builder.listener as onActiveSuccess or as an error
 * bean tagged THING_LINK. stop ends the business object and the request.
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

class ThingLinkActiveUseCase : BaseActiveUseCase() {
    /**
     * Kept as a field so that stop calls onDestroy on the same instance that start used for
     * fetchGroupDevId.
     */
    private val activatorBusiness = ActivatorBusiness()
    override fun start(builder: ThingDeviceActiveBuilder) {
        // Preconditions: relationId must be positive, and uuid and groupType must be non-empty
        // (isEmpty is true for both null and ""). For example, relationId 0 skips all network
        // calls and reports INVALID_PARAMETER with an empty message.
        if (builder.relationId > 0 && !TextUtils.isEmpty(builder.uuid)
            && !TextUtils.isEmpty(builder.groupType)
        ) {
            activatorBusiness.fetchGroupDevId(
                builder.relationId,
                builder.uuid,
                builder.groupType,
                object : Business.ResultListener<String> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        devId: String?,
                        apiName: String?
                    ) {
                        // A null response becomes an error with an empty code and an empty
                        // message.
                        builder.listener.onActiveError(
                            buildErrorBean(
                                businessResponse?.errorCode ?: "",
                                businessResponse?.errorMsg ?: "",
                                ThingDeviceActiveModeEnum.THING_LINK
                            )
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        devId: String?,
                        apiName: String?
                    ) {
                        // A successful call without an id is reported as "1006" "data is null",
                        // the same error a null bean gets later.
                        if (devId == null) {
                            builder.listener.onActiveError(
                                buildErrorBean(
                                    "1006",
                                    "data is null",
                                    ThingDeviceActiveModeEnum.THING_LINK
                                )
                            )
                            return
                        }
                        // The device query starts only after the first call has returned a
                        // non-null id, so the two requests never overlap.
                        ThingActivatorDeviceCoreKit
                            .getDataInstance()
                            .queryDev(devId, object : IThingDataCallback<DeviceBean> {

                                // A null bean is reported as error "1006".
                                override fun onSuccess(result: DeviceBean?) {
                                    result?.let {
                                        builder.listener.onActiveSuccess(it)
                                    } ?: builder.listener.onActiveError(
                                        buildErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.THING_LINK)
                                    )
                                }

                                override fun onError(errorCode: String?, errorMessage: String?) {
                                    // Null errorCode and errorMessage are passed on as empty
                                    // strings.
                                    builder.listener.onActiveError(
                                        buildErrorBean(
                                            errorCode ?: "",
                                            errorMessage ?: "",
                                            ThingDeviceActiveModeEnum.THING_LINK
                                        )
                                    )
                                }
                            })
                    }
                })
        } else {
            builder.listener.onActiveError(
                buildErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.THING_LINK
                )
            )
        }
    }

    override fun stop() {
        // onDestroy runs before finishRequest; stop itself sends nothing to builder.listener.
        activatorBusiness.onDestroy()
        finishRequest()
    }
}
