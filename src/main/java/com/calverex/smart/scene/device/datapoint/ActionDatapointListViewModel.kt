/*
 * Backs a screen that lists the datapoints of one device or device group as functions for a scene
 * action, lets the user pick a value for each, and hands the result back. loadDatapointList reads
 * the edited scene's flags and the datapoint groups. It turns each group into a row through
 * judgeFunctionChosen and transferDeviceDp and publishes the rows through deviceActionDataList.
 * showDpDetail either routes to a mini app or emits a DpDialogBean that describes a picker. The
 * answer comes back through chooseDp or chooseLightAdvancedAbilityDp, which write
 * extraPropertyMap, executorPropertyMap and actionMapMap and then call refreshList to republish
 * the changed row. saveActions passes the finished actions to the edit use case and, for an
 * isFromRn caller, also returns them as JSON.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DataUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.LightType
import com.calverex.smart.scene.model.constant.MatchRuleType
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DpEnumTypeData
import com.calverex.smart.scene.model.device.DpValueTypeData
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.uispecs.component.dialog.bean.ContentCheckListBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicator
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicatorHasUnit
import com.calverex.smart.uispecs.component.dialog.bean.ContentType
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLight
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.calverex.smart.scene.business.util.DeviceUtil as SceneDeviceUtil

/**
 * Hilt supplies the four use cases, one loader for single devices and one for groups, the action
 * updater and the edited-scene loader; all state below lives only as long as this ViewModel.
 */
@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    internal val loadLightActionDeviceDpListUseCase: LoadLightActionDeviceDpListUseCase,
    internal val loadLightActionGroupDpListUseCase: LoadLightActionGroupDpListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {
    companion object {
        private const val TAG = "EditScene"
    }

    /**
     * Starts as Loading and is replaced as a whole by loadDatapointList and refreshList, each time
     * with Result.Success wrapping a new list; being internal, code in the same module can also
     * emit into it.
     */
    internal val _deviceActionDataList =
        MutableStateFlow<Result<List<DeviceActionDetailBean>>>(Result.Loading)
    val deviceActionDataList: StateFlow<Result<List<DeviceActionDetailBean>>> = _deviceActionDataList

    /**
     * Parallel temperature tables that are assigned from outside this class and read by picker
     * position. tempOriginRangeList holds values in the device's own unit, tempConvertRangeList
     * the matching values filed under the shown unit, and tempConvertWithScaleRangeList their
     * display text. chooseDp reads all three at one index, so they must be equally long and in the
     * same order.
     */
    var tempConvertRangeList: List<Int>? = null
    var tempConvertWithScaleRangeList: List<String>? = null
    var tempOriginRangeList: List<Int>? = null
    /**
     * Unit sign appended to temperature text and passed as the dialog unit; when it is null,
     * chooseDp falls back to ConfigUtil.getTempUnitSign() for the convertTemp key.
     */
    var showTempUnit: String? = null
    /**
     * Row whose detail was opened last; only showDpDetail sets it, and
     * chooseLightAdvancedAbilityDp reads it and does nothing while it is still null.
     */
    var curDeviceActionDetailBean: DeviceActionDetailBean? = null
        private set

    /**
     * CONFLATED keeps only the newest unread pair, so send never suspends and an unread request is
     * replaced by a newer one; the Boolean says whether the row's first datapoint has a high or
     * low step property.
     */
    private val _showStepDialog = Channel<Pair<Boolean, DeviceActionDetailBean>>(Channel.CONFLATED)
    val showStepDialog: Flow<Pair<Boolean, DeviceActionDetailBean>> = _showStepDialog.receiveAsFlow()

    /**
     * Holds the picker description emitted by the show dialog methods; as a StateFlow it replays
     * the latest bean to a new collector and skips a value equal to the current one.
     */
    private val _dpDialogBean: MutableStateFlow<DpDialogBean?> = MutableStateFlow(null)
    val dpDialogBean: StateFlow<DpDialogBean?> = _dpDialogBean

    /**
     * RENDEZVOUS combined with trySend in chooseLightAdvancedAbilityDp means the value is
     * delivered only if a collector is already waiting at that moment; otherwise it is dropped.
     */
    private val _lightAdvancedAbilityDpChosen = Channel<Int>(Channel.RENDEZVOUS)
    val lightAdvancedAbilityDpChosen: Flow<Int> = _lightAdvancedAbilityDpChosen.receiveAsFlow()

    /**
     * Defaults to true until the edited scene loads, then is true only when the scene's match rule
     * is the auto type. Together with isBoundForPanel it decides two things: whether
     * judgeFunctionChosen marks rows and whether transferDeviceDp drops toggle enum entries. Both
     * happen only when the scene is panel-bound and not auto.
     */
    var isAllDevice = true
    /**
     * Actions already in the edited scene, matched by entityId in judgeFunctionChosen; empty until
     * loadEditSceneUseCase delivers a success.
     */
    var existSceneActionList = listOf<SceneAction>()

    internal var isBoundForPanel = false

    /**
     * Chosen values keyed by Long: common rows use the datapoint id and light rows use itemIndex
     * minus 65536, so itemIndex 2 gives -65534. extraPropertyMap keeps side data such as percent
     * text, temperature conversions or rgba. executorPropertyMap keeps the executor values, and
     * actionMapMap keeps [title, value] display texts keyed by dp id string. Entries are only
     * overwritten here, never removed.
     */
    val extraPropertyMap = mutableMapOf<Long, Map<String, Any>>()
    val executorPropertyMap = mutableMapOf<Long, Map<String, Any>>()
    val actionMapMap = mutableMapOf<Long, Map<String, List<String>>>()

    /**
     * Bundle for the mini app when no existing action is being edited: a serialized SceneAction
     * with actionType create. Common devices take the row's entityId and the dpIssue executor.
     * Every other device type parses deviceId as a group id, uses 0 when it is null, and throws
     * NumberFormatException for non-numeric text.
     */
    private fun buildCreateActionParams(
        deviceId: String?,
        deviceType: DeviceType,
        deviceActionDetailBean: DeviceActionDetailBean
    ): Bundle {
        val bundle = Bundle()
        // actionType, type and source are read by the routed page; the edit variant below uses the
        // same keys with actionType edit.
        bundle.putString("actionType", "create")
        bundle.putString("type", "action")

        val action = SceneAction()
        if (deviceType == DeviceType.COMMON_DEVICE) {
            action.entityId = deviceActionDetailBean.entityId
            action.actionExecutor = "dpIssue"
            // Online state and name are copied only when the lookup finds the device; otherwise
            // they keep SceneAction's defaults.
            DeviceUtil.getDevice(deviceActionDetailBean.entityId)?.let {
                action.devOnline = it.isOnline
                action.entityName = it.name
            }
        } else {
            action.entityId = deviceId
            action.actionExecutor = "deviceGroupDpIssue"
            val groupInfo = DeviceUtil.getGroupDevice(deviceId?.toLong() ?: 0)
            groupInfo?.let {
                action.devOnline = it.isOnline
                action.entityName = it.name
            }
        }
        // The action travels as a fastjson string, so the receiving page has to parse it back.
        bundle.putString("action", JSON.toJSONString(action))
        bundle.putString("source", "scene")
        return bundle
    }

    /**
     * Edit variant: carries the existing action unchanged plus editIndex, the position of that
     * action in the scene's list.
     */
    private fun buildEditActionParams(sceneAction: SceneAction, actionIndex: Int): Bundle {
        val bundle = Bundle()
        bundle.putString("actionType", "edit")
        bundle.putString("type", "action")
        bundle.putString("action", JSON.toJSONString(sceneAction))
        bundle.putInt("editIndex", actionIndex)
        bundle.putString("source", "scene")
        return bundle
    }

    /**
     * Records the picker's answer for a row, and index means different things per branch. For
     * percent, countdown and plain number datapoints its text is the raw value. For temperature,
     * enum and boolean datapoints it is a position in a list, and for light rows it must be a
     * ContentTypeLightBackBean. Every common branch parses index.toString() as Int, so non-numeric
     * text throws NumberFormatException.
     */
    fun chooseDp(index: Any, dpDialogBean: DpDialogBean) {
        val resultMap = mutableMapOf<String, Any>()
        val executorMap = mutableMapOf<String, Any>()
        val valueRangeMap = mutableMapOf<String, List<String>>()
        val actionDisplay = mutableListOf<String>()
        // contentViewPagerBean must be non-null or this throws. Its title becomes the first
        // display entry and the chosen value text the second, the layout
        // chooseLightAdvancedAbilityDp also reads.
        actionDisplay.add(dpDialogBean.contentViewPagerBean!!.title)

        if (dpDialogBean.deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            // Only the first datapoint of a common row is used; an empty list makes the index
            // access throw.
            dpDialogBean.deviceActionDetailBean.deviceActionDataList[0]?.let { deviceActionData ->
                if (deviceActionData.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                    when (deviceActionData.dpValueType) {
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT, DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                            // currentValueKey keeps the raw value while currentValue becomes
                            // percent text. PERCENT uses getPercent and PERCENT_1 uses
                            // getPercentFromOne, both fed the raw value with min and max truncated
                            // to Int.
                            deviceActionData.dpValueTypeData.currentValueKey = index.toString().toInt()
                            dpDialogBean.deviceActionDetailBean.currentValue =
                                if (deviceActionData.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                                    PercentUtil.getPercent(
                                        index.toString().toInt(),
                                        deviceActionData.dpValueTypeData.min.toInt(),
                                        deviceActionData.dpValueTypeData.max.toInt()
                                    )
                                } else {
                                    PercentUtil.getPercentFromOne(
                                        index.toString().toInt(),
                                        deviceActionData.dpValueTypeData.min.toInt(),
                                        deviceActionData.dpValueTypeData.max.toInt()
                                    )
                                }
                            // extraPropertyMap gets {valueTypeName: {dpId: percentText}}, while
                            // the executor map gets the raw integer, so the percent text stays in
                            // the side and display data.
                            resultMap.put(
                                deviceActionData.dpValueType.type,
                                mapOf(
                                    Pair(
                                        deviceActionData.dpId.toString(),
                                        dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                    )
                                )
                            )
                            actionDisplay.add(dpDialogBean.deviceActionDetailBean.currentValue.toString())
                            executorMap.put(
                                deviceActionData.dpId.toString(),
                                index.toString().toInt()
                            )
                        }

                        // Countdown: the raw value is treated as seconds and turned into display
                        // text by TimeUtil, and the same raw integer goes to the executor map.
                        DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN, DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1 -> {
                            deviceActionData.dpValueTypeData.currentValueKey = index.toString().toInt()
                            dpDialogBean.deviceActionDetailBean.currentValue =
                                TimeUtil.secondToShowText(index.toString().toInt())
                            resultMap[deviceActionData.dpValueType.type] = mapOf(
                                Pair(
                                    deviceActionData.dpId.toString(),
                                    dpDialogBean.deviceActionDetailBean.currentValue.toString()
                                )
                            )
                            actionDisplay.add(dpDialogBean.deviceActionDetailBean.currentValue.toString())
                            executorMap.put(
                                deviceActionData.dpId.toString(),
                                index.toString().toInt()
                            )
                        }

                        else -> {
                            var valueAfterScale = StringBuilder()
                            // Temperature: index is a position in the three parallel temperature
                            // lists. The device-unit value becomes currentValueKey, falling back
                            // to min when tempOriginRangeList is null. A position past the end of
                            // any of the lists throws IndexOutOfBoundsException.
                            if (TempUtil.isTempUnit(deviceActionData.dpValueTypeData.unit)) {
                                deviceActionData.dpValueTypeData.currentValueKey =
                                    tempOriginRangeList?.get(index.toString().toInt())
                                        ?: deviceActionData.dpValueTypeData.min.toInt()
                                dpDialogBean.deviceActionDetailBean.currentValue =
                                    deviceActionData.dpValueTypeData.currentValueKey

                                valueAfterScale.append(
                                    tempConvertWithScaleRangeList?.get(index.toString().toInt())
                                )
                                valueAfterScale.append(showTempUnit)

                                // originTempUnit and dpScale describe the device value, and
                                // convertTemp maps a unit name to a value for both the shown unit
                                // and the device unit. When both signs resolve to the same unit
                                // name, the second put overwrites the first, leaving one entry
                                // that holds the device value.
                                resultMap["originTempUnit"] = TempUtil.getTempUnitBySign(
                                    deviceActionData.dpValueTypeData.unit
                                )
                                resultMap["dpScale"] = deviceActionData.dpValueTypeData.scale
                                val tempInfo = mutableMapOf<String, Int>()
                                tempInfo[TempUtil.getTempUnitBySign(
                                    showTempUnit ?: ConfigUtil.getTempUnitSign()
                                )] = tempConvertRangeList?.get(index.toString().toInt()) ?: 0
                                tempInfo[TempUtil.getTempUnitBySign(deviceActionData.dpValueTypeData.unit)] =
                                    tempOriginRangeList?.get(index.toString().toInt()) ?: 0
                                resultMap["convertTemp"] = tempInfo

                                // The display entry uses the converted text plus showTempUnit,
                                // with 0 in place of the text when that list is null.
                                actionDisplay.add(
                                    "${tempConvertWithScaleRangeList?.get(index.toString().toInt()) ?: 0}${showTempUnit}"
                                )
                                // The executor map gets the device-unit value, not the converted
                                // one, so conversion affects only the side data and the display.
                                executorMap.put(
                                    deviceActionData.dpId.toString(),
                                    tempOriginRangeList?.get(index.toString().toInt()) ?: 0
                                )
                            } else {
                                // Plain number with a scale: the raw integer is divided by
                                // 10^scale and formatted with that many decimals, so 255 gives
                                // 25.5 with scale 1 and 2.55 with scale 2. String.format uses the
                                // default locale, so the decimal separator may be a comma.
                                if (deviceActionData.dpValueTypeData.scale > 0) {
                                    valueAfterScale.append(
                                        String.format(
                                            "%." + deviceActionData.dpValueTypeData.scale + "f",
                                            index.toString()
                                                .toInt() / 10.0.pow(deviceActionData.dpValueTypeData.scale)
                                        )
                                    )
                                } else {
                                    // A scale of 0 or below appends the raw value unchanged.
                                    valueAfterScale.append(index)
                                }

                                // currentValueKey stays the unscaled integer, which
                                // showCommonDpDialog later looks up to preselect the picker.
                                deviceActionData.dpValueTypeData.currentValueKey =
                                    index.toString().toInt()
                                dpDialogBean.deviceActionDetailBean.currentValue =
                                    deviceActionData.dpValueTypeData.currentValueKey
                                // Only the display entry carries the unit, appended right after
                                // the scaled text.
                                actionDisplay.add("${valueAfterScale}${deviceActionData.dpValueTypeData.unit}")
                                executorMap.put(
                                    deviceActionData.dpId.toString(),
                                    index.toString().toInt()
                                )
                            }

                            // currentValue ends as the scaled text without a unit, replacing the
                            // number set in both branches above.
                            dpDialogBean.deviceActionDetailBean.currentValue =
                                valueAfterScale.toString()
                        }
                    }
                } else {
                    // Every non-value type lands here, raw and string datapoints included. index
                    // is a position in the parallel value and valueKey lists built by
                    // transferDeviceDp, and a position past their end throws.
                    deviceActionData.dpEnumTypeData.currentIndex = index.toString().toInt()
                    dpDialogBean.deviceActionDetailBean.currentValue =
                        deviceActionData.dpEnumTypeData.value[index.toString()
                            .toInt()]

                    // Boolean keys go into the executor map with the type they were parsed with
                    // from the value range JSON, while other keys are stringified, so an enum key
                    // 2 is stored as "2".
                    if (deviceActionData.datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                        executorMap[deviceActionData.dpId.toString()] =
                            deviceActionData.dpEnumTypeData.valueKey[deviceActionData.dpEnumTypeData.currentIndex]
                    } else {
                        executorMap[deviceActionData.dpId.toString()] =
                            deviceActionData.dpEnumTypeData.valueKey[deviceActionData.dpEnumTypeData.currentIndex].toString()
                    }
                    actionDisplay.add(dpDialogBean.deviceActionDetailBean.currentValue.toString())
                }

                // All four results are filed under the datapoint id and replace any earlier choice
                // for it; for enum and boolean picks extraPropertyMap gets an empty map.
                valueRangeMap[deviceActionData.dpId.toString()] = actionDisplay
                extraPropertyMap[deviceActionData.dpId.toLong()] = resultMap
                executorPropertyMap[deviceActionData.dpId.toLong()] = executorMap
                actionMapMap[deviceActionData.dpId.toLong()] = valueRangeMap
            }
        } else if (dpDialogBean.deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            // Light rows: the first cast throws ClassCastException for any other type. After it,
            // index is smart-cast, which lets later lines read pointHSV, valueHSV, brightness and
            // temp directly. The row shows the colour as hex ARGB, and the same text goes to
            // extraPropertyMap under rgba.
            dpDialogBean.deviceActionDetailBean.currentValue =
                ColorUtil.hsvToHexArgb((index as ContentTypeLightBackBean).pointHSV)

            resultMap["rgba"] = ColorUtil.hsvToHexArgb((index as ContentTypeLightBackBean).pointHSV)
            // Each light datapoint is written by its lightType. Colour types set functionCode to
            // the colour code and brightness sets it to the white code, so the datapoint visited
            // last wins when a row has both; temperature leaves it unchanged.
            dpDialogBean.deviceActionDetailBean.deviceActionDataList?.forEach { deviceActionData ->
                when (deviceActionData.lightType) {
                    LightType.LIGHT_TYPE_COLOR_OLD -> {
                        // The old colour format stores an RGB value built from both HSV parts,
                        // while the new format stores a string built from valueHSV alone.
                        deviceActionData.dpValueTypeData.currentValueKey =
                            ColorUtil.hsvToRGB(index.pointHSV, index.valueHSV)
                        executorMap[deviceActionData.dpId.toString()] =
                            ColorUtil.hsvToRGB(index.pointHSV, index.valueHSV)
                        resultMap["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                    }

                    LightType.LIGHT_TYPE_COLOR_NEW -> {
                        deviceActionData.dpValueTypeData.currentValueKey =
                            ColorUtil.hsvToString(index.valueHSV)
                        executorMap[deviceActionData.dpId.toString()] =
                            ColorUtil.hsvToString(index.valueHSV)
                        resultMap["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                    }

                    LightType.LIGHT_TYPE_BRIGHT -> {
                        deviceActionData.dpValueTypeData.currentValueKey = index.brightness
                        executorMap[deviceActionData.dpId.toString()] = index.brightness
                        resultMap["functionCode"] = LightType.LIGHT_TYPE_WHITE.type
                    }

                    LightType.LIGHT_TYPE_TEMP -> {
                        deviceActionData.dpValueTypeData.currentValueKey = index.temp
                        executorMap[deviceActionData.dpId.toString()] = index.temp
                    }

                    else -> {
                        // Unknown light types resend whatever currentValueKey already held, as
                        // transferDeviceDp filled it.
                        executorMap[deviceActionData.dpId.toString()] =
                            deviceActionData.dpValueTypeData.currentValueKey
                    }
                }
            }

            // Light rows are keyed by itemIndex - 65536 instead of a dp id, and this path does not
            // touch actionMapMap.
            extraPropertyMap[dpDialogBean.deviceActionDetailBean.itemIndex - 65536L] = resultMap
            executorPropertyMap[dpDialogBean.deviceActionDetailBean.itemIndex - 65536L] =
                executorMap
        }

        // Republishes the list so the row shows its new currentValue; the bean itself was already
        // changed in place above.
        refreshList(dpDialogBean.deviceActionDetailBean)
    }

    /**
     * Applies a scenario-library result to the row last opened by showDpDetail, filing the first
     * action's properties under the id of the row's first datapoint. Nothing is filed when
     * curDeviceActionDetailBean is null or that datapoint's id is missing, and an empty action
     * array still reaches the type check below. A row whose datapoint list is empty makes get(0)
     * throw.
     */
    fun chooseLightAdvancedAbilityDp(model: LightScenarioLibModel) {
        val action: SceneAction? = model.actionArray?.let { if (it.size > 0) it[0] else null }
        curDeviceActionDetailBean?.let { detail ->
            detail.deviceActionDataList?.get(0)?.dpId?.let { dpId ->
                action?.extraProperty?.let {
                    extraPropertyMap[dpId.toLong()] = it
                }
                action?.executorProperty?.let {
                    executorPropertyMap[dpId.toLong()] = it
                }
                action?.actionDisplayNew?.let {
                    actionMapMap[dpId.toLong()] = it
                    it.values.firstOrNull()?.let { actionDisplayList ->
                        detail.currentValue = if (actionDisplayList.size > 1 && actionDisplayList[1].isNotBlank()) {
                            actionDisplayList[1]
                        } else {
                            null
                        }
                    }
                }
            }

            // Any non-zero model type signals the screen through the rendezvous channel instead of
            // refreshing; type 0 republishes the row.
            if (model.type != 0) {
                _lightAdvancedAbilityDpChosen.trySend(1)
            } else {
                refreshList(detail)
            }
        }
    }

    /**
     * Member extension, usable only inside this class: devIcon, or an empty string when it is
     * null. supplementIconUrlToJsonString reads it.
     */
    val SceneAction.iconUrl: String
        get() = devIcon ?: ""

    // Marks the function as chosen when an existing action of the same device already uses it
    internal fun judgeFunctionChosen(
        sceneAction: SceneAction?,
        devId: String?,
        deviceActionDetailBean: DeviceActionDetailBean,
        actionDeviceDataPointList: List<ActionDeviceDataPointDetail>
    ) {
        // While an existing action is being edited, this method never marks rows as chosen.
        if (sceneAction != null) {
            return
        }
        // Only panel-bound scenes that are not auto-matched mark rows. hasChoose is set to true
        // here but never cleared.
        if (isBoundForPanel && !isAllDevice) {
            for (tempSceneAction in existSceneActionList) {
                if (TextUtils.equals(tempSceneAction.entityId, devId)) {
                    if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                        tempSceneAction.executorProperty?.let { executorProperty ->
                            if (executorProperty.size == 1) {
                                if (executorProperty.containsKey(actionDeviceDataPointList[0].dpId.toString())) {
                                    deviceActionDetailBean.hasChoose = true
                                }
                            } else if (executorProperty["dpId"]?.toString() == actionDeviceDataPointList[0].dpId.toString()) {
                                deviceActionDetailBean.hasChoose = true
                            }
                        }
                    } else if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                        // Light rows are marked as soon as any existing action targets the same
                        // device, whatever its properties are.
                        deviceActionDetailBean.hasChoose = true
                    }
                }
            }
        }
    }

    /**
     * True only when step and dpId are both present and the text of type equals the HIGH or LOW
     * step type; a missing type is compared as the text null.
     */
    fun hasStepFeatureForExecutorProperty(executorProperty: Map<String, Any>): Boolean {
        if (executorProperty["step"] != null && executorProperty["dpId"] != null) {
            return TextUtils.equals(
                executorProperty["type"].toString(),
                DeviceStepType.HIGH.type
            ) ||
                    TextUtils.equals(
                        executorProperty["type"].toString(),
                        DeviceStepType.LOW.type
                    )
        }
        return false
    }

    /**
     * Starts two independent coroutines with no ordering between them: one copies the edited
     * scene's flags and actions, the other builds the rows. judgeFunctionChosen and
     * transferDeviceDp therefore read whatever isBoundForPanel, isAllDevice and
     * existSceneActionList hold when the datapoints arrive.
     */
    fun loadDatapointList(
        sceneAction: SceneAction?,
        devId: String,
        devType: DeviceType = DeviceType.COMMON_DEVICE
    ) {
        viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect { result ->
                when (result) {
                    is Result.Success -> {
                        // Non-success results are ignored and leave the earlier values in place.
                        // With null data, isBoundForPanel becomes false and existSceneActionList
                        // becomes empty.
                        isAllDevice =
                            result.data?.matchRuleType == MatchRuleType.MATCH_TYPE_AUTO.type
                        isBoundForPanel = result.data?.isBoundForPanel == true
                        existSceneActionList = result.data?.actions ?: listOf()
                    }

                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            // Created once per call outside collect, so every Success from the loader appends to
            // and republishes this same list.
            val currentDeviceActionList =
                arrayListOf<DeviceActionDetailBean>()
            when (devType) {
                DeviceType.COMMON_DEVICE -> {
                    loadLightActionDeviceDpListUseCase(Pair(devId, false)).collect { result ->
                        when (result) {
                            is Result.Success -> {
                                // Each element is one function, given as a list of datapoints
                                // whose first entry supplies the id, the name and the
                                // scenario-library fields. itemIndex is the element's position,
                                // which refreshList later matches. Rows built in this method
                                // always get the common function type.
                                result.data.forEachIndexed { index, datapoint ->
                                    val deviceActionDetailBean = DeviceActionDetailBean(
                                        itemIndex = index,
                                        functionId = datapoint.get(0).id,
                                        functionName = datapoint.get(0).dpName,
                                        functionType = DpCodeType.FUNCTION_TYPE_COMMON.type,
                                        entityId = devId,
                                        scenarioLibType = datapoint.get(0).scarioLibType,
                                        appletCode = datapoint.get(0).appletCode
                                    )
                                    // judgeFunctionChosen reads only the raw datapoints and
                                    // functionType, so calling it before transferDeviceDp does not
                                    // change its outcome.
                                    judgeFunctionChosen(
                                        sceneAction,
                                        devId,
                                        deviceActionDetailBean,
                                        datapoint
                                    )
                                    currentDeviceActionList.add(
                                        deviceActionDetailBean
                                    )

                                    // The bean is already in the list, and transferDeviceDp fills
                                    // its deviceActionDataList in place before the list is
                                    // emitted.
                                    transferDeviceDp(datapoint, sceneAction, deviceActionDetailBean)
                                }

                                // Published only on success; loading and error results leave the
                                // current value, which starts as Loading.
                                _deviceActionDataList.emit(Result.Success(currentDeviceActionList))
                            }

                            else -> {}
                        }
                    }
                }

                else -> {
                    // Group branch: devId must parse as Long or this throws. The row's entityId is
                    // a member device id from transferGroupId, which getDeviceDpValueType later
                    // uses. scenarioLibType and appletCode are not passed here.
                    loadLightActionGroupDpListUseCase(Pair(devId.toLong(), false)).collect { result ->
                        when (result) {
                            is Result.Success -> {
                                result.data.forEachIndexed { index, datapoint ->
                                    val deviceActionDetailBean = DeviceActionDetailBean(
                                        itemIndex = index,
                                        functionId = datapoint.get(0).id,
                                        functionName = datapoint.get(0).dpName,
                                        functionType = DpCodeType.FUNCTION_TYPE_COMMON.type,
                                        entityId = transferGroupId(devId.toLong()),
                                    )
                                    judgeFunctionChosen(
                                        sceneAction,
                                        devId,
                                        deviceActionDetailBean,
                                        datapoint
                                    )
                                    currentDeviceActionList.add(
                                        deviceActionDetailBean
                                    )
                                    transferDeviceDp(datapoint, sceneAction, deviceActionDetailBean)
                                }

                                _deviceActionDataList.emit(Result.Success(currentDeviceActionList))
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }


    /**
     * Always sends the row back, paired with whether its first datapoint has a high or low step
     * property; an empty datapoint list throws inside the coroutine.
     */
    fun needShowStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean){
        viewModelScope.launch {
            val deviceActionData = deviceActionDetailBean.deviceActionDataList[0]
            _showStepDialog.send(
                Pair(
                    deviceActionData.stepHighDpProperty != null || deviceActionData.stepLowDpProperty != null,
                    deviceActionDetailBean
                )
            )
        }
    }

    /**
     * Writes the step-shaped executor map {dpId, min, max, step, type}, with min and max truncated
     * to Int. judgeFunctionChosen's multi-key branch and hasStepFeatureForExecutorProperty
     * recognise this shape. The key follows chooseDp's rule, dp id for common rows and itemIndex -
     * 65536 for light rows, and extraPropertyMap is left as it was.
     */
    fun putStepExecutorProperty(deviceActionDetailBean: DeviceActionDetailBean) {
        val resultMap = mutableMapOf<String, Any>()
        val valueRangeMap = mutableMapOf<String, List<String>>()
        val actionDisplay = mutableListOf<String>()
        deviceActionDetailBean.deviceActionDataList[0].let { deviceActionData ->
            resultMap.let {
                it["dpId"] = deviceActionData.dpId
                it["min"] = deviceActionData.dpValueTypeData.min.toInt()
                it["max"] = deviceActionData.dpValueTypeData.max.toInt()
                it["step"] = deviceActionData.step
                it["type"] = deviceActionData.type
                executorPropertyMap[if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) deviceActionDetailBean.itemIndex - 65536L else deviceActionData.dpId.toLong()] =
                    it
            }
            actionDisplay.let {
                it.add(deviceActionDetailBean.functionName)
                // currentValue is put into a string template, so a null value is stored as the
                // text null.
                it.add("${deviceActionDetailBean.currentValue}")
            }
            // The inner display map is keyed by the dp id string even for light rows, whose outer
            // key is itemIndex - 65536.
            valueRangeMap[deviceActionData.dpId.toString()] = actionDisplay
            actionMapMap[if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) deviceActionDetailBean.itemIndex - 65536L else deviceActionData.dpId.toLong()] =
                valueRangeMap
        }
    }

    /**
     * Replaces the row whose position and functionName both match with a new bean built from the
     * argument. Only the listed fields are copied, so values such as hasChoose and hasEdit are not
     * taken from the argument. Other rows are reused as they are, a call that matches no row
     * leaves the list's contents unchanged, and a null from getData yields an empty success list.
     */
    fun refreshList(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val newDeviceActionDataList = arrayListOf<DeviceActionDetailBean>()
            getData(deviceActionDataList.value)?.forEachIndexed { index, data ->
                if (index == deviceActionDetailBean.itemIndex && data.functionName == deviceActionDetailBean.functionName) {
                    val bean = DeviceActionDetailBean(
                        itemIndex = index,
                        functionId = deviceActionDetailBean.functionId,
                        functionName = deviceActionDetailBean.functionName,
                        functionType = deviceActionDetailBean.functionType,
                        currentValue = deviceActionDetailBean.currentValue,
                        entityId = deviceActionDetailBean.entityId,
                        deviceActionDataList = deviceActionDetailBean.deviceActionDataList,
                        scenarioLibType = deviceActionDetailBean.scenarioLibType,
                        appletCode = deviceActionDetailBean.appletCode,
                        advancedFunctions = deviceActionDetailBean.advancedFunctions
                    )
                    newDeviceActionDataList.add(bean)
                } else {
                    newDeviceActionDataList.add(data)
                }
            }

            _deviceActionDataList.emit(Result.Success(newDeviceActionDataList))
        }
    }


    /**
     * Builds the picker for a common row from its first datapoint and emits a dialog for every
     * datapoint type. Boolean and enum types get a check list. Percent and countdown types get
     * their own indicators, and everything else, raw and string included, gets a number indicator
     * drawn from the temperature tables when the unit is a temperature.
     */
    private fun showCommonDpDialog(
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        viewModelScope.launch {
            val contentCheckList = mutableListOf<ContentCheckListBean>()
            // Stays -1 when no key matches the default value; otherwise it holds the last matching
            // position.
            var initChooseActionKey = -1
            deviceActionDetailBean.deviceActionDataList.let { actionDeviceDatas ->
                actionDeviceDatas[0].let { actionDeviceData ->
                    if (actionDeviceData.datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                        // Boolean defaults are compared after toBoolean(), which is true only for
                        // the text true in any letter case. A null default therefore reads as
                        // false, so when the keys are booleans the false key is preselected for a
                        // new action.
                        actionDeviceData.dpEnumTypeData.value.forEachIndexed { index, text ->
                            contentCheckList.add(
                                ContentCheckListBean(
                                    text = text,
                                    isSelected = actionDeviceData.defaultValue.toString().toBoolean() == actionDeviceData.dpEnumTypeData.valueKey[index],
                                    forwardImageUrl = null
                                )
                            )

                            if (actionDeviceData.dpEnumTypeData.valueKey[index] == actionDeviceData.defaultValue.toString()
                                    .toBoolean()
                            ) {
                                initChooseActionKey = index
                            }
                        }

                        _dpDialogBean.emit(
                            DpDialogBean(
                                contentViewPagerBean = ContentViewPagerBean(
                                    title = actionDeviceData.dpName,
                                    contentType = ContentType.ENUM,
                                    contentCheckList = contentCheckList,
                                    initChooseActionKey = initChooseActionKey,
                                    hasUnLimitedHeight = true
                                ),
                                deviceActionDetailBean = deviceActionDetailBean
                            )
                        )
                    } else if (actionDeviceData.datapointType == DatapointType.DATAPOINT_TYPE_ENUM) {
                        // Enum keys and defaults are compared as text, so key 1 matches a default
                        // of "1".
                        actionDeviceData.dpEnumTypeData.value.forEachIndexed { index, text ->
                            contentCheckList.add(
                                ContentCheckListBean(
                                    text = text,
                                    isSelected = actionDeviceData.defaultValue?.toString() ==
                                        actionDeviceData.dpEnumTypeData.valueKey[index].toString(),
                                    forwardImageUrl = null
                                )
                            )

                            if (actionDeviceData.dpEnumTypeData.valueKey[index].toString() == actionDeviceData.defaultValue.toString()
                            ) {
                                initChooseActionKey = index
                            }
                        }

                        _dpDialogBean.emit(
                            DpDialogBean(
                                contentViewPagerBean = ContentViewPagerBean(
                                    title = actionDeviceData.dpName,
                                    contentType = ContentType.ENUM,
                                    contentCheckList = contentCheckList,
                                    initChooseActionKey = initChooseActionKey,
                                    hasUnLimitedHeight = true
                                ),
                                deviceActionDetailBean = deviceActionDetailBean
                            )
                        )
                    } else {
                        // Percent picker: both the list and the preselected position come from
                        // PercentUtil, given the value type, min and max truncated to Int, and the
                        // raw currentValueKey.
                        if (actionDeviceData.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT
                            || actionDeviceData.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
                        ) {
                            _dpDialogBean.emit(
                                DpDialogBean(
                                    contentViewPagerBean = ContentViewPagerBean(
                                        title = actionDeviceData.dpName,
                                        contentType = ContentType.PERCENT,
                                        contentIndicator = ContentIndicator(
                                            list = PercentUtil.getPercentList(
                                                actionDeviceData.dpValueType,
                                                actionDeviceData.dpValueTypeData.min.toInt(),
                                                actionDeviceData.dpValueTypeData.max.toInt(),
                                            ),
                                            hasUnit = ContentIndicatorHasUnit.HAS_UNIT,
                                            initChooseIndex = PercentUtil.getInitIndex(
                                                actionDeviceData.dpValueType,
                                                actionDeviceData.dpValueTypeData.min.toInt(),
                                                actionDeviceData.dpValueTypeData.max.toInt(),
                                                actionDeviceData.dpValueTypeData.currentValueKey,
                                            ),
                                            unit = "%"
                                        )
                                    ),
                                    deviceActionDetailBean = deviceActionDetailBean
                                )
                            )
                        } else if (actionDeviceData.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
                            || actionDeviceData.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1
                        ) {
                            // Countdown picker, built the same way through TimeUtil and shown
                            // without a unit.
                            _dpDialogBean.emit(
                                DpDialogBean(
                                    contentViewPagerBean = ContentViewPagerBean(
                                        title = actionDeviceData.dpName,
                                        contentType = ContentType.TIME,
                                        contentIndicator = ContentIndicator(
                                            list = TimeUtil.getCountdownList(
                                                actionDeviceData.dpValueType,
                                                actionDeviceData.dpValueTypeData.min.toInt(),
                                                actionDeviceData.dpValueTypeData.max.toInt(),
                                            ),
                                            hasUnit = ContentIndicatorHasUnit.NO_UNIT,
                                            initChooseIndex = TimeUtil.getInitIndex(
                                                actionDeviceData.dpValueType,
                                                actionDeviceData.dpValueTypeData.min.toInt(),
                                                actionDeviceData.dpValueTypeData.max.toInt(),
                                                actionDeviceData.dpValueTypeData.currentValueKey,
                                            ),
                                            unit = ""
                                        )
                                    ),
                                    deviceActionDetailBean = deviceActionDetailBean
                                )
                            )
                        } else {
                            // resultList starts as [min, max, step] from the value spec and is
                            // handed to DataUtil.cutList, which shapes the picker range.
                            val resultList = mutableListOf(
                                actionDeviceData.dpValueTypeData.min,
                                actionDeviceData.dpValueTypeData.max,
                                actionDeviceData.dpValueTypeData.step
                            )
                            // Temperature: three more entries are appended: the positions of min
                            // and max inside tempOriginRangeList (-1 if a value is absent, 0 if
                            // the list is null) and a step of 1. The labels come from
                            // tempConvertWithScaleRangeList, which must be non-null here or this
                            // throws.
                            if (TempUtil.isTempUnit(actionDeviceData.dpValueTypeData.unit)) {
                                resultList.add(
                                    tempOriginRangeList?.indexOf(
                                        actionDeviceData.dpValueTypeData.min.toInt()
                                    ) ?: 0
                                )
                                resultList.add(
                                    tempOriginRangeList?.indexOf(
                                        actionDeviceData.dpValueTypeData.max.toInt()
                                    ) ?: 0
                                )
                                resultList.add(1)
                                _dpDialogBean.emit(
                                    DpDialogBean(
                                        contentViewPagerBean = ContentViewPagerBean(
                                            title = actionDeviceData.dpName,
                                            contentType = ContentType.NUMBER,
                                            contentIndicator = ContentIndicator(
                                                list = tempConvertWithScaleRangeList.let { it ->
                                                    DataUtil.cutList(
                                                        it!!,
                                                        resultList
                                                    )
                                                },
                                                hasUnit = ContentIndicatorHasUnit.NO_UNIT,
                                                initChooseIndex = DataUtil.cutList(
                                                    resultList
                                                ).indexOf(
                                                    tempOriginRangeList?.indexOf(
                                                        actionDeviceData.dpValueTypeData.currentValueKey
                                                    ) ?: 0
                                                ),
                                                unit = showTempUnit
                                            )
                                        ),
                                        deviceActionDetailBean = deviceActionDetailBean
                                    )
                                )
                            } else {
                                // Plain numbers: with a positive scale, min, max and step are
                                // first multiplied by 10^scale, then every integer in [min, max]
                                // that is divisible by step becomes a label. Without a scale, min
                                // 3, max 10 and step 5 give the labels 5 and 10, because multiples
                                // are counted from zero, not from min. A step of zero makes the
                                // modulo throw ArithmeticException.
                                if (actionDeviceData.dpValueTypeData.scale > 0) {
                                    resultList.forEachIndexed { index, i ->
                                        resultList[index] = i * (10.0.pow(actionDeviceData.dpValueTypeData.scale)).toInt()
                                    }
                                }

                                val list = mutableListOf<String>()
                                for (i in resultList[0].toInt()..resultList[1].toInt()) {
                                    if (i % resultList[2].toInt() == 0) {
                                        list.add("$i")
                                    }
                                }

                                // After the labels are built, min and max are divided back and the
                                // last entry is set to 1 before resultList goes to cutList, while
                                // the labels keep the multiplied values.
                                if (actionDeviceData.dpValueTypeData.scale > 0) {
                                    resultList.forEachIndexed { index, i ->
                                        if (index == resultList.size - 1) {
                                            resultList[index] = 1
                                        } else {
                                            resultList[index] =
                                                i / (10.0.pow(actionDeviceData.dpValueTypeData.scale)).toInt()
                                        }
                                    }
                                }

                                // The preselected position is where the raw currentValueKey sits
                                // in the cut resultList, and the unit comes from the value spec.
                                _dpDialogBean.emit(
                                    DpDialogBean(
                                        contentViewPagerBean = ContentViewPagerBean(
                                            title = actionDeviceData.dpName,
                                            contentType = ContentType.NUMBER,
                                            contentIndicator = ContentIndicator(
                                                list = DataUtil.cutList(
                                                    list,
                                                    resultList
                                                ),
                                                hasUnit = ContentIndicatorHasUnit.HAS_UNIT,
                                                initChooseIndex = DataUtil.cutList(
                                                    resultList
                                                ).indexOf(
                                                    actionDeviceData.dpValueTypeData.currentValueKey
                                                ),
                                                unit = actionDeviceData.dpValueTypeData.unit
                                            )
                                        ),
                                        deviceActionDetailBean = deviceActionDetailBean
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the colour dialog for a light row; every datapoint may overwrite defaultRGBA, and the
     * one visited last wins. Colour datapoints turn their integer default into hex ARGB through
     * HSV, and any other type with a non-null default uses its text as is. A colour default that
     * is null or not an integer makes toInt() throw, as does a null HSV result.
     */
    private fun showLightDpDialog(
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        viewModelScope.launch {
            // Fixed fallback colour used when no datapoint supplies a default.
            var defaultRGBA = "#FF0000"
            deviceActionDetailBean.deviceActionDataList?.forEach { actionDeviceData ->
                if (actionDeviceData.lightType == LightType.LIGHT_TYPE_COLOR_NEW) {
                    defaultRGBA = ColorUtil.hsvToHexArgb(
                        ColorUtil.hexToHsv(
                            actionDeviceData.defaultValue.toString().toInt()
                        )!!
                    )
                } else if (actionDeviceData.lightType == LightType.LIGHT_TYPE_COLOR_OLD) {
                    defaultRGBA = ColorUtil.hsvToHexArgb(
                        ColorUtil.rgbToHsv(
                            actionDeviceData.defaultValue.toString().toInt()
                        )!!
                    )
                } else if (actionDeviceData.defaultValue != null) {
                    defaultRGBA = actionDeviceData.defaultValue.toString()
                }
            }

            // The dialog has no title and is typed by the first datapoint's lightType only.
            _dpDialogBean.emit(
                DpDialogBean(
                    contentViewPagerBean = ContentViewPagerBean(
                        title = "",
                        contentType = ContentType.LIGHT,
                        contentTypeLight = ContentTypeLight(
                            lightType = deviceActionDetailBean.deviceActionDataList?.get(0)?.lightType,
                            defaultRGBA = defaultRGBA
                        )
                    ),
                    deviceActionDetailBean = deviceActionDetailBean
                )
            )
        }
    }

    /**
     * Round-trips the actions through fastjson to add an iconUrl field to each object. Element i
     * of the parsed array is paired with sceneActionList[i], so the serialized array must keep the
     * list order.
     */
    private fun supplementIconUrlToJsonString(sceneActionList: List<SceneAction>): String {
        val jsonArray = JSON.parseArray(JSON.toJSONString(sceneActionList))
        jsonArray.forEachIndexed { index, it ->
            val jsonObject = jsonArray.getJSONObject(index)
            // Sets iconUrl on the parsed object at this position; the lambda's own element is not
            // used.
            jsonObject["iconUrl"] = sceneActionList[index].iconUrl
        }

        return jsonArray.toJSONString()
    }

    /**
     * Converts one row's loaded datapoints into DeviceActionData and replaces the row's
     * deviceActionDataList. Common rows use only the first datapoint and only when it is editable,
     * so a non-editable one leaves the list empty; light rows convert every datapoint. With an
     * existing action, values found in its executorProperty pre-fill the datapoints and set
     * hasEdit.
     */
    internal fun transferDeviceDp(
        actionDeviceDataPointList: List<ActionDeviceDataPointDetail>,
        sceneAction: SceneAction?,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        val deviceActionDataList = arrayListOf<DeviceActionData>()
        if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            actionDeviceDataPointList[0].let { actionDeviceData ->
                if (actionDeviceData.isEditable) {
                    val deviceActionData = DeviceActionData(
                        id = actionDeviceData.id,
                        dpName = actionDeviceData.dpName,
                        dpId = actionDeviceData.dpId,
                        isEditable = actionDeviceData.isEditable,
                        stepHighDpProperty = actionDeviceData.stepHighDpProperty,
                        stepLowDpProperty = actionDeviceData.stepLowDpProperty
                    )
                    if (sceneAction == null) {
                        // Creating a new action clears defaultValue on the loaded datapoint object
                        // itself, so later readers of that object see null.
                        actionDeviceData.defaultValue = null
                    } else {
                        if (sceneAction.executorProperty != null) {
                            // Light advanced-ability rows find the dp id through the advanced
                            // function whose first datapoint id is a key of executorProperty. When
                            // none matches, the id is null and the key check below fails.
                            val dpId = if (deviceActionDetailBean.isLightAdvancedAbilityAction) {
                                deviceActionDetailBean.advancedFunctions?.find {
                                    it.dataPoints?.firstOrNull()?.dpId?.toString() in (sceneAction.executorProperty ?: mapOf()).keys
                                }?.dataPoints?.get(0)?.dpId
                            } else {
                                actionDeviceData.dpId
                            }

                            // Only the plain single-entry shape {dpId: value} pre-fills the
                            // default; step-shaped maps are handled further down.
                            if (sceneAction.executorProperty?.size == 1 && sceneAction.executorProperty!!.containsKey(
                                    dpId.toString()
                                )
                            ) {
                                actionDeviceData.defaultValue =
                                    sceneAction.executorProperty!![dpId.toString()]
                                deviceActionDetailBean.hasEdit = true
                            }
                        }
                    }
                    // These are substring tests on the property text, taken in this order, so a
                    // property that mentions both the raw and the value type names is treated as
                    // raw. Text that matches none of them becomes a string datapoint.
                    deviceActionData.datapointType =
                        when {
                            actionDeviceData.dpProperty.contains(DatapointType.DATAPOINT_TYPE_RAW.type) ->
                                DatapointType.DATAPOINT_TYPE_RAW

                            actionDeviceData.dpProperty.contains(DatapointType.DATAPOINT_TYPE_VALUE.type) ->
                                DatapointType.DATAPOINT_TYPE_VALUE

                            actionDeviceData.dpProperty.contains(DatapointType.DATAPOINT_TYPE_BOOLEAN.type) ->
                                DatapointType.DATAPOINT_TYPE_BOOLEAN

                            actionDeviceData.dpProperty.contains(DatapointType.DATAPOINT_TYPE_ENUM.type) ->
                                DatapointType.DATAPOINT_TYPE_ENUM

                            else -> DatapointType.DATAPOINT_TYPE_STRING
                        }
                    // Value datapoints parse dpProperty into a DpValueTypeData and start at the
                    // default value, or at min truncated to Int when there is none. A default
                    // whose text is not an integer throws NumberFormatException. The value subtype
                    // is looked up by entityId, which for group rows is the member device from
                    // transferGroupId.
                    if (actionDeviceData.dpProperty.contains(DatapointType.DATAPOINT_TYPE_VALUE.type)) {
                        deviceActionData.dpValueType =
                            SceneDeviceUtil.getDeviceDpValueType(
                                deviceActionDetailBean.entityId,
                                actionDeviceData.dpId
                            )
                        deviceActionData.dpValueTypeData =
                            (if (!actionDeviceData.dpProperty.isNullOrEmpty()) {
                                JSON.parseObject(
                                    actionDeviceData.dpProperty,
                                    DpValueTypeData::class.java
                                )
                            } else {
                                DpValueTypeData()
                            })
                                .let {
                                    it.currentValueKey =
                                        actionDeviceData.defaultValue?.toString()
                                            ?.toInt()
                                            ?: it.min.toInt()
                                    it
                                }
                    } else {
                        // Every other type builds parallel value and valueKey lists from
                        // valueRangeJson, an array of [key, text] pairs; when there is no JSON,
                        // both lists stay empty.
                        deviceActionData.dpEnumTypeData = DpEnumTypeData().let { dpEnumTypeData ->
                            val valueRangeListValue = mutableListOf<String>()
                            val valueRangeListKey = mutableListOf<Any>()
                            (if (actionDeviceData.valueRangeJson != null) {
                                JSON.parse(
                                    actionDeviceData.getValueRangeJson()
                                ) as JSONArray
                            } else {
                                JSONArray()
                            }).forEachIndexed { index, item ->
                                val accessWay = if (isBoundForPanel && !isAllDevice) {
                                    (item as JSONArray)[0].toString()
                                } else {
                                    ""
                                }

                                // In panel-bound, non-auto scenes the pair whose key is toggle is
                                // dropped, and otherwise every pair is kept. For example, [[on,
                                // Open], [toggle, Switch], [off, Close]] with default off gives
                                // texts [Open, Close], keys [on, off] and currentIndex 1, since
                                // the index counts only kept entries.
                                if (TextUtils.isEmpty(accessWay) || !TextUtils.equals(
                                        accessWay,
                                        "toggle"
                                    )
                                ) {
                                    valueRangeListValue.add((item as JSONArray)[1].toString())
                                    valueRangeListKey.add(item[0])
                                    if (actionDeviceData.defaultValue != null && TextUtils.equals(
                                            actionDeviceData.defaultValue.toString(),
                                            item[0].toString()
                                        )
                                    ) {
                                        dpEnumTypeData.currentIndex = valueRangeListValue.size - 1
                                    }
                                }
                            }

                            dpEnumTypeData.value = valueRangeListValue
                            dpEnumTypeData.valueKey = valueRangeListKey
                            dpEnumTypeData
                        }
                    }
                    // Step-shaped executor maps supply step and type and mark the row edited. They
                    // are recognised by a dpId entry equal to this datapoint's id, either as a
                    // number or as text.
                    if (sceneAction != null && sceneAction.executorProperty != null && sceneAction.executorProperty!!.containsKey(
                            "dpId"
                        ) && (sceneAction.executorProperty!!["dpId"] == actionDeviceData.dpId
                                || sceneAction.executorProperty!!["dpId"] == actionDeviceData.dpId.toString())
                    ) {
                        if (sceneAction.executorProperty!!.containsKey("step")) {
                            // The text of step must be an integer, or toInt() throws.
                            deviceActionData.step =
                                sceneAction.executorProperty!!["step"].toString().toInt()
                        }
                        if (sceneAction.executorProperty!!.containsKey("type")) {
                            deviceActionData.type =
                                sceneAction.executorProperty!!["type"].toString()
                        }
                        deviceActionDetailBean.hasEdit = true
                    }
                    deviceActionDataList.add(deviceActionData)
                }
            }
        } else if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            // Light rows keep every datapoint, editable or not, and classify each one by its
            // valueType text; unknown texts become LIGHT_TYPE_NULL.
            actionDeviceDataPointList.forEach { actionDeviceData ->
                val deviceActionData = DeviceActionData(
                    id = actionDeviceData.id,
                    dpName = actionDeviceData.dpName,
                    dpId = actionDeviceData.dpId,
                    isEditable = actionDeviceData.isEditable,
                    stepHighDpProperty = actionDeviceData.stepHighDpProperty,
                    stepLowDpProperty = actionDeviceData.stepLowDpProperty
                )
                deviceActionData.lightType =
                    when {
                        TextUtils.equals(
                            actionDeviceData.valueType,
                            LightType.LIGHT_TYPE_COLOR_NEW.type
                        ) ->
                            LightType.LIGHT_TYPE_COLOR_NEW

                        TextUtils.equals(
                            actionDeviceData.valueType,
                            LightType.LIGHT_TYPE_COLOR_OLD.type
                        ) ->
                            LightType.LIGHT_TYPE_COLOR_OLD

                        TextUtils.equals(
                            actionDeviceData.valueType,
                            LightType.LIGHT_TYPE_BRIGHT.type
                        ) ->
                            LightType.LIGHT_TYPE_BRIGHT

                        TextUtils.equals(
                            actionDeviceData.valueType,
                            LightType.LIGHT_TYPE_TEMP.type
                        ) ->
                            LightType.LIGHT_TYPE_TEMP

                        else ->
                            LightType.LIGHT_TYPE_NULL
                    }
                deviceActionData.dpValueTypeData =
                    (if (!actionDeviceData.dpProperty.isNullOrEmpty()) {
                        JSON.parseObject(
                            actionDeviceData.dpProperty,
                            DpValueTypeData::class.java
                        )
                    } else {
                        DpValueTypeData()
                    })
                        .let {
                            // Editable datapoints take their value from a matching
                            // executorProperty key: brightness and temperature are parsed to Int,
                            // colours stay text. Editable ones without a match keep the parsed
                            // spec's currentValueKey, and non-editable ones take the loaded
                            // defaultValue.
                            if (actionDeviceData.isEditable) {
                                if (sceneAction != null && sceneAction.executorProperty != null && sceneAction.executorProperty!!.containsKey(
                                        actionDeviceData.dpId.toString()
                                    )
                                ) {
                                    it.currentValueKey = if (TextUtils.equals(
                                            actionDeviceData.valueType,
                                            LightType.LIGHT_TYPE_BRIGHT.type
                                        ) || TextUtils.equals(
                                            actionDeviceData.valueType,
                                            LightType.LIGHT_TYPE_TEMP.type
                                        )
                                    ) {
                                        sceneAction.executorProperty!![actionDeviceData.dpId.toString()].toString()
                                            .toInt()
                                    } else {
                                        sceneAction.executorProperty!![actionDeviceData.dpId.toString()].toString()
                                    }

                                    // For light rows, hasEdit is set only when extraProperty holds
                                    // rgba, the key chooseDp writes for light picks; a matching
                                    // executor key alone does not set it.
                                    if (sceneAction.extraProperty != null && sceneAction.extraProperty!!.containsKey(
                                            "rgba"
                                        )
                                    ) {
                                        deviceActionDetailBean.hasEdit = true
                                    }
                                    // Step and type are copied only inside a matching executor
                                    // key, unlike the common branch, which looks for a dpId entry.
                                    if (sceneAction.executorProperty!!.containsKey("step")) {
                                        deviceActionData.step =
                                            sceneAction.executorProperty!!["step"].toString()
                                                .toInt()
                                    }
                                    if (sceneAction.executorProperty!!.containsKey("type")) {
                                        deviceActionData.type =
                                            sceneAction.executorProperty!!["type"].toString()
                                    }
                                }
                            } else {
                                it.currentValueKey = actionDeviceData.defaultValue
                            }
                            it
                        }
                deviceActionDataList.add(deviceActionData)
            }
        }

        // Always replaces the list, so a second call discards the earlier conversion.
        deviceActionDetailBean.deviceActionDataList = deviceActionDataList
    }

    /**
     * Picks the device id that stands for a group: a member whose productId equals the group's,
     * else the first member, else the group id itself as text. The group id is also used when the
     * group is unknown. For group 42 whose members all have other products, the first member's
     * devId is returned, and an empty or null member list gives "42".
     */
    internal fun transferGroupId(groupId: Long): String {
        var groupTagDeviceId = ""
        SceneDeviceUtil.getGroupDevice(groupId)?.let { groupBean ->
            SceneDeviceUtil.getGroupDevices(groupId)?.find { deviceBean ->
                TextUtils.equals(deviceBean.productId, groupBean.productId)
            }?.let {
                groupTagDeviceId = it.devId
            } ?: run {
                groupTagDeviceId =
                    SceneDeviceUtil.getGroupDevices(groupId)?.firstOrNull()?.devId ?: groupId.toString()
            }
        } ?: run {
            groupTagDeviceId = groupId.toString()
        }

        return groupTagDeviceId
    }

    /**
     * Passes the actions and the optional index to updateEditActionUseCase and ignores its result.
     * For an isFromRn caller, the same iconUrl-enriched JSON goes to both router services under
     * both the edit key and the create key, so a listener on any of the four receives it; a
     * service that is not available is skipped by the safe call.
     */
    fun saveActions(sceneActionList: List<SceneAction>, actionIndex: Int?, isFromRn: Boolean) {
        viewModelScope.launch {
            updateEditActionUseCase(Pair(sceneActionList, actionIndex))
            if (isFromRn) {
                val result = supplementIconUrlToJsonString(sceneActionList)
                MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                    "key_edit_action_router", result
                )
                MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                    "key_edit_action_router", result
                )
                MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                    "key_create_action_router", result
                )
                MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                    "key_create_action_router", result
                )
            }
        }
    }

    /**
     * Runs when a row is opened; it stores the row for chooseLightAdvancedAbilityDp before
     * choosing how to show it.
     */
    fun showDpDetail(
        context: Context,
        deviceType: DeviceType,
        deviceId: String?,
        sceneAction: SceneAction?,
        actionIndex: Int,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        curDeviceActionDetailBean = deviceActionDetailBean

        if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            // Common rows with a scenario-library type and an applet code open that mini app
            // through UrlRouter. They pass an edit bundle when an action is being edited and a
            // create bundle otherwise; every other common row gets the built-in picker.
            if (!deviceActionDetailBean.scenarioLibType.isNullOrEmpty() && deviceActionDetailBean.appletCode != null) {
                UrlRouter.execute(
                    context, "${UrlRouter.getScheme()}://miniApp?uniqueCode=${deviceActionDetailBean.appletCode}",
                    sceneAction?.let { buildEditActionParams(it, actionIndex) }
                        ?: buildCreateActionParams(deviceId, deviceType, deviceActionDetailBean)
                )
            } else {
                showCommonDpDialog(deviceActionDetailBean)
            }
        } else if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            // Light rows always get the colour dialog; rows of any other function type only update
            // curDeviceActionDetailBean.
            showLightDpDialog(deviceActionDetailBean)
        }
    }
}
