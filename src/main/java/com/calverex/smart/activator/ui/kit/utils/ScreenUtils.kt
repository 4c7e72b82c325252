package com.calverex.smart.activator.ui.kit.utils

import android.content.res.Resources

/**
 * The width of the screen in pixels.
 */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
