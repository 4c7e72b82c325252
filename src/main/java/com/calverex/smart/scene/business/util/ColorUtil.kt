package com.calverex.smart.scene.business.util

import android.graphics.Color

/**
 * Light colours: HSV arrays (hue 0–360, saturation and value 0–1) to the texts that the colour data
 * points and the dialogs take.
 */
object ColorUtil {

    /** "#AARRGGBB". */
    @JvmStatic
    fun hsvToHexArgb(hsv: FloatArray): String = String.format("#%08X", Color.HSVToColor(hsv))

    /** The old colour data point: "rrggbb" of the point, then hue, saturation and value in hex. */
    @JvmStatic
    fun hsvToRGB(pointHSV: FloatArray, valueHSV: FloatArray): String =
        String.format("%06x", Color.HSVToColor(pointHSV) and 0xFFFFFF) + hsvToString(valueHSV)

    /** The new colour data point: hue, saturation and value as four hex digits each (0–1000). */
    @JvmStatic
    fun hsvToString(hsv: FloatArray): String =
        String.format("%04x%04x%04x", hsv[0].toInt(), (hsv[1] * 1000).toInt(), (hsv[2] * 1000).toInt())

    @JvmStatic
    fun hexToHsv(color: Int): FloatArray? = FloatArray(3).also { Color.colorToHSV(color, it) }

    @JvmStatic
    fun rgbToHsv(color: Int): FloatArray? = FloatArray(3).also { Color.colorToHSV(color or 0xFF000000.toInt(), it) }
}
