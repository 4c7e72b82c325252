package com.calverex.smart.scene.construct.widget

import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * The construct guide's pad style: the default one.
 */
class DefaultPadStyleAdapter : PadStyleAdapter
