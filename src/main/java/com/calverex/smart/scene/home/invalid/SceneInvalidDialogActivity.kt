package com.calverex.smart.scene.home.invalid

import com.calverex.smart.scene.business.SceneBaseActivity

class SceneInvalidDialogActivity : SceneBaseActivity()
