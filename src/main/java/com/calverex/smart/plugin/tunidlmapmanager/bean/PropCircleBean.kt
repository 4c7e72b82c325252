package com.calverex.smart.plugin.tunidlmapmanager.bean

/**
 * A circle of the map layer's "circles" prop.
 */
class PropCircleBean {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var radius: Double = 0.0
    var color: String? = null
    var fillColor: String? = null
    var strokeWidth: Double = 0.0
}
