package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.LightType
import java.io.Serializable

/** A data point of a function on the action screen, with its type and the value chosen for it. */
class DeviceActionData(
    val id: Long? = null,
    val dpName: String = "",
    val dpId: Int = 0,
    val isEditable: Boolean = true,
    val stepHighDpProperty: StepDpProperty? = null,
    val stepLowDpProperty: StepDpProperty? = null
) : Serializable {
    /** [isEditable] under the name Java callers use. */
    fun getEditable(): Boolean = isEditable

    var datapointType: DatapointType = DatapointType.DATAPOINT_TYPE_STRING
    var dpValueType: DeviceDpValueType = DeviceDpValueType.DP_VALUE_TYPE_NORMAL
    var dpValueTypeData: DpValueTypeData = DpValueTypeData()
    var dpEnumTypeData: DpEnumTypeData = DpEnumTypeData()
    var lightType: LightType = LightType.LIGHT_TYPE_NULL
    var step: Int = 0
    var type: String = ""

    /** The value chosen now: the value key, or the key of the chosen option. */
    val defaultValue: Any?
        get() = when (datapointType) {
            DatapointType.DATAPOINT_TYPE_VALUE -> dpValueTypeData.currentValueKey
            DatapointType.DATAPOINT_TYPE_BOOLEAN, DatapointType.DATAPOINT_TYPE_ENUM ->
                dpEnumTypeData.valueKey.getOrNull(dpEnumTypeData.currentIndex)
            else -> null
        }
}
