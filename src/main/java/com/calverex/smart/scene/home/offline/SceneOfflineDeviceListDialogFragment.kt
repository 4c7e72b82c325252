package com.calverex.smart.scene.home.offline

import androidx.fragment.app.DialogFragment

class SceneOfflineDeviceListDialogFragment : DialogFragment()
