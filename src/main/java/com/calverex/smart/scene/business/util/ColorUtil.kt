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
        String.format("%06x", Color.HSVToColor(pointHSV) and 0xFFFFFF) +
            String.format("%04x%02x%02x", valueHSV[0].toInt(), (valueHSV[1] * 255).toInt(), (valueHSV[2] * 255).toInt())

    /** The new colour data point: hue, saturation and value as four hex digits each (0–1000). */
    @JvmStatic
    fun hsvToString(hsv: FloatArray): String =
        String.format("%04x%04x%04x", hsv[0].toInt(), (hsv[1] * 1000).toInt(), (hsv[2] * 1000).toInt())

    @JvmStatic
    fun hexToHsv(color: Int): FloatArray? = FloatArray(3).also { Color.colorToHSV(color, it) }

    @JvmStatic
    fun rgbToHsv(color: Int): FloatArray? = FloatArray(3).also { Color.colorToHSV(color or 0xFF000000.toInt(), it) }

    /** A colour data point value "hhhhssssvvvv" (hex; saturation and value 0–1000) as HSV. */
    @JvmStatic
    fun stringToHSV(value: String?): FloatArray {
        if (value == null || value.length < 12) return floatArrayOf(0f, 0f, 0f)
        return floatArrayOf(
            value.substring(0, 4).toInt(16).toFloat(),
            value.substring(4, 8).toInt(16) / 1000f,
            value.substring(8, 12).toInt(16) / 1000f
        )
    }

    /** An old colour data point value "rrggbbhhhhssvv" (hex; saturation and value 0–255) as HSV. */
    @JvmStatic
    fun rgbHSVToHSV(value: String?): FloatArray {
        if (value == null || value.length < 14) return floatArrayOf(0f, 0f, 0f)
        return floatArrayOf(
            value.substring(6, 10).toInt(16).toFloat(),
            value.substring(10, 12).toInt(16) / 255f,
            value.substring(12, 14).toInt(16) / 255f
        )
    }

    /** "#AARRGGBB" or "#RRGGBB" as a colour. */
    @JvmStatic
    fun hexStringToColor(value: String): Int = Color.parseColor(value)
}
