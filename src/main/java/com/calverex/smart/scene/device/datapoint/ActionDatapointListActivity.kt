/*
 * Shows a device's datapoint actions for a scene as a list, with a toolbar whose back action
 * finishes the screen and whose bold "next" text calls onNextClick. Tapping an item hands its
 * DeviceActionDetailBean to viewModel.needShowStepCapacityDialog. The list and an in-page loading
 * view follow the Result values emitted by viewModel.deviceActionDataList. The companion builds
 * the launch Intent, with its extras, from the caller's arguments.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.ActionDatapointListActivityBinding
import com.calverex.smart.scene.device.datapointdetail.DeviceActionDetailBean
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActionDatapointListActivity : Hilt_ActionDatapointListActivity() {

    /**
     * Assigned in onCreate before any view access; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActionDatapointListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.thing_smart_scene_choose_func)
            .addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                onNextClick()
            })

        // 构造 adapter
        val adapter = DatapointListAdapter(
            // 点击回调到 ViewModel
            { deviceActionDetailBean: DeviceActionDetailBean ->
                viewModel.needShowStepCapacityDialog(deviceActionDetailBean)
            }
        )

        // 设置 RecyclerView
        binding.rvDatapoint.adapter = adapter
        // With no item animator, lists submitted from the flow replace rows without change
        // animations.
        binding.rvDatapoint.itemAnimator = null

        // 监听 ViewModel 的 Flow 数据，提交到 adapter
        lifecycleScope.launchWhenStarted {
            // launchWhenStarted runs this collector only while the activity is at least started
            // and suspends it otherwise, so each emitted Result is handled here in order.
            viewModel.deviceActionDataList.collect { result ->
                when (result) {
                    is Result.Success -> {
                        ProgressUtils.hideLoadingViewInPage()
                        adapter.submitList(result.data) // Flow 更新自动刷新
                    }
                    is Result.Error -> {
                        // Error only hides the loader, so whatever list was last submitted stays
                        // on screen.
                        ProgressUtils.hideLoadingViewInPage()
                    }
                    is Result.Loading -> {
                        // Loading shows the in-page loader, which the next Success or Error hides.
                        ProgressUtils.showLoadViewInPage(this@ActionDatapointListActivity)
                    }
                }
            }
        }
    }

    companion object {
        fun launchActionDatapointList(
            context: Context,
            deviceId: String? = "",
            deviceType: DeviceType = DeviceType.COMMON_DEVICE,
            actionIndex: Int? = null,
            sceneAction: SceneAction? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRN: Boolean = false
        ) {
            val intent = Intent(context, ActionDatapointListActivity::class.java).apply {
                putExtra("extra_device_id", deviceId)
                // The enum is passed by name, e.g. COMMON_DEVICE becomes the string
                // "COMMON_DEVICE".
                putExtra("extra_device_type", deviceType.name)
                putExtra("extra_scene_action", sceneAction)
                // Because actionIndex is a nullable Int, it is stored as a boxed Serializable
                // value, and null is stored as is.
                putExtra("extra_action_index", actionIndex)
                putExtra("extra_is_from_rn", isFromRN)
            }
            // With a launcher, the started screen's result comes back to that launcher's callback;
            // otherwise the screen starts and no result is delivered.
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
                // 如果有返回回调的话要走这个
            } else {
                context.startActivity(intent)
            }
        }
    }

}
