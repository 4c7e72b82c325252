package com.calverex.smart.uispecs.component.dialog.bean

/** A light colour page: the kind of light data point and the colour it starts from ("#AARRGGBB"). */
class ContentTypeLight(
    val lightType: Any? = null,
    val defaultRGBA: String = "#FFFF0000"
)

/**
 * The colour chosen on a light page: the picked point and the value to send as HSV arrays
 * (hue 0–360, saturation and value 0–1), and brightness and temperature (0–1000).
 */
class ContentTypeLightBackBean(
    val pointHSV: FloatArray,
    val valueHSV: FloatArray,
    val brightness: Int,
    val temp: Int
)
