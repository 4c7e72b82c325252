package com.calverex.smart.scene.model.constant

/** The kind of a light data point, by its value type, and the light function codes. */
enum class LightType(val type: String) {
    LIGHT_TYPE_COLOR_NEW("colour_data_v2"),
    LIGHT_TYPE_COLOR_OLD("colour_data"),
    LIGHT_TYPE_BRIGHT("bright_value"),
    LIGHT_TYPE_TEMP("temp_value"),
    LIGHT_TYPE_COLOR("colour"),
    LIGHT_TYPE_WHITE("white"),
    LIGHT_TYPE_NULL("")
}
