package com.calverex.smart.scene.business

import com.calverex.stencil.base.activity.BaseActivity

/**
 * Base of the scene module's screens.
 */
open class SceneBaseActivity : BaseActivity()
