package com.calverex.smart.scene.device.datapoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** The loading dialog shown while a device's functions load. */
class ActionDeviceLoadingFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    companion object {
        @JvmStatic
        fun newInstance(): ActionDeviceLoadingFragment = ActionDeviceLoadingFragment()
    }
}
