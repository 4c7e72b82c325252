/*
 * Lets the user pick device datapoints for a scene action, either building a new action or editing
 * the SceneAction passed in the intent. onCreate reads the intent extras, asks
 * ActionDatapointListViewModel to load the datapoint list, and collects two view-model flows: one
 * opens either a step-choice sheet or the datapoint detail, the other opens a bottom dialog for
 * choosing a value. onNextClick turns each entry of the view model's executor property map into a
 * SceneAction and hands the list to saveActions before finishing with RESULT_OK. Step-capable
 * datapoints go through a regular / turn up / turn down action sheet and then a percentage list,
 * whose choice is written back into the detail bean. In edit mode, confirming a choice saves at
 * once, and cancelling or dismissing a dialog closes the activity.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.business.eventbus.ILightScenarioLibEvent
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.extensions.createDpTask
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import kotlinx.coroutines.flow.collect

/**
 * Registers itself on the SDK event bus as an ILightScenarioLibEvent listener, so results from the
 * light scenario library reach the view model through onEvent.
 */
open class BaseActionDatapointListActivity : SceneBaseActivity(),
    ILightScenarioLibEvent {

    protected val viewModel: ActionDatapointListViewModel by viewModels()

    /**
     * Read from EXTRA_IS_FROM_RN and only passed on to saveActions.
     */
    private var isFromRn = false
    /**
     * True exactly when a SceneAction arrived in the intent. In that case the passed action is
     * changed in place, and any cancel or dismiss closes the activity.
     */
    protected var isInEditMode = false
    protected var deviceId: String? = null
    /**
     * Taken from EXTRA_DEVICE_TYPE, but overwritten from the action's executor when a SceneAction
     * is being edited.
     */
    protected var deviceType: DeviceType = DeviceType.COMMON_DEVICE
    protected var sceneAction: SceneAction? = null
    /**
     * Set in onCreate from getIntExtra, which never returns null, so the later !! uses only depend
     * on onCreate having run; it is -1 when the extra is absent.
     */
    private var actionIndex: Int? = null

    companion object {
        const val EXTRA_DEVICE_ID = "extra_device_id"
        const val EXTRA_SCENE_ACTION = "extra_scene_action"
        const val EXTRA_DEVICE_TYPE = "extra_device_type"
        const val EXTRA_ACTION_INDEX = "extra_action_index"
        const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // The check is an exact match on API 26, so Android 8.1 and later still return true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On Android 8.0 leave the screen orientation unspecified
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy so the bus does not keep delivering to a
        // destroyed activity.
        ThingSmartSdk.getEventBus().register(this)

        intent.run {
            isFromRn = getBooleanExtra(EXTRA_IS_FROM_RN, false)
            deviceId = getStringExtra(EXTRA_DEVICE_ID)
            // DeviceType.valueOf throws IllegalArgumentException if the extra is not the exact
            // name of an enum constant; only a missing extra falls back to COMMON_DEVICE.
            deviceType = getStringExtra(EXTRA_DEVICE_TYPE)?.run {
                DeviceType.valueOf(this)
            } ?: DeviceType.COMMON_DEVICE
            sceneAction = getSerializableExtra(EXTRA_SCENE_ACTION) as SceneAction?
            sceneAction?.run {
                // For example, an edited action whose actionExecutor is "deviceGroupDpIssue"
                // becomes GROUP_DEVICE, and any other executor becomes COMMON_DEVICE, whatever
                // EXTRA_DEVICE_TYPE said.
                deviceType =
                    if ("deviceGroupDpIssue" == actionExecutor) DeviceType.GROUP_DEVICE
                    else DeviceType.COMMON_DEVICE
            }
            actionIndex = getIntExtra(EXTRA_ACTION_INDEX, -1)
            isInEditMode = sceneAction != null
        }

        // Without a device id nothing is loaded, and the flows below never emit anything from a
        // load.
        deviceId?.run {
            viewModel.loadDatapointList(sceneAction, this, deviceType)
        }

        // launchWhenStarted suspends collection while the activity is below STARTED, so dialogs
        // are only shown while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.showStepDialog.collect {
                it?.run {
                    // The pair's first value picks the path: true opens the regular / turn up /
                    // turn down sheet for a step datapoint, and false goes straight to the
                    // datapoint detail with the bean in second.
                    if (first) {
                        showStepCapacityDialog(second)
                    } else {
                        viewModel.showDpDetail(
                            this@BaseActionDatapointListActivity,
                            deviceType,
                            deviceId,
                            sceneAction,
                            actionIndex!!,
                            second
                        )
                    }
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.dpDialogBean.collect { bean ->
                bean?.run {
                    // Shows the bean's single content page in a bottom tab dialog; a confirmed id
                    // is handed to chooseDp together with the bean that produced it.
                    ShortcutDialogUtil.showBottomTabDialog(
                        this@BaseActionDatapointListActivity,
                        listOf(contentViewPagerBean),
                        object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                            override fun onConfirm(id: Any?): Boolean {
                                id?.run {
                                    // An id of -1 is ignored: nothing is chosen and nothing is
                                    // saved.
                                    if (id == -1) return true
                                    viewModel.chooseDp(id, bean)
                                    // In edit mode the choice is saved at once through
                                    // onNextClick, which also finishes the activity.
                                    if (isInEditMode) onNextClick()
                                }
                                return true
                            }

                            override fun onCancel(id: Any?): Boolean {
                                if (isInEditMode) finish()
                                return true
                            }

                            override fun onChoose(id: Any?) {}
                        }
                    )?.apply {
                        // Any dismissal in edit mode closes the activity, so the edit flow never
                        // returns to an empty list screen.
                        setOnDismissListener {
                            if (isInEditMode) finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * Forwards the light scenario library result so the view model can record the chosen
     * datapoint.
     */
    override fun onEvent(model: LightScenarioLibModel) {
        viewModel.chooseLightAdvancedAbilityDp(model)
    }

    /**
     * Builds one SceneAction for each executor property entry, saves them all and finishes.
     * Without any resulting action, it only shows a toast.
     */
    protected fun onNextClick() {
        val actionList = mutableListOf<SceneAction>()

        viewModel.executorPropertyMap.forEach { entry ->
            val isStep = viewModel.hasStepFeatureForExecutorProperty(entry.value)
            var executeNew = false
            val executorPropertyNew = mutableMapOf<String, Any>()
            entry.value.forEach {
                executorPropertyNew[it.key] = it.value
                // Any property value whose string form is "toggle" marks the action as a toggle.
                if ("toggle" == it.value.toString()) executeNew = true
            }
            if (isInEditMode) {
                sceneAction!!.apply {
                    executorProperty = executorPropertyNew
                    // Precedence is step, then toggle, then plain issue. For example, a group
                    // device with a non-step, non-toggle value gets "deviceGroupDpIssue", while a
                    // step property gets "dpStep" even for a group.
                    actionExecutor = if (isStep) "dpStep" else if (executeNew) "toggle"
                    else "dpIssue".takeIf { deviceType != DeviceType.GROUP_DEVICE }
                        ?: "deviceGroupDpIssue"
                }
            } else {
                // A new action is built by createDpTask from the device id and the copied
                // properties; if it returns null, sceneAction becomes null and nothing is added
                // for this entry.
                sceneAction = createDpTask(deviceId, executorPropertyNew)?.also {
                    it.actionExecutor = if (isStep) "dpStep" else if (executeNew) "toggle"
                    else "dpIssue"
                    // For groups the entity id, name and icon come from the locally known group,
                    // looked up by the device id parsed as a Long. The executor is then set to
                    // "deviceGroupDpIssue", replacing "dpStep" or "toggle".
                    if (deviceType == DeviceType.GROUP_DEVICE) {
                        it.entityId = deviceId
                        DeviceUtil.getGroupDevice(deviceId!!.toLong())?.apply {
                            it.entityName = name
                            it.devIcon = iconUrl
                        }
                        it.actionExecutor = "deviceGroupDpIssue"
                    }
                }
            }
            // extraProperty
            if (viewModel.extraPropertyMap.containsKey(entry.key)) {
                // Starts from the action's existing extra properties, dropping null values, before
                // merging in the view model's entry.
                sceneAction?.apply {
                    val extraPropertyTemp = mutableMapOf<String, Any>()
                    extraProperty?.forEach { p ->
                        p.value?.let {
                            extraPropertyTemp[p.key] = it
                        }
                    }
                    viewModel.extraPropertyMap[entry.key].apply {
                        this as? MutableMap<String, Any>
                    }?.let {
                        // putAll runs after the copy, so a key present in both keeps the view
                        // model's value; for example, an existing {a=1} merged with {a=2, b=3}
                        // gives {a=2, b=3}.
                        extraPropertyTemp.putAll(it)
                    }
                    extraProperty = extraPropertyTemp
                }
            }
            // actionDisplayNew
            if (viewModel.actionMapMap.containsKey(entry.key)) {
                sceneAction?.also {
                    // The display map for this entry replaces whatever actionDisplayNew held
                    // before.
                    it.actionDisplayNew = viewModel.actionMapMap[entry.key].apply {
                        this as? MutableMap<String, Any?>
                    }
                }
            }
            sceneAction?.let {
                actionList.add(it)
            }
        }

        // An empty list means no entry produced an action, so the screen stays open and shows a
        // toast asking the user to pick a function.
        if (actionList.isEmpty()) {
            UIUtil.showToast(this, getString(R.string.thing_scene_please_select_function))
        } else {
            viewModel.saveActions(actionList, actionIndex, isFromRn)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Offers a regular option, plus turn up when the high step list has values and turn down when
     * the low step list has values. The first entry of deviceActionDataList must be a
     * DeviceActionData, or the cast throws.
     */
    private fun showStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        val chooseList: MutableList<String> = ArrayList()
        val highTitle =
            resources.getString(R.string.thing_scene_regular) + deviceActionDetailBean.functionName
        chooseList.add(highTitle)
        val actionData =
            deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData
        if (actionData.stepHighDpProperty != null && actionData.stepHighDpProperty.value != null && actionData.stepHighDpProperty.value.isNotEmpty()) {
            val lowTitle =
                resources.getString(R.string.thing_scene_turn_up) + deviceActionDetailBean.functionName
            chooseList.add(lowTitle)
        }
        if (actionData.stepLowDpProperty != null && actionData.stepLowDpProperty.value != null && actionData.stepLowDpProperty.value.isNotEmpty()) {
            val highTitle =
                resources.getString(R.string.thing_scene_turn_down) + deviceActionDetailBean.functionName
            chooseList.add(highTitle)
        }
        val thingCommonActionSheet = ThingCommonActionSheet.Builder(this)
        thingCommonActionSheet.setOptionsAllCaps(false)
            .setOptions(chooseList, object : IThingCommonActionSheet.OnSelectListener {
                override fun onSelect(
                    actionSheet: IThingCommonActionSheet,
                    index: Int,
                    option: CharSequence,
                ) {
                    // The sheet omits turn up when the high list is empty, so index 1 then means
                    // turn down and is mapped to case 2. For example, with no high values and low
                    // values [10, 20], the options are [regular, turn down], and tapping index 1
                    // opens the low list titled chooseList[1].
                    when (if (index == 1 && actionData.stepHighDpProperty?.value?.isNotEmpty() != true) 2 else index) {
                        0 -> {
                            viewModel.showDpDetail(
                                this@BaseActionDatapointListActivity,
                                deviceType,
                                deviceId,
                                sceneAction,
                                actionIndex!!,
                                deviceActionDetailBean
                            )
                        }

                        1 -> {
                            showStepValueListDialog(
                                chooseList[index],
                                (deviceActionDetailBean
                                    .deviceActionDataList[0] as DeviceActionData).stepHighDpProperty!!.value,
                                constructChecked(
                                    deviceActionDetailBean,
                                    DeviceStepType.HIGH
                                ),
                                DeviceStepType.HIGH,
                                deviceActionDetailBean
                            )
                        }

                        2 -> {
                            showStepValueListDialog(
                                chooseList[index],
                                (deviceActionDetailBean
                                    .deviceActionDataList[0] as DeviceActionData).stepLowDpProperty!!.value,
                                constructChecked(
                                    deviceActionDetailBean,
                                    DeviceStepType.LOW
                                ),
                                DeviceStepType.LOW,
                                deviceActionDetailBean
                            )
                        }
                    }
                }
            })
            .setCancelButton(
                getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                object : IThingCommonActionSheet.OnCancelListener {
                    // Cancelling the sheet in edit mode closes the activity; outside edit mode the
                    // list screen stays.
                    override fun onCancel(actionSheet: IThingCommonActionSheet) {
                        if (isInEditMode) {
                            finish()
                        }
                    }
                })
            .show()
    }

    /**
     * Returns the position of the current step value in the requested high or low list, but only
     * when the stored type matches that direction; otherwise it returns -1. For example, type
     * HIGH, step 20 and high values [10, 20, 30] give 1.
     */
    protected fun constructChecked(
        deviceActionDetailBean: DeviceActionDetailBean,
        deviceStepType: DeviceStepType,
    ): Int {
        var selectIndex = -1
        val actionData =
            deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData
        when (deviceStepType) {
            DeviceStepType.LOW -> {
                if (TextUtils.equals(
                        actionData.type,
                        DeviceStepType.LOW.type
                    )
                ) {
                    actionData.stepLowDpProperty?.value?.forEachIndexed { index, temp ->
                        if (temp == actionData.step) {
                            // forEachIndexed is inline, so this return leaves constructChecked
                            // directly with the first matching index.
                            return index
                        }
                    }
                }
            }

            DeviceStepType.HIGH -> {
                if (TextUtils.equals(
                        actionData.type,
                        DeviceStepType.HIGH.type
                    )
                ) {
                    actionData.stepHighDpProperty?.value?.forEachIndexed { index, temp ->
                        if (temp == actionData.step) {
                            return index
                        }
                    }
                }
            }

            else -> {}
        }
        return selectIndex
    }

    /**
     * Shows the step values as a single-choice list with checked preselected, and on save writes
     * the chosen value and direction back into the first DeviceActionData of the bean.
     */
    protected fun showStepValueListDialog(
        title: String,
        mutableList: List<Int>,
        checked: Int,
        type: DeviceStepType,
        deviceActionDetailBean: DeviceActionDetailBean,
    ) {
        // Each value is shown as a percentage label, so [10, 20] becomes "10%" and "20%"; the same
        // labels are reused in currentValue.
        val list = mutableList.map {
            "$it%"
        }.toTypedArray()
        val stepDialog = FamilyDialogUtils.showSingleChooseDialog(
            this,
            "",
            title,
            list,
            checked,
            resources.getString(R.string.save),
            resources.getString(R.string.thing_cancel),
            true,
            true,
            object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                // The dialog passes the chosen position, which is parsed from its string form and
                // used to index both the value list and the labels.
                override fun onConfirm(o: Any?): Boolean {
                    o?.run {
                        (deviceActionDetailBean
                            .deviceActionDataList[0] as DeviceActionData).step =
                            mutableList[this.toString().toInt()]
                        when (type) {
                            DeviceStepType.LOW -> {
                                (deviceActionDetailBean
                                    .deviceActionDataList[0] as DeviceActionData).type =
                                    DeviceStepType.LOW.type
                                deviceActionDetailBean.currentValue =
                                    resources.getString(R.string.thing_scene_turn_down) + list[this.toString().toInt()]
                            }

                            DeviceStepType.HIGH -> {
                                (deviceActionDetailBean
                                    .deviceActionDataList[0] as DeviceActionData).type =
                                    DeviceStepType.HIGH.type
                                deviceActionDetailBean.currentValue =
                                    resources.getString(R.string.thing_scene_turn_up) + list[this.toString().toInt()]
                            }

                            else -> {}
                        }
                        // The executor property is stored before the list is refreshed, so the
                        // refreshed row and a following onNextClick both see the new step.
                        viewModel.putStepExecutorProperty(deviceActionDetailBean)
                        viewModel.refreshList(deviceActionDetailBean)

                        // In edit mode a saved step is applied at once and the activity finishes.
                        if (isInEditMode) onNextClick()
                    }
                    return true
                }

                override fun onCancel(o: Any?) = true.also {
                    if (isInEditMode) finish()
                }

                override fun onChoose(o: Any?) {}

            })
        stepDialog?.apply {
            // In edit mode any dismissal of the step list also closes the activity.
            setOnDismissListener {
                if (isInEditMode) finish()
            }
        }
    }
}
