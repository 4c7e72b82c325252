/*
 * Shows a picker screen for a scene delay of up to five hours and saves it as a delay action. The
 * view model's delay triple (hours, minutes, seconds) fills the three pickers. The toolbar's Next
 * action reads them back, builds the action and hands it to the view model with the same index.
 * Whenever the hour reaches 5, minutes and seconds are locked to zero. Leaving with Back instead
 * reports failure to both router services.
 */
package com.calverex.smart.scene.action.delay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.calverex.scene.core.protocol.b.usualimpl.DelayActionBuilder
import com.calverex.smart.scene.action.R
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.scene.action.databinding.DelayActivityBinding
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.getDelayTime
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import java.util.Locale

@AndroidEntryPoint
class DelayActivity : Hilt_DelayActivity() {

    lateinit var binding: DelayActivityBinding

    private val viewModel: DelayViewModel by viewModels()

    /**
     * Position passed to both loadDelayData and saveDelayAction; stays -1 when the launching
     * intent carries no int under the index key.
     */
    private var index = -1

    /**
     * Runs the default back handling, then reports failure for both the create and edit router
     * keys. This lets a caller waiting on either flow learn that no action was saved. Services
     * that are null are skipped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.rnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_create_action_router")
        MicroServiceUtil.rnRouterService?.callbackFailure("key_edit_action_router")
        MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_edit_action_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DelayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        index = intent.getIntExtra(EXTRA_DELAY_INDEX, -1)
        viewModel.loadDelayData(index)
        (intent.getSerializableExtra(EXTRA_DELAY_DATA) as? SceneAction)?.let {
            viewModel.updateDelayData(it)
        }

        binding.toolbar
            .setTitle(R.string.scene_delay)
            .addBackAction {
                onBackPressed()
            }
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.next,
                    TextType.Bold,
                    onClick = {
                        if (binding.pickerHour.value == 0 && binding.pickerMinute.value == 0 && binding.pickerSecond.value == 0) {
                            // A zero-length delay is refused, and the screen stays open.
                            UIUtil.showToast(this, getString(R.string.scene_delay_not_zero))
                            return@ToolbarBean
                        }
                        val builder = DelayActionBuilder()
                        builder.setMinutes(binding.pickerHour.value * 60 + binding.pickerMinute.value)
                        builder.setSeconds(binding.pickerSecond.value)
                        val action = SceneAction(SceneBuildUtil.buildAction("delay", builder))
                        action.entityName = getString(R.string.scene_delay)
                        AnalysisUtil.eventMap(
                            "thing_gl6cx9z5hmdnlbukecu7vbx4shvwlo3w",
                            "delayTime",
                            action.getDelayTime()
                        )

                        viewModel.saveDelayAction(action, index)
                        setResult(RESULT_OK)
                        finish()
                    })
            )

        binding.pickerHour.apply {
            // Together with resetPicker, this caps the total at exactly 5:00:00.
            maxValue = 5
            minValue = 0
            setWrapSelectorWheel(true)
            // Only user scrolling fires this listener, so values set from code need their own
            // resetPicker call (see the collector below).
            setOnValueChangedListener { _, _, newVal ->
                resetPicker(newVal)
            }
        }
        binding.pickerMinute.apply {
            minValue = 0
            maxValue = 59
            setWrapSelectorWheel(true)
            // Pads to two digits, so 7 is shown as "07".
            setFormatter { value -> "%02d".format(Locale.getDefault(), value) }
        }
        binding.pickerSecond.apply {
            minValue = 0
            maxValue = 59
            setWrapSelectorWheel(true)
            setFormatter { value -> "%02d".format(Locale.getDefault(), value) }
        }

        // Each emission overwrites all three pickers, including any values the user has already
        // picked.
        lifecycleScope.launchWhenStarted {
            viewModel.delayData.collect {
                binding.pickerHour.value = it.first
                binding.pickerMinute.value = it.second
                binding.pickerSecond.value = it.third

                // Needed because setting NumberPicker.value from code does not invoke the change
                // listener. Without it, a loaded 5-hour delay would leave minutes and seconds
                // unlocked.
                resetPicker(it.first)
            }
        }
    }

    // At the 5-hour maximum, minutes and seconds are locked to 0
    private fun resetPicker(hour: Int) {
        if (hour == 5) {
            binding.pickerMinute.value = 0
            binding.pickerMinute.maxValue = 0
            binding.pickerMinute.minValue = 0
            binding.pickerMinute.setWrapSelectorWheel(false)

            binding.pickerSecond.value = 0
            binding.pickerSecond.maxValue = 0
            binding.pickerSecond.minValue = 0
            binding.pickerSecond.setWrapSelectorWheel(false)
        } else {
            // Widening the range back to 0–59 keeps the current value. After leaving hour 5, both
            // pickers therefore start from 0.
            binding.pickerMinute.apply {
                maxValue = 59
                minValue = 0
                setWrapSelectorWheel(true)
            }
            binding.pickerSecond.apply {
                maxValue = 59
                minValue = 0
                setWrapSelectorWheel(true)
            }
        }
    }

    companion object {
        private const val EXTRA_DELAY_INDEX = "extra_delay_index"
        private const val EXTRA_DELAY_DATA = "extra_delay_data"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        /**
         * With a launcher, the result of the Next action can be received. Without one, the screen
         * is started plainly and its result is not delivered to anyone.
         */
        fun launchDelay(
            context: Context,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            delayAction: SceneAction? = null,
            isFromRn: Boolean = false
        ) {
            val intent = Intent(context, DelayActivity::class.java).apply {
                putExtra(EXTRA_DELAY_INDEX, index)
                putExtra(EXTRA_DELAY_DATA, delayAction)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
            }
            resultLauncher?.run {
                launch(intent)
            } ?: run {
                context.startActivity(intent)
            }
        }
    }
}
