package com.calverex.smart.activator.device.guide.ui.adapter

import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * The device guide's pad style: the default one.
 */
class DefaultPadStyleAdapter : PadStyleAdapter
