package com.calverex.smart.scene.device.datapoint.detail

import com.calverex.smart.scene.business.SceneBaseActivity

class DeviceConditionDetailActivity : SceneBaseActivity()
