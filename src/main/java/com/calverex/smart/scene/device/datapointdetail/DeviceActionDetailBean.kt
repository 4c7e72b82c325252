package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.source.bean.DeviceFunctionBean
import java.io.Serializable

/** A row of the action data point list: a function of the device, its data points and the value chosen. */
class DeviceActionDetailBean @JvmOverloads constructor(
    var functionId: Long? = null,
    var functionName: String = "",
    var functionType: Int = DpCodeType.FUNCTION_TYPE_COMMON.type,
    var entityId: String? = null,
    var itemIndex: Int = 0,
    var currentValue: Any? = null,
    var deviceActionDataList: List<DeviceActionData> = emptyList(),
    var scenarioLibType: String? = null,
    var appletCode: String? = null,
    var advancedFunctions: List<DeviceFunctionBean>? = null
) : Serializable {
    var hasEdit: Boolean = false
    var hasChoose: Boolean = false

    /** A copy at list position [itemIndex] with the value chosen. */
    constructor(
        itemIndex: Int, functionId: Long?, functionName: String, functionType: Int, currentValue: Any?,
        entityId: String?, deviceActionDataList: List<DeviceActionData>
    ) : this(functionId, functionName, functionType, entityId, itemIndex, currentValue, deviceActionDataList)

    /** [hasEdit] and [hasChoose] under the names Java callers use. */
    fun isHasEdit(): Boolean = hasEdit

    fun isHasChoose(): Boolean = hasChoose

    /** A function of a light scenario library, set through its advanced functions. */
    val isLightAdvancedAbilityAction: Boolean
        get() = !scenarioLibType.isNullOrEmpty() && !advancedFunctions.isNullOrEmpty()
}
