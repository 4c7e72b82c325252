package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import java.io.Serializable

/** The value of a device's value data point in a condition: value, operators (the chosen one flagged), unit, range. */
data class ValueTypeData(
    val value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val scale: Int,
    val max: Int,
    val step: Int
) : Serializable

/** One option of a device's enum or bool data point in a condition. */
data class OtherTypeData(
    val datapointKey: String,
    val datapointOption: String,
    val checked: Boolean,
    val virtualItem: Boolean?,
    val durationTime: String?
) : Serializable

/** A device data point condition being edited. */
data class DeviceConditionData(
    val deviceId: String?,
    val datapointType: DatapointType,
    val datapointId: Int,
    val datapointName: String,
    val deviceIcon: String?,
    val valueTypeData: ValueTypeData?,
    val otherTypeData: List<OtherTypeData>,
    var entityType: Int?,
    val extraInfo: ConditionExtraInfo?,
    val mcGroups: List<Any>?
) : Serializable
