package com.calverex.smart.activator

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.calverex.smart.activator.device.guide.R

/** The background colour of the activation screens. */
fun getActivatorColor(context: Context): Int = ContextCompat.getColor(context, R.color.app_bg_color)

/** True when the activation background is dark, so the status bar takes light icons. */
fun isDarkActivatorColor(context: Context): Boolean =
    ColorUtils.calculateLuminance(getActivatorColor(context)) < 0.5
