package com.calverex.smart.scene.construct.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The edited scene: its name, conditions and actions (added through the timer, weather, device
 * data point and delay screens, which put them into the edited scene) and its save.
 */
@AndroidEntryPoint
class SceneDetailActivity : Hilt_SceneDetailActivity() {
    val viewModel: NormalSceneDetailViewModel by viewModels()

    val binding: SceneDetailActivityBinding by lazy { SceneDetailActivityBinding.inflate(layoutInflater) }

    /** The scene shown; empty for a new one. */
    val sceneId: String
        get() = intent.getStringExtra("sceneId").orEmpty()

    /** The operation the gateway check runs for (0 save, 1 delete). */
    var operateSchema: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Text, R.string.cancel, TextType.Normal, { viewModel.clearEdit(); finish() }))
        binding.btnSave.setOnClickListener { save() }
        // the effective period and the extension settings are not edited here
        binding.cellEffectScope.visibility = View.GONE
        binding.cellMoreSetting.visibility = View.GONE
        binding.etSceneName.editText?.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.rename(view.text.toString().trim())
                binding.tvSceneName.text = viewModel.sceneDetail.value?.name
                viewModel.enableNameEditing(false)
            }
            false
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fcv_detail_condition, SceneDetailConditionFragment())
                .add(R.id.fcv_detail_action, SceneDetailActionFragment())
                .commit()
        }
        viewModel.loadScene(sceneId)
        lifecycleScope.launch { SceneNameIconCollector(this@SceneDetailActivity).emit(true) }
        lifecycleScope.launch { viewModel.nameEditing.collect(SceneNameEditVisibilityCollector(this@SceneDetailActivity)) }
        lifecycleScope.launch {
            viewModel.sceneDetail.filterNotNull().collect {
                binding.tvSceneName.text = it.name?.takeIf { name -> name.isNotEmpty() } ?: getString(R.string.scene_create_smart)
            }
        }
        lifecycleScope.launch { viewModel.deleteResult.filterNotNull().collect(SceneDeleteResultCollector(this@SceneDetailActivity)) }
        lifecycleScope.launch {
            viewModel.saveResult.collect { result ->
                if (result is Result.Success) {
                    UIUtil.showToast(this@SceneDetailActivity, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS)
                    sendScenePanelAction(result.data, "save", true)
                    finish()
                } else {
                    UIUtil.showToast(this@SceneDetailActivity, (result as? Result.Error)?.exception?.message.orEmpty(), ThingCommonToastStyleEnum.ERROR)
                }
            }
        }
    }

    /** Back leaves the edit as Cancel does. */
    override fun onBackPressed() {
        viewModel.clearEdit()
        super.onBackPressed()
    }

    /** Saves the scene once it has an action and a name (asked for when it has none). */
    private fun save() {
        val scene = viewModel.sceneDetail.value ?: return
        if (scene.actions.isNullOrEmpty()) {
            UIUtil.showToast(this, getString(R.string.actions_not_empty), ThingCommonToastStyleEnum.ERROR)
        } else if (scene.name.isNullOrEmpty()) {
            FamilyDialogUtils.showInputNotEmptyDialog(this, getString(R.string.scene_create_name_title), null,
                getString(R.string.scene_please_enter_name), "", getString(R.string.Confirm), getString(R.string.cancel),
                object : FamilyDialogUtils.SaveListener {
                    override fun onConfirm(content: String): Boolean {
                        viewModel.rename(content)
                        viewModel.save()
                        return false
                    }

                    override fun onCancel() = Unit
                })
        } else {
            viewModel.save()
        }
    }

    /** The kinds of condition this screen adds: a schedule or a change of the weather. */
    fun addCondition() {
        val kinds = listOf(getString(R.string.timer), getString(R.string.scene_weather_change))
        ThingCommonActionSheet.Builder(this).setOptions(kinds) { _, index, _ ->
            if (index == 0) {
                TimerActivity.launchTimer(this)
            } else {
                startActivity(Intent(this, WeatherListActivity::class.java))
            }
        }.show()
    }

    /** The kinds of action this screen adds: a data point of one of the home's devices, or a delay. */
    fun addAction() {
        val kinds = listOf(getString(R.string.scene_execute_device), getString(R.string.scene_delay))
        ThingCommonActionSheet.Builder(this).setOptions(kinds) { _, index, _ ->
            if (index == 0) {
                val devices = RelationUtil.homeDeviceGroupRooms.values.firstOrNull().orEmpty()
                ThingCommonActionSheet.Builder(this).setOptions(devices.map { it.name }) { _, position, _ ->
                    ActionDatapointListActivity.launchActionDatapointList(this, devices[position].deviceId, devices[position].deviceType)
                }.show()
            } else {
                DelayActivity.launchDelay(this)
            }
        }.show()
    }

    /** Hands what became of [scene] ([action], and whether it succeeded) back to the panel that opened this screen. */
    fun sendScenePanelAction(scene: NormalScene, action: String, success: Boolean) {
        setResult(RESULT_OK, Intent().putExtra("sceneId", scene.id).putExtra("action", action).putExtra("success", success))
    }
}
