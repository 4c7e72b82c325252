/*
 * Lets the user pick a time of day and a repeat rule for a scene timer condition, either as a new
 * condition or one chosen by index. onCreate asks the view model to load the condition, then wires
 * the time picker and the loop cell so that user changes flow into the view model. A collector on
 * timerExpression pushes the view model's state back into the picker and the loop subtitle. Next
 * saves before closing, while back reports failure to the router callbacks.
 */
package com.calverex.smart.scene.condition.timer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.extensions.getCustomTimerSubtitle
import com.calverex.smart.scene.business.extensions.timerTypeMap
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.TimerActivityBinding
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class TimerActivity : Hilt_TimerActivity() {
    companion object {
        private const val EXTRA_TIMER_INDEX = "extra_timer_index"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        /**
         * A null index is still written as an extra, so the screen always receives both keys.
         */
        fun launchTimer(context: Context, index: Int? = null, isFromRn: Boolean = false) {
            Intent(context, TimerActivity::class.java).apply {
                putExtra(EXTRA_TIMER_INDEX, index)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                context.startActivity(this)
            }
        }
    }

    private val viewModel: TimerViewModel by viewModels()
    lateinit var binding: TimerActivityBinding

    /**
     * All four callbacks fire on every back press, whichever flow opened the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Report cancellation to both router services for create and edit flows
        MicroServiceUtil.getRnRouterService()
            ?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getSceneRnRouterService()
            ?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getRnRouterService()
            ?.callbackFailure("key_edit_condition_router")
        MicroServiceUtil.getSceneRnRouterService()
            ?.callbackFailure("key_edit_condition_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An index stored as null reads back as the default -1 here; timerIndex is null only when
        // the intent has no extras at all.
        val timerIndex: Int? = intent.extras?.getInt(EXTRA_TIMER_INDEX, -1)
        viewModel.loadTimerCondition(timerIndex)

        // The launcher is registered in onCreate because result launchers must be registered
        // before the activity is started.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    // The loops value is updated only on RESULT_OK, so a cancelled option screen
                    // keeps the current choice.
                    val loops: String? = it.data?.getStringExtra("extra_loops_result")
                    viewModel.updateTime(
                        loops = loops
                    )
                }
            }

        // Back reuses onBackPressed so the failure callbacks also fire from the toolbar; Next
        // saves under timerIndex and closes without them.
        binding.toolbar
            .setTitle(R.string.timer)
            .addBackAction {
                onBackPressed()
                finish()
            }
            .addRightAction(ToolbarBean(
                textType = ToolbarActionType.Text, textId = R.string.next,
                typeFace = TextType.Bold, listener = {
                    viewModel.saveTimerCondition(getString(R.string.timer), timerIndex)
                    finish()
                }
            ))

        binding.cellLoop.setOnClickListener {
            // The option screen opens with the current loops, or repeat-once if none is set yet,
            // and its answer returns through launcher.
            MicroServiceUtil.getConditionService()?.launchTimerOptionActivity(
                this, viewModel.loops ?: TimerType.MODE_REPEAT_ONCE.type,
                EffectiveType.NeedTip.ordinal, launcher
            )
        }

        binding.pickerTime.apply {
            setIs24HourView(ConfigUtil.isTime24Mode(this@TimerActivity))
            // Hour and minute are zero-padded under Locale.US, so 7 and 5 become "07:05", the
            // "HH:mm" form that the collector splits on ':'.
            setOnTimeChangedListener { _: TimePicker, hourOfDay: Int, minute: Int ->
                viewModel.updateTime(
                    "${
                        String.format(
                            Locale.US,
                            "%02d",
                            hourOfDay
                        )
                    }:${String.format(Locale.US, "%02d", minute)}"
                )
            }
        }

        // Collection pauses while the activity is stopped and resumes on start.
        lifecycleScope.launchWhenStarted {
            viewModel.timerExpression.collect {
                // A loops value outside TimerType.types gets a computed custom subtitle, a known
                // one gets its string resource, and null loops passes null.
                binding.cellLoop.setInfoText(it.loops?.let { loop ->
                    if (!TimerType.types.contains(loop)) getCustomTimerSubtitle(
                        this@TimerActivity, loop
                    )
                    else timerTypeMap[it.loops]?.let { id ->
                        getString(id)
                    }
                })
                binding.pickerTime.apply {
                    // Fall back to the current time when no "HH:mm" value is set
                    val calendar = Calendar.getInstance()
                    val hour = it.time?.split(":")?.get(0)?.toInt()
                        ?: calendar[Calendar.HOUR_OF_DAY]
                    val minute = it.time?.split(":")?.get(1)?.toInt()
                        ?: calendar[Calendar.MINUTE]
                    // The hour and minute properties exist only from API 23, so older devices use
                    // currentHour and currentMinute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.hour = hour
                        this.minute = minute
                    } else {
                        this.currentHour = hour
                        this.currentMinute = minute
                    }
                }
            }
        }
    }
}
