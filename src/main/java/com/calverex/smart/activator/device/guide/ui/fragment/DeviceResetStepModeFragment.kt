package com.calverex.smart.activator.device.guide.ui.fragment

import androidx.fragment.app.Fragment

/** The reset-step page of the device guide, shown inside the activation host. */
class DeviceResetStepModeFragment : Fragment() {
    companion object {
        fun getFragment(): Fragment = DeviceResetStepModeFragment()
    }
}
