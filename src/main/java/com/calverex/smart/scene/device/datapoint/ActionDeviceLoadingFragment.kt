package com.calverex.smart.scene.device.datapoint

import androidx.fragment.app.Fragment

class ActionDeviceLoadingFragment : Fragment()
