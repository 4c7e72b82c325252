// Stand-in for the vendor theme library's text-colour blender: the text colours N1..N9 that read
// on one background (see ThingTheme).
package com.calverex.smart.theme.core.color

import android.graphics.Color
import com.calverex.smart.theme.ThingTheme

class ColorTextBlender(private val textBase: Int) : ThingTheme.TextPalette(textBase) {
    val n9: Int get() = Color.argb((0.1f * 255).toInt(), Color.red(textBase), Color.green(textBase), Color.blue(textBase))
}
