// Stand-in for the vendor theme library (not served): one fixed light theme. B1..B6 are background
// colours, M1..M5 main colours; B1()/B6() give the text colours N1..N8 shown on those backgrounds.
package com.calverex.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ThingTheme {

    /** Text colours on a background, from strongest (N1) to faintest (N8). */
    class TextPalette(private val base: Int) {
        private fun alpha(a: Float): Int = Color.argb((a * 255).toInt(), Color.red(base), Color.green(base), Color.blue(base))
        val n1: Int get() = alpha(0.9f)
        val n2: Int get() = alpha(0.8f)
        val n3: Int get() = alpha(0.7f)
        val n4: Int get() = alpha(0.6f)
        val n5: Int get() = alpha(0.5f)
        val n6: Int get() = alpha(0.4f)
        val n7: Int get() = alpha(0.3f)
        val n8: Int get() = alpha(0.2f)
        fun N5(): Int = n5
        fun N8(): Int = n8
    }

    @JvmStatic fun getB1(): Int = 0xFFF6F6F6.toInt()
    @JvmStatic fun getB4(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB6(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getM1(): Int = 0xFF1E88E5.toInt()
    @JvmStatic fun getM4(): Int = 0xFF1E88E5.toInt()

    @JvmStatic fun B1(): TextPalette = TextPalette(if (isDarkColor(getB1())) Color.WHITE else Color.BLACK)
    @JvmStatic fun B6(): TextPalette = TextPalette(if (isDarkColor(getB6())) Color.WHITE else Color.BLACK)

    @JvmStatic fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** A colour is dark when its luminance is under one half. */
    @JvmStatic fun isDarkColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5

    @JvmStatic fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** A grey that reads on the given background. */
    @JvmStatic fun greyColor(background: Int): Int = if (isDarkColor(background)) 0x99FFFFFF.toInt() else 0x99000000.toInt()
}
