package com.calverex.smart.uispecs.component.dialog.bean

/** A page that scrolls through values: their texts, the one shown first and the unit. */
class ContentIndicator(
    val list: List<String>,
    val hasUnit: ContentIndicatorHasUnit = ContentIndicatorHasUnit.NO_UNIT,
    val initChooseIndex: Int = 0,
    val unit: String? = null
)

/** The texts of rows that each stand for a value (a raw value, seconds): the page hands on that value. */
class ContentIndicatorRows(shown: List<String>, val values: List<Int>) : List<String> by shown
