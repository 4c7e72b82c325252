package com.calverex.smart.uispecs.component.dialog.bean

/** What a dialog page offers: options, a percentage, a time, a number or a light colour. */
enum class ContentType {
    ENUM,
    PERCENT,
    TIME,
    NUMBER,
    LIGHT
}

/** Whether the unit shows beside the values of an indicator page. */
enum class ContentIndicatorHasUnit {
    HAS_UNIT,
    NO_UNIT
}
