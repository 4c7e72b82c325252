// Stand-in for the vendor theme library's colour helper: the channels of an ARGB colour.
package com.calverex.smart.theme.config.util

object ColorUtil {
    @JvmStatic fun alpha(color: Int): Int = color ushr 24
    @JvmStatic fun red(color: Int): Int = (color shr 16) and 0xFF
    @JvmStatic fun green(color: Int): Int = (color shr 8) and 0xFF
    @JvmStatic fun blue(color: Int): Int = color and 0xFF
    @JvmStatic fun parseColor(color: String): Int = android.graphics.Color.parseColor(color)
}
