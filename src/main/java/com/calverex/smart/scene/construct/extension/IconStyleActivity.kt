package com.calverex.smart.scene.construct.extension

import com.calverex.smart.scene.business.SceneBaseActivity

class IconStyleActivity : SceneBaseActivity()
