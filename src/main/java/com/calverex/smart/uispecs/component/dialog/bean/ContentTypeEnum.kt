package com.calverex.smart.uispecs.component.dialog.bean

/** The kinds of page of the UI kit's data-point dialog. */
enum class ContentTypeEnum {
    TYPE_COUNT_DOWN,
    TYPE_COUNT_DOWN_HM,
    TYPE_SEEKBAR,
    TYPE_SINGLECHOOSE,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_COLOR_OLD,
    TYPE_LIGHT_WHITE_B,
    TYPE_LIGHT_WHITE_BAT
}

/** A countdown page: the time (seconds) between a minimum and a maximum, and whether it starts counting. */
class ContentTypeCountDownBean : AbsContentTypeViewBean() {
    var maxTime: Int = 0
    var minTime: Int = 0
    var time: Int = 0
    var isNeedStartCounting: Boolean = false
}

/** A slider page: the current value in a range by steps, its scale, kind and unit. */
class ContentTypeSeekBarBean : AbsContentTypeViewBean() {
    var step: Int = 1
    var current: Int = 0
    var max: Int = 100
    var min: Int = 0
    var scale: Int = 0
    var type: Int = 0
    var unit: String? = null
}

/** A page of options: their names and the chosen one. */
class ContentTypeSingleChooseBean : AbsContentTypeViewBean() {
    var items: Array<String>? = null
    var chooseItem: Int = 0
}

/** A light page: the current colour (HSV) and the ranges of its parts. */
class ContentTypeLightBean : AbsContentTypeViewBean() {
    var colorCurrent: FloatArray? = null
    var colorMax: IntArray? = null
    var colorMin: IntArray? = null
}
