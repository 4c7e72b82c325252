/*
 * Builds the data point list of actions for a device or device group and publishes it through
 * _deviceActionDataList as a Result. An existing SceneAction overrides the passed id and device
 * type. The matching use case then fetches the fused functions plus groups of light advanced
 * functions. One function per advanced group is appended: for an edited light-scenario action, the
 * one whose first data point id is a key in the executor property; otherwise each group's first
 * function. Every function with data points becomes a DeviceActionDetailBean, filled in by
 * transferDeviceDp and judgeFunctionChosen, then numbered by position before emission.
 */
package com.calverex.smart.scene.device.datapoint

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.isLightScenarioLib
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import com.calverex.smart.scene.source.bean.ScenarioLibType

/**
 * 加载动作的数据点列表
 */
suspend fun ActionDatapointListViewModel.loadDatapointList(
    devId: String, devType: DeviceType,
    sceneAction: SceneAction?
) {
    var id = devId
    var deviceType = devType
    // When editing, the saved action decides id and type: actionExecutor "deviceGroupDpIssue"
    // means a group, and any other value means a common device, whatever devType said.
    sceneAction?.let { action ->
        id = action.entityId ?: devId
        deviceType = if (TextUtils.equals(action.actionExecutor, "deviceGroupDpIssue")) DeviceType.GROUP_DEVICE else DeviceType.COMMON_DEVICE
    }

    val actionDataList = mutableListOf<DeviceActionDetailBean>()
    //数据源类型
    val scenarioLibTypes = "${ScenarioLibType.SCENE_LIB.name},${ScenarioLibType.SCENE_IMAGE_LIB.name}"
    //请求数据
    val result = when(deviceType) {
        DeviceType.COMMON_DEVICE ->
            loadLightActionDeviceDpListUseCase(Pair(id, scenarioLibTypes))

        DeviceType.GROUP_DEVICE ->
            loadLightActionGroupDpListUseCase(Pair(id.toLong(), scenarioLibTypes))

        else -> null
    }

    result?.let {
        if (it.succeeded) {
            // Success data is cast without a check, so any other payload type throws
            // ClassCastException.
            val functionDataBean = it.data!! as FunctionsWithLightAdvancedAbilityBean
            val successList = functionDataBean.fusedFunctions.toMutableList()

            /**
             * 是否编辑
             * 1.是的话: 数据源类型是灯光则根据已经编辑的动作信息去融合高级玩法, 不是的话优先取第一个高级玩法
             * 2.不是的话: 统一优先取每组高级玩法的第一个
             */
            if (sceneAction == null || !sceneAction.isLightScenarioLib()) {
                L.i("EditScene", "use default{ first light advanced } function to fuse")
                functionDataBean.lightAdvancedAbilityFunctionList?.forEach { scenarioLibBean ->
                    scenarioLibBean.functions?.run id@{
                        if (isNotEmpty()) successList.add(this[0])
                    }
                }

            }else {
                // A null executorProperty adds no advanced functions in this branch, unlike the
                // default branch, which always takes each group's first function.
                sceneAction.executorProperty?.let { property ->
                    functionDataBean.lightAdvancedAbilityFunctionList?.forEach { scenarioLibBean ->
                        // 已编辑动作的首个数据点 id 在执行属性中出现的功能
                        val foundFunction = scenarioLibBean.functions?.firstOrNull { function ->
                            (function.dataPoints?.size ?: 0) > 0 &&
                                property.containsKey(function.dataPoints?.get(0)?.dpId?.toString())
                        }
                        // Example: with property keys {"20","21"} and a group whose second
                        // function has first dpId 21, that function is added; with no match, the
                        // group's first function is added instead.
                        foundFunction?.let { function ->
                            L.i("EditScene", "find editing light advanced function to fuse")
                            successList.add(function)
                        } ?: run {
                            L.i("EditScene", "use first light advanced function to fuse")
                            scenarioLibBean.functions?.run id@{
                                if (isNotEmpty()) successList.add(this[0])
                            }
                        }
                    }
                }

            }
            successList.forEach { functionBean ->
                //有数据点才显示
                functionBean.dataPoints?.run isNotEmptyRun@{
                    if (this.isNotEmpty()) {
                        val deviceId =
                            if (deviceType == DeviceType.GROUP_DEVICE) transferGroupId(id.toLong()) else id
                        val schemeItem = DeviceActionDetailBean(
                            functionBean.id, functionBean.functionName,
                            functionBean.functionType, deviceId
                        )
                        functionDataBean.lightAdvancedAbilityFunctionList?.run firstOrNullRun@{
                            // Finds the advanced group containing this function by equality, so
                            // fused functions outside every group keep the bean's default lib
                            // fields.
                            firstOrNull { libBean -> libBean.functions?.any { it == functionBean } == true }?.let { libBean ->
                                schemeItem.scenarioLibType = libBean.libType
                                schemeItem.appletCode = libBean.appletCode
                                schemeItem.advancedFunctions = libBean.functions
                            }
                        }
                        transferDeviceDp(this, sceneAction, schemeItem)
                        // Receives the devId parameter, not the id that may have been replaced
                        // from the saved action.
                        judgeFunctionChosen(sceneAction, devId, schemeItem, this)
                        actionDataList.add(schemeItem)
                    }
                }
            }
        }else if (it is Result.Error){
            _deviceActionDataList.emit(it)
            return
        }
    }
    // itemIndex follows the final list order, so numbering runs from 0 without gaps even when
    // functions without data points were skipped.
    actionDataList.forEachIndexed { index, actionDataItem ->
        actionDataItem.itemIndex = index
    }

    _deviceActionDataList.emit(Result.Success(actionDataList))
}
