package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.business.SceneBaseActivity

class DeviceChooseActivity : SceneBaseActivity()
