package com.calverex.smart.scene.device.choose

import androidx.fragment.app.Fragment

class DeviceChooseFragment : Fragment()
