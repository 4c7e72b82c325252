package com.calverex.smart.scene.source.bean

import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import java.io.Serializable

/** A light scenario library of a device: its type, the mini-app that sets it and its functions. */
data class LightAdvancedAbilityBean(
    val libType: String?,
    val appletCode: String?,
    val functions: List<DeviceFunctionBean>?
) : Serializable

/**
 * A device's functions that an action can set: its own ([fusedFunctions]) and, apart, those of
 * each light scenario library it has.
 */
data class FunctionsWithLightAdvancedAbilityBean(
    val fusedFunctions: List<DeviceFunctionBean>,
    val lightAdvancedAbilityFunctionList: List<LightAdvancedAbilityBean>?
) : Serializable

/**
 * Splits a device's functions: those whose data points come from a scenario library of one of
 * [scenarioLibTypes] (comma-separated) go to that library, grouped by library and mini-app; the
 * rest are the device's own.
 */
fun List<ActionDeviceDataPointList>.withLightAdvancedAbility(scenarioLibTypes: String): FunctionsWithLightAdvancedAbilityBean {
    val libTypes = scenarioLibTypes.split(",")
    val (libLists, ownLists) = partition { it.dataPoints.firstOrNull()?.scarioLibType in libTypes }
    return FunctionsWithLightAdvancedAbilityBean(
        ownLists.map { it.toFunction() },
        libLists.groupBy { it.dataPoints[0].scarioLibType to it.dataPoints[0].appletCode }
            .map { (lib, lists) -> LightAdvancedAbilityBean(lib.first, lib.second, lists.map { it.toFunction() }) }
    )
}

/** The function a data point list stands for, named after its first data point when it has no name of its own. */
private fun ActionDeviceDataPointList.toFunction(): DeviceFunctionBean {
    val first = dataPoints.firstOrNull()
    return DeviceFunctionBean(id ?: first?.id, functionName.ifEmpty { dpName ?: first?.dpName.orEmpty() }, functionType, dataPoints)
}
