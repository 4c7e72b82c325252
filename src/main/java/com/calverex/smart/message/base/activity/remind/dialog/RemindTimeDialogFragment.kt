/*
 * Shows a dialog with hour and minute pickers for a reminder offset in minutes. The pickers start
 * from the value passed to newInstance, and Save sends the combined total back through an
 * activity-scoped RemindTimeViewModel. Cancel and taps on the root view close the dialog without
 * sending anything.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.widget.ThingPicker

class RemindTimeDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the activity and this dialog share one view model and the
     * activity receives the value passed to setMinute.
     */
    private val viewModel: RemindTimeViewModel by activityViewModels()

    companion object {
        private const val DEFAULT_MINUTE = "minute"

        @JvmStatic
        fun newInstance(defaultMinute: Int): RemindTimeDialogFragment {
            return RemindTimeDialogFragment().apply {
                arguments = Bundle().apply {
                    // The dialog reads this value back in onViewCreated, where it is split into
                    // hours and minutes.
                    putInt(DEFAULT_MINUTE, defaultMinute)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_remind_dialog_fragment, container)
    }

    override fun onStart() {
        super.onStart()
        if (ThingPadUtil.isPad()) {
            // Only the first element of the returned size spec is used, as the window width; the
            // height wraps the content.
            val padWidth = ThingPadUtil.getPadPopupSizeSpec(context)[0]
            dialog?.window?.setLayout(padWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 1 only when there is no arguments bundle; a bundle without the key gives 0
        // from getInt.
        val valueMinute = arguments?.getInt(DEFAULT_MINUTE) ?: 1
        // For example, 135 splits into 2 hours and 15 minutes, while 1500 gives 25 hours, which is
        // clamped below to 23 with 0 minutes.
        val hourValue = valueMinute / 60
        var minuteValue = valueMinute % 60
        val hourString = this.getString(R.string.thing_hour)
        val minuteString = this.getString(R.string.thing_minute)
        // Clamp to the hour picker's range
        val tempHourValue = if (hourValue > 23) 23 else hourValue

        val hourPicker = requireView().findViewById<ThingPicker>(R.id.pickerHour)
        hourPicker.apply {
            setFormatter {
                "$it $hourString"
            }
            setMinValue(0)
            setMaxValue(23)
            setValue(tempHourValue)
            setShowItemCount(3)
        }

        val minutePicker = requireView().findViewById<ThingPicker>(R.id.pickerMinute)
        minutePicker.apply {
            setFormatter {
                "$it $minuteString"
            }
            setMinValue(0)
            setMaxValue(59)
            setValue(minuteValue)
            setShowItemCount(3)
        }

        // Tapping the root area dismisses without saving, the same as Cancel.
        requireView().findViewById<FrameLayout>(R.id.rootView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener {
            dismiss()
            // Converts back to total minutes, so 2 hours and 15 minutes give 135; the largest
            // value is 23 × 60 + 59 = 1439.
            val hValue = requireView().findViewById<ThingPicker>(R.id.pickerHour).getValue() * 60
            val mValue = requireView().findViewById<ThingPicker>(R.id.pickerMinute).getValue()
            val totalMinute = hValue + mValue
            viewModel.setMinute(totalMinute)
        }

    }


}
