package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.SceneBaseActivity

class ConditionDatapointListActivity : SceneBaseActivity()
