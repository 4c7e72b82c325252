package com.calverex.smart.scene.business

import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * Base of the scene module's screens.
 */
open class SceneBaseActivity : BaseActivity() {

    /** The pad style of this screen; null for the stencil's default. */
    open fun getCustomPadStyleAdapter(): PadStyleAdapter? = null

    /** Whether the screen keeps the default orientation. */
    override fun isDefaultScreenOrientation(): Boolean = true
}
