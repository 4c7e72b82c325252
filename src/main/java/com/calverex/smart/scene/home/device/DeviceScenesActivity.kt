package com.calverex.smart.scene.home.device

import com.calverex.smart.scene.business.SceneBaseActivity

class DeviceScenesActivity : SceneBaseActivity()
