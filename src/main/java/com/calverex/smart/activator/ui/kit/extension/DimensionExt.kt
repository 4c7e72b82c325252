package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

/** This many dp in pixels on the context's screen. */
fun Int.dp2px(context: Context): Int = (this * context.resources.displayMetrics.density + 0.5f).toInt()
