package com.calverex.smart.scene.model.constant

/** The type of a data point, as its schema property names it. */
enum class DatapointType(val type: String) {
    DATAPOINT_TYPE_RAW("raw"),
    DATAPOINT_TYPE_VALUE("value"),
    DATAPOINT_TYPE_BOOLEAN("bool"),
    DATAPOINT_TYPE_ENUM("enum"),
    DATAPOINT_TYPE_STRING("string");

    companion object {
        @JvmStatic
        fun getByValue(type: String?): DatapointType? = values().firstOrNull { it.type == type }
    }
}
