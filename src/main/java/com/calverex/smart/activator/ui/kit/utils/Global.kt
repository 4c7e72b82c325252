package com.calverex.smart.activator.ui.kit.utils

import androidx.annotation.StringRes
import com.calverex.smart.api.MicroContext

/** A string of the app's resources. */
fun getString(@StringRes resId: Int): String = MicroContext.getApplication().getString(resId)
