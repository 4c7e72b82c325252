// Stand-in for the vendor theme library (not served): one fixed light theme. B1..B6 are background
// colours, M1..M5 main colours; B1()/B6() give the text colours N1..N8 shown on those backgrounds.
package com.calverex.smart.theme

import com.calverex.smart.theme.core.color.ColorTextBlender

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ThingTheme {

    /** Text colours on a background, from strongest (N1) to faintest (N8). */
    open class TextPalette(private val base: Int) {
        private fun alpha(a: Float): Int = Color.argb((a * 255).toInt(), Color.red(base), Color.green(base), Color.blue(base))
        val n1: Int get() = alpha(0.9f)
        val n2: Int get() = alpha(0.8f)
        val n3: Int get() = alpha(0.7f)
        val n4: Int get() = alpha(0.6f)
        val n5: Int get() = alpha(0.5f)
        val n6: Int get() = alpha(0.4f)
        val n7: Int get() = alpha(0.3f)
        val n8: Int get() = alpha(0.2f)
        /** The text colours that read on colour N5. */
        fun N5(): TextPalette = TextPalette(if (isDarkColor(n5)) Color.WHITE else Color.BLACK)
        /** The text colours that read on colour N8. */
        fun N8(): TextPalette = TextPalette(if (isDarkColor(n8)) Color.WHITE else Color.BLACK)
    }

    @JvmStatic fun getB1(): Int = 0xFFF6F6F6.toInt()
    @JvmStatic fun getB4(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB6(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getM1(): Int = 0xFF1E88E5.toInt()
    @JvmStatic fun getM4(): Int = 0xFF1E88E5.toInt()

    @JvmStatic fun B1(): ColorTextBlender = blender(getB1())
    @JvmStatic fun B6(): ColorTextBlender = blender(getB6())

    @JvmStatic fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** A colour is dark when its luminance is under one half. */
    @JvmStatic fun isDarkColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.5

    @JvmStatic fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** A grey that reads on the given background. */
    @JvmStatic fun greyColor(background: Int): Int = if (isDarkColor(background)) 0x99FFFFFF.toInt() else 0x99000000.toInt()

    // Further background (B*_2), main (M*_1, M*_2) colours and their text blenders, the UI mode and
    // the dimensions that the mini-app theme variables read.
    private fun blender(background: Int): ColorTextBlender = ColorTextBlender(if (isDarkColor(background)) Color.WHITE else Color.BLACK)

    @JvmStatic fun getB1_2(): Int = 0xFFEEEEEE.toInt()
    @JvmStatic fun getB2(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB2_2(): Int = 0xFFF2F2F2.toInt()
    @JvmStatic fun getB3(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB3_2(): Int = 0xFFF2F2F2.toInt()
    @JvmStatic fun getB4_2(): Int = 0xFFF2F2F2.toInt()
    @JvmStatic fun getB5(): Int = 0xFFFFFFFF.toInt()
    @JvmStatic fun getB5_2(): Int = 0xFFF2F2F2.toInt()
    @JvmStatic fun getB6_2(): Int = 0xFFF2F2F2.toInt()
    @JvmStatic fun getM1_1(): Int = 0xFF64B5F6.toInt()
    @JvmStatic fun getM1_2(): Int = 0xFF1565C0.toInt()
    @JvmStatic fun getM2(): Int = 0xFFE53935.toInt()
    @JvmStatic fun getM2_1(): Int = 0xFFEF9A9A.toInt()
    @JvmStatic fun getM2_2(): Int = 0xFFC62828.toInt()
    @JvmStatic fun getM3(): Int = 0xFF43A047.toInt()
    @JvmStatic fun getM3_1(): Int = 0xFFA5D6A7.toInt()
    @JvmStatic fun getM3_2(): Int = 0xFF2E7D32.toInt()
    @JvmStatic fun getM4_1(): Int = 0xFF64B5F6.toInt()
    @JvmStatic fun getM4_2(): Int = 0xFF1565C0.toInt()
    @JvmStatic fun getM5(): Int = 0xFFFB8C00.toInt()
    @JvmStatic fun getM5_1(): Int = 0xFFFFCC80.toInt()
    @JvmStatic fun getM5_2(): Int = 0xFFEF6C00.toInt()

    @get:JvmName("b1Value") val b1: Int get() = getB1()
    @get:JvmName("b2Value") val b2: Int get() = getB2()
    @get:JvmName("b3Value") val b3: Int get() = getB3()
    @get:JvmName("b4Value") val b4: Int get() = getB4()
    @get:JvmName("m3Value") val m3: Int get() = getM3()
    @get:JvmName("m4Value") val m4: Int get() = getM4()

    @JvmStatic fun B1_2(): ColorTextBlender = blender(getB1_2())
    @JvmStatic fun B2(): ColorTextBlender = blender(getB2())
    @JvmStatic fun B2_2(): ColorTextBlender = blender(getB2_2())
    @JvmStatic fun B3(): ColorTextBlender = blender(getB3())
    @JvmStatic fun B3_2(): ColorTextBlender = blender(getB3_2())
    @JvmStatic fun B4(): ColorTextBlender = blender(getB4())
    @JvmStatic fun B4_2(): ColorTextBlender = blender(getB4_2())
    @JvmStatic fun B5(): ColorTextBlender = blender(getB5())
    @JvmStatic fun B5_2(): ColorTextBlender = blender(getB5_2())
    @JvmStatic fun B6_2(): ColorTextBlender = blender(getB6_2())
    @JvmStatic fun M1(): ColorTextBlender = blender(getM1())
    @JvmStatic fun M1_1(): ColorTextBlender = blender(getM1_1())
    @JvmStatic fun M1_2(): ColorTextBlender = blender(getM1_2())
    @JvmStatic fun M2(): ColorTextBlender = blender(getM2())
    @JvmStatic fun M2_1(): ColorTextBlender = blender(getM2_1())
    @JvmStatic fun M2_2(): ColorTextBlender = blender(getM2_2())
    @JvmStatic fun M3(): ColorTextBlender = blender(getM3())
    @JvmStatic fun M3_1(): ColorTextBlender = blender(getM3_1())
    @JvmStatic fun M3_2(): ColorTextBlender = blender(getM3_2())
    @JvmStatic fun M4(): ColorTextBlender = blender(getM4())
    @JvmStatic fun M4_1(): ColorTextBlender = blender(getM4_1())
    @JvmStatic fun M4_2(): ColorTextBlender = blender(getM4_2())
    @JvmStatic fun M5(): ColorTextBlender = blender(getM5())
    @JvmStatic fun M5_1(): ColorTextBlender = blender(getM5_1())
    @JvmStatic fun M5_2(): ColorTextBlender = blender(getM5_2())

    /** The app's own colours beyond B* and M*: none in this fixed theme. */
    @JvmStatic fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender> = emptyMap()

    /** 1 dark, 2 light, 3 follow the system; this fixed theme is light. */
    @JvmStatic fun getAppUiMode(): Int = 2
    /** The same UI mode, read as a property (the JVM name keeps it apart from getAppUiMode). */
    val appUiMode: Int
        @JvmName("appUiModeValue") get() = getAppUiMode()

    /** A dimension in dp: corner radii (C*), icon sizes (I*, IC*), paddings (P*), text (T*.f/p/h). */
    @JvmStatic fun getDimen(type: com.calverex.smart.theme.config.type.DimenType): Float = type.dp

    @JvmStatic fun getDimen(key: String): Float = when {
        key.endsWith(".f") -> 14f
        key.endsWith(".h") -> 20f
        else -> 0f
    }
}
