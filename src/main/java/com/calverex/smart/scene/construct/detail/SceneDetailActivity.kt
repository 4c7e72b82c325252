package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.SceneBaseActivity

class SceneDetailActivity : SceneBaseActivity()
