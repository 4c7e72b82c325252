package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.business.SceneBaseActivity

class SceneSortActivity : SceneBaseActivity()
