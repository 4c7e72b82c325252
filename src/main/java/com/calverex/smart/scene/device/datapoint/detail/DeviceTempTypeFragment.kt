package com.calverex.smart.scene.device.datapoint.detail

import androidx.fragment.app.Fragment

class DeviceTempTypeFragment : Fragment()
