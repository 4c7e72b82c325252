package com.calverex.smart.scene.condition.timer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.TimerOptionActivityBinding
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.widget.common.cell.ThingCommonCell
import dagger.hilt.android.AndroidEntryPoint

/**
 * The repeat days of a schedule: one row a weekday, Sunday first, ticked from the loops string it
 * is given; leaving answers the ticked days as a loops string ("0101000": Monday and Wednesday).
 */
@AndroidEntryPoint
class TimerOptionActivity : Hilt_TimerOptionActivity() {
    companion object {
        const val EXTRA_LOOPS_TYPE = "extra_loops_type"
        const val EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period"
        const val EXTRA_LOOPS_RESULT = "extra_loops_result"
        private val WEEKDAYS = intArrayOf(
            R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday
        )
    }

    lateinit var binding: TimerOptionActivityBinding

    /** One flag a weekday, '1' when ticked. */
    private lateinit var loops: CharArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimerOptionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loops = (intent.getStringExtra(EXTRA_LOOPS_TYPE)?.takeIf { it.isNotEmpty() }
            ?: TimerType.MODE_REPEAT_ONCE.type).toCharArray()
        val needTip = intent.getIntExtra(EXTRA_TYPE_EFFECTIVE_PERIOD, -1) == EffectiveType.NeedTip.ordinal
        binding.tvTimerOptionTip.visibility = if (needTip) View.VISIBLE else View.GONE
        binding.toolbar.setTitle(R.string.repeat).addBackAction { onBackPressed() }
        binding.rvTimerOption.adapter = DayAdapter()
    }

    /** Leaving, by the toolbar or the system back, answers the ticked days. */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_LOOPS_RESULT, String(loops)))
        super.onBackPressed()
    }

    private class DayHolder(val cell: ThingCommonCell) : RecyclerView.ViewHolder(cell)

    /** The weekdays of the loops string; a tap ticks or unticks one. */
    private inner class DayAdapter : RecyclerView.Adapter<DayHolder>() {
        override fun getItemCount() = loops.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.timer_option_item, parent, false) as ThingCommonCell
        )

        override fun onBindViewHolder(holder: DayHolder, position: Int) {
            holder.cell.setTitle(getString(WEEKDAYS[position]))
            holder.cell.setInfoType(ThingCommonCell.INFO_FUNCTION_BUTTON)
            holder.cell.setInfoFunctionButtonImage(ContextCompat.getDrawable(this@TimerOptionActivity,
                if (loops[position] == '1') R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck))
            holder.cell.setOnClickListener {
                val day = holder.bindingAdapterPosition
                loops[day] = if (loops[day] == '1') '0' else '1'
                notifyItemChanged(day)
            }
        }
    }
}
