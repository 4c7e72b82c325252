package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel

/**
 * Asked when a user leaves with phone or SMS reminders on and no pack bought: reminders are not
 * sent until a pack is bought.
 */
class SubscribeServiceDialogFragment : DialogFragment() {

    private val viewModel: SubscribeServiceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): SubscribeServiceDialogFragment = SubscribeServiceDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_subscribe_service_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_leave).setOnClickListener {
            dismiss()
            viewModel.finishLiveData.value = true
        }
        view.findViewById<TextView>(R.id.tv_open).setOnClickListener {
            dismiss()
            viewModel.openServer.value = true
        }
    }
}
