package com.calverex.smart.uispecs.component.dialog.bean

/** A page that scrolls through values: their texts, the one shown first and the unit. */
class ContentIndicator(
    val list: List<String>,
    val hasUnit: ContentIndicatorHasUnit = ContentIndicatorHasUnit.NO_UNIT,
    val initChooseIndex: Int = 0,
    val unit: String? = null
)
